/*
 * Binds an Ingredient to a list row by putting its description in the itemText view; nothing else
 * in the row is changed.
 */
package com.fenbevik.tasteapp.view.holder;

import android.view.View;
import android.widget.TextView;

import com.fenbevik.fapi.model.Ingredient;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

public class IngredientViewHolder extends ViewHolderWithSetter<Ingredient> {

    public IngredientViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setItem(Ingredient input) {
        TextView ingredientTxt = ((TextView) this.itemView.findViewById(R.id.itemText));
        ingredientTxt.setText(input.getDescription());
    }

}
