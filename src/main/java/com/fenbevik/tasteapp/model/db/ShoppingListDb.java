/*
 * Maps rows of the shopping_list table, one row per ingredient entry, with its group, order, name,
 * quantity, measure, purchased value and the recipe it came from. ShoppingListItem reads these
 * rows: a header takes group_name, ingredient_order and recipe_name, and a text row also takes
 * quantity, measure, item_name, purchased and the Model row id. ShoppingListItem does not read
 * ingredient_id or recipe_id.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "shopping_list")
public class ShoppingListDb extends Model {
    @Column(name = "group_name")
    private String groupName;

    @Column(name = "ingredient_id")
    private String ingredientId;

    /**
     * This is a primitive int, so an entry given no order holds 0; ShoppingListItem copies the
     * value unchanged for both headers and text rows.
     */
    @Column(name = "ingredient_order")
    private int ingredientOrder;

    @Column(name = "item_name")
    private String itemName;

    @Column(name = "measure")
    private String measure;

    @Column(name = "purchased")
    private int purchased;

    /**
     * Quantity is a float, so fractional amounts such as 0.5 are kept, but values like 0.1 are
     * subject to float rounding.
     */
    @Column(name = "quantity")
    private float quantity;

    @Column(name = "recipe_id")
    private String recipeId;

    @Column(name = "recipe_name")
    private String recipeName;

    public String getGroupName() {
        return groupName;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    public int getIngredientOrder() {
        return ingredientOrder;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMeasure() {
        return measure;
    }

    public int getPurchased() {
        return purchased;
    }

    public float getQuantity() {
        return quantity;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIngredientId(String ingredientId) {
        this.ingredientId = ingredientId;
    }

    public void setIngredientOrder(int ingredientOrder) {
        this.ingredientOrder = ingredientOrder;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }
}
