/*
 * Holds one row of a shopping list display, either a section header or an ingredient line, told
 * apart by the type field. The second constructor builds a row from a stored ShoppingListDb record
 * and copies a different set of fields for each type. The String constructor makes a header that
 * has no backing record. Plain getters and setters let callers change any field afterwards.
 */
package com.fenbevik.tasteapp.model;

import com.fenbevik.tasteapp.model.db.ShoppingListDb;

public class ShoppingListItem {
    /**
     * The ShoppingListDb constructor handles only these two type values; for any other value every
     * field stays at its default, and type itself stays 0.
     */
    public static final int TYPE_SECTION_HEADER = 1;
    public static final int TYPE_SECTION_TEXT = 2;

    private long dbId;
    private int type;
    private int ingredientOrder;

    private String recipeName;
    private String itemName;
    // shopping list item
    private float quantity;
    private String measure;
    private int purchased;

    // section header
    private String sectionName;

    public ShoppingListItem() { }

    /**
     * For a header, the group name fills both itemName and sectionName, while dbId, quantity,
     * measure and purchased stay 0 or null. For a text row, every field shown is copied.
     */
    public ShoppingListItem(ShoppingListDb shoppingListDb, int type) {
        if (type == TYPE_SECTION_HEADER) {
            setItemName(shoppingListDb.getGroupName());
            setType(TYPE_SECTION_HEADER);
            setIngredientOrder(shoppingListDb.getIngredientOrder());
            setSectionName(shoppingListDb.getGroupName());
            setRecipeName(shoppingListDb.getRecipeName());
        } else if (type == TYPE_SECTION_TEXT) {
            setQuantity(shoppingListDb.getQuantity());
            setMeasure(shoppingListDb.getMeasure());
            setItemName(shoppingListDb.getItemName());
            setPurchased(shoppingListDb.getPurchased());
            setType(TYPE_SECTION_TEXT);
            // Model.getId() returns a Long that is unboxed into this long, so the record must
            // already have a row id.
            setDbId(shoppingListDb.getId());
            setIngredientOrder(shoppingListDb.getIngredientOrder());
            setSectionName(shoppingListDb.getGroupName());
            setRecipeName(shoppingListDb.getRecipeName());
        }
    }

    /**
     * ingredientOrder stays 0 and recipeName stays null.
     */
    public ShoppingListItem(String title) {
        setType(TYPE_SECTION_HEADER);
        setSectionName(title);
        setItemName(title);
    }

    public long getDbId() {
        return dbId;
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

    public String getRecipeName() {
        return recipeName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getType() {
        return type;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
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

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
