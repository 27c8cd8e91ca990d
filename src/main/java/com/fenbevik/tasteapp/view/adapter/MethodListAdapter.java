/*
 * Lists method steps with one MethodViewHolder per MethodListViewModel, marking the final row
 * before handing over to the base bind.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;
import com.fenbevik.tasteapp.view.holder.MethodViewHolder;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;
import com.fenbevik.tasteapp.view.model.MethodListViewModel;

import java.util.List;

public class MethodListAdapter extends SingleLevelAdapter<MethodListViewModel> {

    public MethodListAdapter(List<MethodListViewModel> dataList) {
        super(dataList);
    }

    @Override
    public ViewHolderWithSetter getViewHolder(ViewGroup view) {
        return new MethodViewHolder(View.inflate(view.getContext(), R.layout.viewholder_item_method_step, null));
    }

    @Override
    public void onBindViewHolder(ViewHolderWithSetter viewHolder, int i) {
        //Get holder
        MethodViewHolder methodViewHolder = (MethodViewHolder) viewHolder;
        //Set as last item if last item
        methodViewHolder.setIsLastItem(i == dataList.size()-1);
        // The flag is set before the base bind so the holder already has it then; with 3 items,
        // only position 2, equal to 3 - 1, is marked last.
        super.onBindViewHolder(viewHolder,i);
    }

}
