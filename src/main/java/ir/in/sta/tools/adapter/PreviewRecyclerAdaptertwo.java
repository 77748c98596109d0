/*
 * Binds App items to PreviewRecyclerViewHoldertwo cards: each card is inflated from the layout id
 * given to the constructor, and binding passes the item and its position to the holder's update.
 */
package ir.in.sta.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.PreviewRecyclerViewHoldertwo;

import java.util.List;

public class PreviewRecyclerAdaptertwo extends RecyclerView.Adapter<PreviewRecyclerViewHoldertwo> {
    private Context mContext;
    private int mResource;
    private List<App> mApps2;

    public PreviewRecyclerAdaptertwo(Context context, int resource, List<App> apps2) {
        mContext = context;
        mResource = resource;
        mApps2 = apps2;
    }

    @Override
    public PreviewRecyclerViewHoldertwo onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the card itself, sized by the parent's
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new PreviewRecyclerViewHoldertwo(view, mContext);
    }

    @Override
    public void onBindViewHolder(PreviewRecyclerViewHoldertwo holder, int position) {
        // mApps2 is held by reference, not copied, so its size when RecyclerView asks is the card
        // count and positions index straight into it.
        holder.update(mApps2.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mApps2.size();
    }
}
