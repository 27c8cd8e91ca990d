/*
 * Feeds collection rows to a list built on SingleLevelAdapter. Each row gets a
 * CollectionListViewHolder inflated from its own layout, and each bind hands that holder the
 * shared image loader and the hosting activity before the base bind runs. The context must be a
 * MainActivity whose application is a TasteAppApplication, or the casts in the constructor and
 * onBindViewHolder throw.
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
import com.fenbevik.tasteapp.view.holder.CollectionListViewHolder;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;
import com.fenbevik.tasteapp.view.model.CollectionListViewModel;

import java.util.List;

public class CollectionListAdapter extends SingleLevelAdapter<CollectionListViewModel> {

    Context context;
    ImageLoaderHelper imageLoader;
    List<CollectionListViewModel> data;

    public CollectionListAdapter(Context context, List<CollectionListViewModel> dataList) {
        super(dataList);
        this.data = dataList;
        this.context = context;
        // Looked up once here and shared by every holder this adapter binds.
        this.imageLoader = ((TasteAppApplication)context.getApplicationContext()).getApplicationComponent().imageLoader();
    }

    @Override
    public ViewHolderWithSetter getViewHolder(ViewGroup view) {
        return new CollectionListViewHolder(View.inflate(view.getContext(), R.layout.viewholder_item_collection_list, null));
    }

    @Override
    public void onBindViewHolder(ViewHolderWithSetter viewHolder, int i) {
        CollectionListViewHolder holder = (CollectionListViewHolder) viewHolder;
        holder.setImageLoader(imageLoader);
        holder.setActivity((MainActivity) context);
        // The setters run first so the holder already has the loader and activity when the base
        // bind runs.
        super.onBindViewHolder(viewHolder,i);
    }

}
