/*
 * Gson-mapped bean for one recipe collection, carrying a local database id next to the parsed
 * fields.
 */
package com.fenbevik.tasteapp.model;

import com.google.gson.annotations.Expose;

public class Collection {
    private long dbId;

    @Expose
    private Boolean featured;
    @Expose
    private Images images;
    @Expose
    private Integer recipeCount;
    @Expose
    private String slug;
    @Expose
    private String title;
    @Expose
    private String topPicks;

    public long getDbId() {
        return dbId;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public Images getImages() {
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

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public void setImages(Images images) {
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
