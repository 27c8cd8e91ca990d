/*
 * Maps rows of the favourite_recipe table, each holding only an indexed recipe guid beside the row
 * id that Model provides.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "favourite_recipe")
public class FavouriteRecipeDb extends Model {
    @Column(name = "guid", index = true)
    private String recipeGuid;

    public String getRecipeGuid() {
        return recipeGuid;
    }

    public void setRecipeGuid(String recipeGuid) {
        this.recipeGuid = recipeGuid;
    }
}
