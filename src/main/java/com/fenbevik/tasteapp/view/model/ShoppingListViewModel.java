/*
 * Groups one recipe title with its shopping list items for a two-level expandable adapter, with
 * the title as parent data and the items as children. The items stay in the list passed to the
 * constructor, which addChildren appends to, and getChildren builds a new reordered list on each
 * call without changing the stored order.
 */
package com.fenbevik.tasteapp.view.model;

import com.fenbevik.tasteapp.model.ShoppingListItem;
import com.fenbevik.tasteapp.model.ShoppingListRecipeTitle;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.TwoLevelExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ShoppingList view model to be inserted into the RecyclerView
 */
public class ShoppingListViewModel implements TwoLevelExpandableAdapter.DataSet<ShoppingListRecipeTitle, ShoppingListItem> {
    private ShoppingListRecipeTitle recipeTitle;
    private List<ShoppingListItem> shoppingListItems;
    public static final String MY_ITEM_NAME = "My items";

    public ShoppingListViewModel(ShoppingListRecipeTitle title, List<ShoppingListItem> items) {
        recipeTitle = title;
        shoppingListItems = items;
    }

    public void addChildren(ShoppingListItem item) {
        shoppingListItems.add(item);
    }

    @Override
    public List<ShoppingListItem> getChildren() {
        List<ShoppingListItem> purchasedItems = new ArrayList<>();
        List<ShoppingListItem> nonPurchasedItems = new ArrayList<>();

        // Put the purchased items at the bottom of the list
        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            // Type 1 items close the previous group and start a new one
            if (shoppingListItem.getType() == ShoppingListItem.TYPE_SECTION_HEADER) {
                // Flushing purchased items here keeps each one under the unpurchased items of its
                // own section instead of moving it to the end of the whole list, so H1, a
                // (bought), b, H2, c gives H1, b, a, H2, c.
                nonPurchasedItems.addAll(purchasedItems);
                purchasedItems.clear();

                nonPurchasedItems.add(shoppingListItem);
            } else if (shoppingListItem.getPurchased() == 0) {
                nonPurchasedItems.add(shoppingListItem);
            } else {
                purchasedItems.add(shoppingListItem);
            }
        }

        nonPurchasedItems.addAll(purchasedItems);

        return nonPurchasedItems;
    }

    @Override
    public ShoppingListRecipeTitle getData() {
        return recipeTitle;
    }
}
