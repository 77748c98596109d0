/*
 * Binds App items to PreviewRecyclerViewHolderfour cards: each card is inflated from the layout id
 * given to the constructor, and binding passes the item and its position to the holder's update.
 */
package ir.in.sta.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.PreviewRecyclerViewHolderfour;

import java.util.List;

public class PreviewRecyclerAdapterfour extends RecyclerView.Adapter<PreviewRecyclerViewHolderfour> {
    private Context mContext;
    private int mResource;
    private List<App> mApps4;

    public PreviewRecyclerAdapterfour(Context context, int resource, List<App> apps4) {
        mContext = context;
        mResource = resource;
        mApps4 = apps4;
    }

    @Override
    public PreviewRecyclerViewHolderfour onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the card itself, sized by the parent's
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new PreviewRecyclerViewHolderfour(view, mContext);
    }

    @Override
    public void onBindViewHolder(PreviewRecyclerViewHolderfour holder, int position) {
        // mApps4 is held by reference, not copied, so its size when RecyclerView asks is the card
        // count and positions index straight into it.
        holder.update(mApps4.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mApps4.size();
    }
}
