/*
 * Base holder that sizes every row to the full parent width with wrapped height and leaves binding
 * of a K item to subclasses through setItem. Both click setters install the listener on the whole
 * item view, so whichever is called last replaces the other.
 */
package com.fenbevik.tasteapp.view.holder.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.TwoLevelExpandableAdapter;

import java.util.List;

public abstract class ViewHolderWithSetter<K> extends RecyclerView.ViewHolder{

    public ViewHolderWithSetter(final View itemView) {
        super(itemView);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract void setItem(K item);

    public void setOnChildClickListener(final View.OnClickListener onClickListener){
        itemView.setOnClickListener(onClickListener);
    }

    public void setExpandOnClickListener(final View.OnClickListener onClickListener){
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * Empty here, so holders that do not override it ignore this post-click callback.
     */
    public void handlePostOnClickEvent(View v, Boolean b, List<TwoLevelExpandableAdapter.DataHolder> items, int layoutPosition) {
    }
}
