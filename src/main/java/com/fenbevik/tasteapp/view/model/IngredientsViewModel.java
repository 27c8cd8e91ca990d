/*
 * Supplies one expandable group to a two-level adapter: getData returns the group's title string
 * and getChildren returns the Ingredient list beneath it. Both values are kept exactly as passed
 * to the constructor, including null.
 */
package com.fenbevik.tasteapp.view.model;

import com.fenbevik.fapi.model.Ingredient;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.TwoLevelExpandableAdapter;

import java.util.List;

public class IngredientsViewModel implements TwoLevelExpandableAdapter.DataSet<String, Ingredient>{

    private final String ingredientTitle;
    private final List<Ingredient> ingredients;

    public IngredientsViewModel(String ingredientTitle, List<Ingredient> ingredients) {
        this.ingredientTitle = ingredientTitle;
        this.ingredients = ingredients;
    }

    @Override
    public List<Ingredient> getChildren() {
        return ingredients;
    }

    @Override
    public String getData() {
        return ingredientTitle;
    }
}
