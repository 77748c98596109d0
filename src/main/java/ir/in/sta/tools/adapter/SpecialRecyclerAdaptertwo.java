/*
 * Feeds a RecyclerView from a list of App items: each row is inflated from the layout resource
 * given to the constructor, and SpecialRecyclerViewHoldertwo.update fills it with the App at that
 * position and the position itself.
 */
package ir.in.sta.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.SpecialRecyclerViewHoldertwo;

import java.util.List;

public class SpecialRecyclerAdaptertwo extends RecyclerView.Adapter<SpecialRecyclerViewHoldertwo>  {
    private Context mContext;
    private int mResource;
    private List<App> mApps;

    /**
     * Keeps the list reference it is given rather than a copy, so the item count and bindings
     * follow later changes to that list.
     */
    public SpecialRecyclerAdaptertwo(Context context, int resource, List<App> apps) {
        mContext = context;
        mResource = resource;
        mApps= apps;

    }

    @Override
    public SpecialRecyclerViewHoldertwo onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialRecyclerViewHoldertwo(LayoutInflater.from(mContext).inflate(mResource, parent, false),mContext );
    }

    @Override
    public void onBindViewHolder(SpecialRecyclerViewHoldertwo holdertwo, int position) {
        holdertwo.update(mApps.get(position),position);

    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
