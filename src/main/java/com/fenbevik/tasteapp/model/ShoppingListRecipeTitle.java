/*
 * Pairs a recipe title with a check state for display; the state is a boxed Boolean, so it can be
 * null as well as true or false.
 */
package com.fenbevik.tasteapp.model;

public class ShoppingListRecipeTitle {
    private String recipeTitle;
    private Boolean isChecked;

    public ShoppingListRecipeTitle(String recipeTitle, Boolean checked) {
        this.recipeTitle = recipeTitle;
        this.isChecked = checked;
    }

    public String getRecipeTitle() {
        return recipeTitle;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setRecipeTitle(String recipeTitle) {
        this.recipeTitle = recipeTitle;
    }

    public void setIsChecked(Boolean checked) {
        isChecked = checked;
    }

}
