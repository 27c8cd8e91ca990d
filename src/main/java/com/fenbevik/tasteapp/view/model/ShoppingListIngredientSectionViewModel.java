/*
 * Supplies one expandable shopping-list group to a two-level adapter: getData returns the recipe
 * title that serves as the group's data, and getChildren returns the ShoppingListDb rows under it.
 * Both are stored exactly as passed to the constructor, including null.
 */
package com.fenbevik.tasteapp.view.model;

import com.fenbevik.tasteapp.model.db.ShoppingListDb;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.TwoLevelExpandableAdapter;

import java.util.List;

public class ShoppingListIngredientSectionViewModel implements TwoLevelExpandableAdapter.DataSet<String, ShoppingListDb> {

    private String recipeTitle;
    private List<ShoppingListDb> shoppingListDbList;

    public ShoppingListIngredientSectionViewModel(final String recipeTitle, final List<ShoppingListDb> shoppingListDbList) {
        this.recipeTitle = recipeTitle;
        this.shoppingListDbList = shoppingListDbList;
    }

    @Override
    public List<ShoppingListDb> getChildren() {
        return shoppingListDbList;
    }

    @Override
    public String getData() {
        return recipeTitle;
    }
}
