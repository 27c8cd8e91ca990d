/*
 * Holds one RecyclerView row whose layout contains a container ViewGroup, and lets callers place
 * any view into that container, moving it out of whatever parent it had before. removeChildView
 * empties the container so the row can be reused for different content.
 */
package com.fenbevik.tasteapp.view.holder.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.fenbevik.tasteapp.R;

public class HeterogeneousViewHolder extends RecyclerView.ViewHolder {

    protected ViewGroup heterogeneousRowContainer;

    public HeterogeneousViewHolder(View itemView) {
        super(itemView);
        heterogeneousRowContainer = (ViewGroup)itemView.findViewById(R.id.heterogeneousRowContainer);
    }

    public void setView(View view){
        ViewParent parent = view.getParent();
        // A view can have only one parent, so without detaching it first, addView would throw
        // because the view is still attached elsewhere.
        if(parent != null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
        heterogeneousRowContainer.addView(view);
    }

    public ViewGroup getView() {
        return heterogeneousRowContainer;
    }

    public void removeChildView() {
        heterogeneousRowContainer.removeAllViews();
    }
}
