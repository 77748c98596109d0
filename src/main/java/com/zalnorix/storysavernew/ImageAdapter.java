/*
 * Feeds the story grid straight from InstaAction's static storyList, so the grid shows whatever
 * the last processResult left there. Each cell is one ImageView whose picture Picasso loads from
 * the entry's address.
 */
package com.zalnorix.storysavernew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * The grid's cells: the picture of each entry of InstaAction.storyList.
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    public ImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return InstaAction.storyList.size();
    }

    @Override
    public Object getItem(int position) {
        return InstaAction.storyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Size and scale type are set only on new views; a recycled convertView keeps them and
        // only gets a new picture.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // 160 dp converted to pixels: at density 2.0 a cell is 320 px tall.
            int height = (int) (160 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // An image entry is its address + ".xxx"; a video entry is the address of its picture.
        String story = InstaAction.storyList.get(position);
        // Strips the 4-character suffix, so "a/b.png.xxx" becomes "a/b.png"; a video entry is used
        // as it is.
        String url = story.endsWith(".xxx") ? story.substring(0, story.length() - 4) : story;
        Picasso.with(mContext).load(url).into(imageView);
        return imageView;
    }
}
