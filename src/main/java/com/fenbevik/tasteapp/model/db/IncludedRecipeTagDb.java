package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One row of "included_recipe_tag": a recipe keyword shown as a related tag, with the version of
 * the bundled file it came from.
 */
@Table(name = "included_recipe_tag")
public class IncludedRecipeTagDb extends Model {
    @Column(name = "tags")
    private String tags;

    @Column(name = "version")
    private int version;

    public String getTags() {
        return tags;
    }

    public int getVersion() {
        return version;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
