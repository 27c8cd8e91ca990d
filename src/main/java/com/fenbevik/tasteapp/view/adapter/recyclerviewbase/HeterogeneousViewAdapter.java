/*
 * Shows a list of ready-made Views in a RecyclerView by placing each one inside a holder built
 * from a shared container layout. The caller owns the View list and passes it in. destroy ends the
 * adapter's use of that list; after it, getItemCount reports 0.
 */
package com.fenbevik.tasteapp.view.adapter.recyclerviewbase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.view.holder.base.HeterogeneousViewHolder;

import java.util.List;

public class HeterogeneousViewAdapter extends RecyclerView.Adapter<HeterogeneousViewHolder> {

    List<View> viewList;
    Context context;

    public HeterogeneousViewAdapter(Context context, List<View> viewList) {
        this.context = context;
        this.viewList = viewList;
    }

    /**
     * Empties the caller's own list, because viewList is the reference that was passed in, and
     * then drops both references.
     */
    public void destroy() {
        context = null;
        viewList.clear();
        viewList = null;
    }

    @Override
    public int getItemCount() {
        return viewList == null ? 0 : viewList.size();
    }

    /**
     * Android lets a View have only one parent, so the holder is emptied first; then the View for
     * this position can be attached even if it sat in another container before.
     */
    @Override
    public void onBindViewHolder(HeterogeneousViewHolder holder, int position) {
        // Remove the view from it's parent before adding to new one
        holder.removeChildView();

        // Update the view
        View view = viewList.get(position);
        holder.setView(view);
    }

    @Override
    public HeterogeneousViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Just inflate the base layout then add the view ourselves
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_heterogeneous_list, parent, false);
        // Every position shares the one container layout, since viewType is never used to pick a
        // different one.
        return new HeterogeneousViewHolder(v);
    }

}
