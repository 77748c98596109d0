/*
 * Binds App items to PreviewRecyclerViewHolderthree cards: each card is inflated from the layout
 * id given to the constructor, and binding hands the item and its position to the holder's update.
 */
package ir.in.sta.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.PreviewRecyclerViewHolderthree;

import java.util.List;

public class PreviewRecyclerAdapterthree extends RecyclerView.Adapter<PreviewRecyclerViewHolderthree> {
    private Context mContext;
    private int mResource;
    private List<App> mApps3;

    public PreviewRecyclerAdapterthree(Context context, int resource, List<App> apps3) {
        mContext = context;
        mResource = resource;
        mApps3 = apps3;
    }

    @Override
    public PreviewRecyclerViewHolderthree onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the card gets the parent's layout params while RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new PreviewRecyclerViewHolderthree(view, mContext);
    }

    @Override
    public void onBindViewHolder(PreviewRecyclerViewHolderthree holder, int position) {
        // mApps3 is held by reference, not copied, so its size when RecyclerView asks is the card
        // count and positions index straight into it.
        holder.update(mApps3.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mApps3.size();
    }
}
