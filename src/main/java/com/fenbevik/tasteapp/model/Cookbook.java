/*
 * Gson-mapped bean for one cookbook: its collections, images, preferences, publish window, recipe
 * count, slug, sponsor and title. Fields marked @Expose are the ones Gson handles when its builder
 * excludes unexposed fields. The publish dates stay plain strings and are not parsed here.
 */
package com.fenbevik.tasteapp.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Cookbook {
    @Expose
    private List<Collection> collections =  new ArrayList<>();
    private String featuredCollectionSlug;
    @Expose
    private Images images;
    @Expose
    private CookbookPreference preferences;
    @Expose
    private String publishEndDate;
    @Expose
    private String publishStartDate;
    /**
     * A primitive int, so an absent count reads as 0, unlike Collection's Integer, which stays
     * null.
     */
    @Expose
    private int recipeCount;
    @Expose
    private String slug;
    @Expose
    private String sponsor;
    @Expose
    private String title;

    public List<Collection> getCollections() {
        return collections;
    }

    public String getFeaturedCollectionSlug() {
        return featuredCollectionSlug;
    }

    public Images getImages() {
        return images;
    }

    public CookbookPreference getPreferences() {
        return preferences;
    }

    public String getPublishEndDate() {
        return publishEndDate;
    }

    public String getPublishStartDate() {
        return publishStartDate;
    }

    public int getRecipeCount() {
        return recipeCount;
    }

    public String getSlug() {
        return slug;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getTitle() {
        return title;
    }

    public void setCollections(List<Collection> collections) {
        this.collections = collections;
    }

    public void setFeaturedCollectionSlug(String featuredCollectionSlug) {
        this.featuredCollectionSlug = featuredCollectionSlug;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setPreferences(CookbookPreference preferences) {
        this.preferences = preferences;
    }

    public void setPublishEndDate(String publishEndDate) {
        this.publishEndDate = publishEndDate;
    }

    public void setPublishStartDate(String publishStartDate) {
        this.publishStartDate = publishStartDate;
    }

    public void setRecipeCount(int recipeCount) {
        this.recipeCount = recipeCount;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
