/*
 * Feeds cookbook rows to a list built on SingleLevelAdapter, using one CookbookListViewHolder per
 * row. Each bind hands the holder the shared image loader, the hosting activity and the current
 * number of items before the base bind runs. The context must be a MainActivity whose application
 * is a TasteAppApplication for the casts to succeed.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.TasteAppApplication;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;
import com.fenbevik.tasteapp.view.holder.CookbookListViewHolder;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;
import com.fenbevik.tasteapp.view.model.CookbookListViewModel;

import java.util.List;

public class CookbookListAdapter extends SingleLevelAdapter<CookbookListViewModel> {

    Context context;
    ImageLoaderHelper imageLoader;
    List<CookbookListViewModel> data;

    public CookbookListAdapter(Context context, List<CookbookListViewModel> dataList) {
        super(dataList);
        this.data = dataList;
        this.context = context;
        this.imageLoader = ((TasteAppApplication)context.getApplicationContext()).getApplicationComponent().imageLoader();
    }

    @Override
    public ViewHolderWithSetter getViewHolder(ViewGroup view) {
        return new CookbookListViewHolder(View.inflate(view.getContext(), R.layout.viewholder_item_cookbook_list, null));
    }

    @Override
    public void onBindViewHolder(ViewHolderWithSetter viewHolder, int i) {
        CookbookListViewHolder holder = (CookbookListViewHolder) viewHolder;
        holder.setImageLoader(imageLoader);
        holder.setActivity((MainActivity) context);
        // Read at every bind from the same list passed to the base adapter, so with 4 items every
        // holder is given 4.
        holder.setItemTotalSize(data.size());
        super.onBindViewHolder(viewHolder,i);
    }

}
