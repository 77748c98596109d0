/*
 * Binds App items to SpecialRecyclerViewHolder cards; MainActivity builds it with the
 * special_card_row layout and the list from getSpecialImages(), and sets a new one on each load.
 */
package ir.in.sta.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.SpecialRecyclerViewHolder;

import java.util.List;

public class SpecialRecyclerAdapter extends RecyclerView.Adapter<SpecialRecyclerViewHolder> {
    private Context mContext;
    private int mResource;
    private List<App> mApps;

    public SpecialRecyclerAdapter(Context context, int resource, List<App> apps) {
        mContext = context;
        mResource = resource;
        mApps = apps;
    }

    @Override
    public SpecialRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the card gets the parent's layout params while RecyclerView
        // does the attaching.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new SpecialRecyclerViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(SpecialRecyclerViewHolder holder, int position) {
        // The holder receives both the item and its position; getItemCount reads the same list,
        // held by reference, so the two stay in step.
        holder.update(mApps.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
