/*
 * Builds the shopping-list screen model from `ShoppingListDao` rows. The rows are first split by
 * recipe name, and each recipe's rows are then grouped by ingredient section into a
 * `ShoppingListViewModel`. Within each section, unpurchased items come first and purchased items
 * follow. Rows under the recipe name "My items" are custom items: they are skipped in the main
 * loop, get no section header and are appended as the last group. The remaining methods pass
 * straight through to the DAO, and `destroy()` nulls the DAO, so nothing works afterwards.
 */
package com.fenbevik.tasteapp.manager;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.model.ShoppingListItem;
import com.fenbevik.tasteapp.model.ShoppingListRecipeTitle;
import com.fenbevik.tasteapp.model.db.ShoppingListDb;
import com.fenbevik.tasteapp.model.db.dao.ShoppingListDao;
import com.fenbevik.tasteapp.view.model.ShoppingListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListManager {
    private ShoppingListDao shoppingListDao = new ShoppingListDao();

    /**
     * `LinkedHashMap` keeps section groups in the order their first row appears, so section order
     * follows the DAO's row order. Every row is wrapped as `TYPE_SECTION_TEXT`.
     */
    private ShoppingListViewModel groupByIngredientSection(String recipeName, List<ShoppingListDb> shoppingListItems) {
        Map<String, List<ShoppingListItem>> hash = new LinkedHashMap<>();
        // simple loop group and add to hash map using the group name as the key
        for(ShoppingListDb item: shoppingListItems){
            String key = item.getGroupName();
            if(hash.containsKey(key)) {
                hash.get(key).add(new ShoppingListItem(item, ShoppingListItem.TYPE_SECTION_TEXT));
            } else {
                List<ShoppingListItem> arrayList = new ArrayList<>();
                arrayList.add(new ShoppingListItem(item, ShoppingListItem.TYPE_SECTION_TEXT));
                hash.put(key, arrayList);
            }
        }

        List<ShoppingListItem> resultList = new ArrayList<>();
        List<ShoppingListItem> secondaryResultList = new ArrayList<>();
        // Example: "Sauce" with [a, b(purchased)] and "Base" with [c] gives Sauce header, a, b,
        // Base header, c. A group whose key is null or "My items" gets no header row.
        for(Map.Entry<String, List<ShoppingListItem>> group: hash.entrySet()) {
            // re-group so we always place items attached to a header rather than grouped separately

            // add Header if not custom items
            if(group.getKey() != null && !group.getKey().equals("My items")) {
                resultList.add(new ShoppingListItem(group.getKey()));
            }
            for(ShoppingListItem item : group.getValue()) {
                // add all items
                // we add purchase items to a secondary list so they can be added at the bottom of the list
                if(item.getPurchased() != 1) {
                  resultList.add(item);
                } else {
                    secondaryResultList.add(item);
                }
            }

            // Each group's purchased items are appended right after its own unpurchased ones.
            // Clearing the list stops them from being repeated under the next group.
            resultList.addAll(secondaryResultList);
            secondaryResultList.clear();
        }

        ShoppingListRecipeTitle title = new ShoppingListRecipeTitle(recipeName, false);
        return new ShoppingListViewModel(title,
                resultList
        );
    }

    /**
     * Plain `HashMap`, so the recipe groups come back in hash order rather than row order, while
     * rows inside each recipe keep their original order.
     */
    private HashMap<String, List<ShoppingListDb>> groupItemByRecipeName(List<ShoppingListDb> items) {
        HashMap<String, List<ShoppingListDb>> hash = new HashMap<>();
        for(ShoppingListDb item: items) {
            List<ShoppingListDb> recipeItems;
            String key  = item.getRecipeName();
            if(hash.containsKey(key)) {
                recipeItems = hash.get(key);
            } else {
                recipeItems = new ArrayList<ShoppingListDb> ();
            }
            recipeItems.add(item);
            hash.put(key, recipeItems);
        }
        return hash;
    }

    /**
     * A custom item is wrapped with the same `TYPE_SECTION_TEXT` type as items inside a recipe
     * section.
     */
    public ShoppingListItem addCustomShoppingListItem(String item) {
        ShoppingListDb itemDb = shoppingListDao.addCustomShoppingListItem(item);
        return new ShoppingListItem(itemDb, ShoppingListItem.TYPE_SECTION_TEXT);
    }

    public Boolean checkAlreadyAddedToShoppingList(String guid) {
        return shoppingListDao.recipeAlreadyAddedToShoppingList(guid);
    }

    public void destroy() {
        this.shoppingListDao = null;
    }

    public List<ShoppingListDb> getAllShoppingListItems() {
        return shoppingListDao.getAllItems();
    }

    public ShoppingListDb getShoppingListItemById(long id) {
        return shoppingListDao.getShoppingListItemById(id);
    }

    /**
     * Recipe groups follow the `HashMap` iteration order, and "My items" is always added last,
     * only when such rows exist.
     */
    public List<ShoppingListViewModel>  getShoppingListViewModel() {
        HashMap<String, List<ShoppingListDb>> groupedShoppingListItems = groupItemByRecipeName(this.getAllShoppingListItems());
        List<ShoppingListViewModel> resultList = new ArrayList<>();
        for(Map.Entry<String, List<ShoppingListDb>> entry: groupedShoppingListItems.entrySet()) {

            // Ignore custom item field
            if(entry.getKey().equals("My items")) {
                continue;
            }

            List<ShoppingListDb> shoppingListItemDbList = groupedShoppingListItems.get(entry.getKey());
            // for each item group by ingredientGroup
            resultList.add(
                    groupByIngredientSection(
                            entry.getKey(),
                            shoppingListItemDbList
                    )
            );
        }
        // If we have custom items add these as a separate independent group  this list is last always
        if(groupedShoppingListItems.containsKey("My items")) {
            List<ShoppingListDb> shoppingListItemDbList = groupedShoppingListItems.get("My items");
            // Custom items are numbered 0, 1, 2… by list position. Only the in-memory rows change,
            // because nothing here saves them.
            int index = 0;
            for(ShoppingListDb item : shoppingListItemDbList) {
                item.setIngredientOrder(index++);
            }
            resultList.add(
                    groupByIngredientSection(
                            "My items",
                            shoppingListItemDbList
                    )
            );
        }
        return resultList;
    }

    public void removeRecipesByRecipeName(List<String> recipes) {
        shoppingListDao.removeItemByRecipeNames(recipes);
    }

    /**
     * When the DAO reports the save failed, every row for this recipe's guid is removed so no
     * partial recipe stays on the list, and false is returned.
     */
    public Boolean saveToDb(Recipe recipe) {
        List<ShoppingListDb> list = shoppingListDao.transformModelToDb(recipe);
        Boolean result = shoppingListDao.saveToDb(list);
        if(result == false)  {
            shoppingListDao.removeItemByRecipeId(recipe.getGuid());
        }
        return result;
    }

    /**
     * Flips the purchased flag, so 1 becomes 0 and any other value becomes 1 (0→1, 2→1). The row
     * is saved at once and the updated row is returned.
     */
    public ShoppingListDb toggleShoppingListItemPurchased(long id) {
        ShoppingListDb itemDb = this.getShoppingListItemById(id);
        itemDb.setPurchased(itemDb.getPurchased() == 1 ? 0 : 1);
        itemDb.save();
        return itemDb;
    }
}
