/*
 * Binds App items to PreviewRecyclerViewHolder cards; MainActivity builds it with the
 * preview_card_row layout and the list from getApps(), and sets a new one on each load.
 */
package ir.in.sta.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.PreviewRecyclerViewHolder;

import java.util.List;

public class PreviewRecyclerAdapter extends RecyclerView.Adapter<PreviewRecyclerViewHolder> {
    private Context mContext;
    private int mResource;
    private List<App> mApps;

    public PreviewRecyclerAdapter(Context context, int resource, List<App> apps) {
        mContext = context;
        mResource = resource;
        mApps = apps;
    }

    @Override
    public PreviewRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the card gets the parent's layout params while RecyclerView
        // does the attaching.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new PreviewRecyclerViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(PreviewRecyclerViewHolder holder, int position) {
        // The holder receives both the item and its position; getItemCount reads the same list,
        // held by reference, so the two stay in step.
        holder.update(mApps.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
