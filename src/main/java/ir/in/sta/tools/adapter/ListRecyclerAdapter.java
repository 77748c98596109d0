/*
 * Binds a list of App items to ListRecyclerViewHolder rows: each row is inflated from the layout
 * id given to the constructor, and binding hands the item and its position to the holder's update.
 */
package ir.in.sta.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.ListRecyclerViewHolder;

import java.util.List;

public class ListRecyclerAdapter extends RecyclerView.Adapter<ListRecyclerViewHolder> {
    private Context mContext;
    private int mResource;
    private List<App> mApps;

    public ListRecyclerAdapter(Context context, int resource, List<App> apps) {
        mContext = context;
        mResource = resource;
        mApps = apps;
    }

    @Override
    public ListRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the parent's layout params while RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new ListRecyclerViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(ListRecyclerViewHolder holder, int position) {
        // The list is held by reference, so its current size is the row count and positions index
        // into it directly.
        holder.update(mApps.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
