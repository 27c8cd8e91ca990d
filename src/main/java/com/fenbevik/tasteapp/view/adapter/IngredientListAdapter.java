/*
 * Shows ingredients as a two-level expandable list built on TwoLevelExpandableAdapter, with
 * IngredientsViewModel items at the top level. This subclass supplies only the two kinds of
 * holder, each inflated from its own layout.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.TwoLevelExpandableAdapter;
import com.fenbevik.tasteapp.view.holder.IngredientSectionViewHolder;
import com.fenbevik.tasteapp.view.holder.IngredientViewHolder;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;
import com.fenbevik.tasteapp.view.model.IngredientsViewModel;

import java.util.List;

public class IngredientListAdapter extends TwoLevelExpandableAdapter<IngredientsViewModel> {

    //Constructor
    public IngredientListAdapter(List<IngredientsViewModel> topLevelList) {
        super(topLevelList, true, false);
    }

    //Creates section header holders
    @Override
    public ViewHolderWithSetter getTopLevelViewHolder(ViewGroup parent) {
        // View.inflate with a null root ignores the layout_ attributes on the layout's root view,
        // and the same holds for the child layout below.
        return new IngredientSectionViewHolder(View.inflate(parent.getContext(), R.layout.viewholder_item_parent_ingredients, null));
    }

    //Creates child ingredient item holders
    @Override
    public ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup parent) {
        return new IngredientViewHolder(View.inflate(parent.getContext(), R.layout.viewholder_item_ingredients, null));
    }

}
