/*
 * Wraps one Recipe for a single-level adapter, and @Parcel lets Parceler rebuild it through the
 * annotated constructor. The recipe field is package-private so the parcel wrapper in the same
 * package can read it directly.
 */
package com.fenbevik.tasteapp.view.model;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class RecipeListViewModel implements SingleLevelAdapter.DataSet<Recipe> {
    Recipe recipe;

    @ParcelConstructor
    public RecipeListViewModel(Recipe recipe) {
        this.recipe = recipe;
    }

    @Override
    public Recipe getData() {
        return recipe;
    }
}
