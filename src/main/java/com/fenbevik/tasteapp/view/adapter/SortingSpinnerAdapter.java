/*
 * Backs a sort-order spinner whose rows show a sort icon and a label from sortingList. getView
 * builds the closed spinner face with the icon visible and the row centred. getDropDownView builds
 * list rows with the icon hidden. Both go through generateView, which reuses a recycled view's
 * SpinnerViewHolder from its tag.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.fenbevik.tasteapp.R;

import java.util.HashMap;
import java.util.List;

public class SortingSpinnerAdapter extends BaseAdapter{

    List<String> sortingList;
    /**
     * Maps a position to the holder created when a view was inflated for it; a later inflation at
     * the same position replaces that entry.
     */
    HashMap<Integer,SpinnerViewHolder> viewHolderList = new HashMap<>();
    /**
     * Must be an Activity, because generateView casts it to reach the layout inflater.
     */
    Context context;

    public SortingSpinnerAdapter(Context context, List<String> sortingList){

        this.sortingList = sortingList;
        this.context = context;
    }

    private View generateView(View view, int position, Boolean isClosedView){

        SpinnerViewHolder holder;
        if(view == null) {
            Activity activity = (Activity) context;
            view = activity.getLayoutInflater().inflate(R.layout.row_sorting_view, null);
            holder = new SpinnerViewHolder();
            holder.setIcon((IconTextView) view.findViewById(R.id.sortIcon));
            // INVISIBLE rather than GONE keeps the icon's width reserved in drop-down rows.
            holder.getIcon().setVisibility(isClosedView ? View.VISIBLE : View.INVISIBLE);
            holder.setText((TextView) view.findViewById(R.id.sortText));
            // Icon visibility and the centred layout are set only at inflation, so a recycled view
            // keeps what it got then.
            if (isClosedView) {
                LinearLayout rowView = (LinearLayout) view.findViewById(R.id.sortingBtn);
                LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParam.gravity = Gravity.CENTER_HORIZONTAL;
                rowView.setLayoutParams(textParam);
            }
            view.setTag(holder);
            // A holder is stored only when a view is inflated.
            viewHolderList.put(position,holder);
        }
        else {
            holder = (SpinnerViewHolder) view.getTag();
        }
        // The glyph and the label are set on every call, for new and recycled views alike.
        holder.getIcon().setText("{fa-sort}");
        holder.getText().setText(sortingList.get(position));
        return view;
    }

    @Override
    public int getCount() {
        return sortingList.size();
    }

    @Override
    public Object getItem(int i) {
        return sortingList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids.
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return generateView(convertView, position, false);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return generateView(convertView, position, true);
    }


    /**
     * Caches the icon and label views found at inflation so that reuse skips findViewById.
     */
    public static class SpinnerViewHolder{
        IconTextView icon;
        TextView text;

        public IconTextView getIcon() {
            return icon;
        }

        public TextView getText() {
            return text;
        }

        public void setIcon(IconTextView icon) {
            this.icon = icon;
        }

        public void setText(TextView text) {
            this.text = text;
        }
    }
}
