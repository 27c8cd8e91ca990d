/*
 * Maps rows of the collections table through ActiveAndroid, whose Model base class supplies the
 * row id and the save, load and delete operations; each @Column field is one column of that table.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "collections")
public class CollectionDb extends Model {
    @Column(name = "images")
    private String images;

    /**
     * Unlike the other column names, this one is camelCase; the boxed Integer is null rather than
     * 0 when no count has been set.
     */
    @Column(name = "recipeCount")
    private Integer recipeCount;

    @Column(name = "slug")
    private String slug;

    @Column(name = "title")
    private String title;

    @Column(name = "top_picks")
    private String topPicks;

    public String getImages() {
        return images;
    }

    public Integer getRecipeCount() {
        return recipeCount;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getTopPicks() {
        return topPicks;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setRecipeCount(Integer recipeCount) {
        this.recipeCount = recipeCount;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopPicks(String topPicks) {
        this.topPicks = topPicks;
    }
}
