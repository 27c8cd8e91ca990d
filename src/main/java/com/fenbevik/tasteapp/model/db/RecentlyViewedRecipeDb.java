/*
 * Maps rows of the recently_viewed_recipe table, pairing a recipe guid with a long timestamp; both
 * columns are indexed, so queries can filter by guid or sort by time through an index.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "recently_viewed_recipe")
public class RecentlyViewedRecipeDb extends Model {
    @Column(name = "guid", index = true)
    private String recipeGuid;

    @Column(name = "timestamp", index = true)
    private long timestamp;

    public String getRecipeGuid() {
        return recipeGuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setRecipeGuid(String recipeGuid) {
        this.recipeGuid = recipeGuid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
