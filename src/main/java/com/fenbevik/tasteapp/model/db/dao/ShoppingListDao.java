/*
 * Stores a flat shopping list in one ActiveAndroid table. Each row is an ingredient or a typed-in
 * item, tagged with a recipe name, a group name and a purchased flag. transformModelToDb flattens
 * a Recipe into unsaved rows. saveToDb then writes that batch in one transaction, but only if no
 * row with the same recipe id exists yet. The remaining methods read rows back in display order,
 * look them up by id or recipe, and delete them by recipe id or recipe name.
 */
package com.fenbevik.tasteapp.model.db.dao;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fenbevik.fapi.model.Ingredient;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeSection;
import com.fenbevik.tasteapp.model.db.ShoppingListDb;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListDao extends AbstractDao<List<ShoppingListDb>, Recipe> {

    public ShoppingListDao() {
    }

    /**
     * Saves the row at once under the recipe and group name "My items", with purchased 0 and no
     * recipe id set. Passing that name to removeItemByRecipeNames therefore removes these rows
     * too.
     */
    public ShoppingListDb addCustomShoppingListItem(String itemName) {
        String myItems = "My items";
        ShoppingListDb item = new ShoppingListDb();
        item.setRecipeName(myItems);
        item.setGroupName(myItems);
        item.setItemName(itemName);
        item.setPurchased(0);
        item.save();

        return item;
    }

    /**
     * Sorting on recipe_name then ingredient_order keeps each recipe's rows together, in the
     * 1-based order that transformModelToDb gave them.
     */
    public List<ShoppingListDb> getAllItems() {
        return new Select()
                        .from(ShoppingListDb.class)
                        .orderBy("recipe_name, ingredient_order")
                        .execute();
    }

    public ShoppingListDb getShoppingListItemById(long itemId) {
        return new Select()
                        .from(ShoppingListDb.class)
                        .where("id = ? ", itemId)
                        .executeSingle();
    }

    /**
     * Retrieve a recipe item from the shopping list if exists
     *
     * @return true if recipe by recipeId exists
     */
    public Boolean recipeAlreadyAddedToShoppingList(String recipeId) {
        ShoppingListDb item =
                new Select()
                        .from(ShoppingListDb.class)
                        .where("recipe_id = ?", recipeId)
                        .executeSingle();

        // Any single matching row is enough, and the boxed result is never null.
        return (item != null);
    }

    /**
     * @param recipeId Remove all shopping items by recipeId
     */
    public void removeItemByRecipeId(String recipeId) {
        new Delete().from(ShoppingListDb.class).where("recipe_id = ?", recipeId).execute();
    }

    public void removeItemByRecipeNames(List<String> recipeNames) {
        // Runs one DELETE per name outside any transaction. A failure part way through leaves the
        // earlier names deleted, and an empty list deletes nothing.
        for (String recipeName : recipeNames) {
            new Delete().from(ShoppingListDb.class).where("recipe_name = (?)", recipeName).execute();
        }
    }

    public Boolean saveToDb(List<ShoppingListDb> shoppingListDbs) {
        ActiveAndroid.beginTransaction();
        Boolean result = false;
        try {
            // This check assumes the current recipe being saved to the database
            // have the same recipeId across all shoppingListDbs
            int size = shoppingListDbs.size();
            // An empty list returns false and writes nothing.
            if (size > 0) {
                String recipeId = shoppingListDbs.get(0).getRecipeId();
                // The duplicate check runs inside the same transaction as the inserts. If the
                // recipe is already listed, false comes back and nothing is written, so adding one
                // recipe twice gives true and then false.
                if (!recipeAlreadyAddedToShoppingList(recipeId)) {
                    try {
                        for (ShoppingListDb item : shoppingListDbs) {
                            item.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                        result = true;
                    } catch (Exception e) {
                        // setTransactionSuccessful was not reached, so endTransaction rolls back
                        // any rows saved before the failing one.
                        result = false;
                    }
                }
            }
        } finally {
            ActiveAndroid.endTransaction();
        }

        return result;
    }

    @Override
    public Recipe transformDbToModel(List<ShoppingListDb> shoppingListDbs) {
        return null;
    }

    @Override
    public List<ShoppingListDb> transformModelToDb(Recipe recipe) {
        List<RecipeSection> sections = recipe.getRecipeSections();
        List<ShoppingListDb> shoppingListDbs = new ArrayList<>();
        // The counter is not reset per section, so sections of 2 and 3 ingredients get orders 1, 2
        // and then 3, 4, 5.
        int ingredientOrdering = 1;
        for (RecipeSection section : sections) {
            for (Ingredient ingredient : section.getIngredients()) {
                ShoppingListDb item = new ShoppingListDb();
                item.setRecipeName(recipe.getTitle());
                item.setRecipeId(recipe.getGuid());
                item.setGroupName(section.getTitle());
                item.setIngredientId(ingredient.getIngredientId());
                item.setQuantity(ingredient.getQuantity());
                item.setMeasure(ingredient.getMeasure());
                item.setItemName(ingredient.getDescription());
                item.setPurchased(0);
                item.setIngredientOrder(ingredientOrdering++);
                shoppingListDbs.add(item);
            }
        }

        return shoppingListDbs;
    }
}
