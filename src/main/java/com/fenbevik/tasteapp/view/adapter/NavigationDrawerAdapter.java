/*
 * Shows navigation drawer entries in a RecyclerView, each row inflated from row_nav_drawer with
 * its entry's title and icon. The caller passes the entry list and a DrawerOnClickListener to the
 * constructor. Each row's ViewHolder is its own click handler: it records the tapped position,
 * forwards the view and position to that listener, then asks the whole list to redraw.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.model.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {
    /**
     * Starts as an immutable empty list; the constructor replaces it with the caller's list, which
     * delete then mutates, so that list must support remove.
     */
    List<NavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    private DrawerOnClickListener drawerClickListener;
    private RecyclerView.Adapter adapter;
    private int currentlySelectedNavPosition = 0;
    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data, DrawerOnClickListener drawerClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.drawerClickListener = drawerClickListener;
        adapter = this;
    }

    /**
     * Removes the entry from the caller's list and animates only that row out; position must be
     * within 0..size-1.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NavDrawerItem current = data.get(position);
        String title  = current.getTitle();
        holder.menuTitle.setText(title);
        holder.menuIcon.setImageResource(current.getIconResourceId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_nav_drawer, parent, false);
        return new ViewHolder(view);
    }

    public interface DrawerOnClickListener{
        void onClick(View v, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView menuTitle;
        ImageView menuIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Marks the row clickable so taps reach the listener set below.
            itemView.setClickable(true);
            menuTitle = (TextView) itemView.findViewById(R.id.menuTitle);
            menuIcon = (ImageView) itemView.findViewById(R.id.menuIcon);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reflects the row's place after any delete, not necessarily the
            // position it was bound at.
            currentlySelectedNavPosition = getAdapterPosition();
            drawerClickListener.onClick(v, getAdapterPosition());
            // Rebinds every row after the listener has run.
            notifyDataSetChanged();
        }
    }
}
