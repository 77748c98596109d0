/*
 * Binds App items to ListRecyclerViewHolderfour rows, inflated from the layout id given to the
 * constructor; binding passes each item and its position to the holder's update, and the row count
 * is the size of the list.
 */
package ir.in.sta.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.ListRecyclerViewHolderfour;

import java.util.List;

public class ListRecyclerAdapterfour extends RecyclerView.Adapter<ListRecyclerViewHolderfour> {
    private Context mContext;
    private int mResource;
    private List<App> mApps;

    public ListRecyclerAdapterfour(Context context, int resource, List<App> apps) {
        mContext = context;
        mResource = resource;
        mApps = apps;
    }

    @Override
    public ListRecyclerViewHolderfour onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself, sized by the parent's
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new ListRecyclerViewHolderfour(view, mContext);
    }

    @Override
    public void onBindViewHolder(ListRecyclerViewHolderfour holder, int position) {
        // The list is held by reference, so the holder gets whatever the list holds at this
        // position at bind time.
        holder.update(mApps.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
