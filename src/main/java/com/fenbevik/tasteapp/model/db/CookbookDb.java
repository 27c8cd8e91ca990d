/*
 * Maps rows of the cookbooks table through ActiveAndroid, one field per @Column. The collections
 * list has no @Column, so it is never written to or read from the table. It starts empty on each
 * new or loaded instance, and anything placed in it exists only in memory.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

@Table(name = "cookbooks")
public class CookbookDb extends Model {
    @Column(name = "child_friendly")
    private Boolean childFriendly;

    /**
     * The field name differs from its column name collections_id, and queries must use the column
     * name; the ids are held as one String, not as a list.
     */
    @Column(name = "collections_id")
    private String collectionIds;

    @Column(name = "cooking_style")
    private String cookingStyle;

    @Column(name = "difficulty")
    private String difficulty;

    @Column(name = "featured_collection_slug")
    private String featuredCollectionSlug;

    @Column(name = "healthiness")
    private String healthiness;

    @Column(name = "images")
    private String images;

    /**
     * Both publish dates are typed java.sql.Date, imported in place of java.util.Date; as objects
     * they stay null until set.
     */
    @Column(name = "publish_end_date")
    private Date publishEndDate;

    @Column(name = "publish_start_date")
    private Date publishStartDate;

    /**
     * This is a primitive int, so an unset count is 0, whereas the collections table stores its
     * count as a nullable Integer.
     */
    @Column(name = "recipe_count")
    private int recipeCount;

    @Column(name = "title")
    private String title;

    /**
     * The slug column is indexed, so lookups by slug can use the index; the index does not make
     * slugs unique.
     */
    @Column(name = "slug", index = true)
    private String slug;

    @Column(name = "sponsor")
    private String sponsor;

    @Column(name = "weekend_style")
    private String weekendStyle;

    /**
     * It is set to an empty ArrayList, so getCollections returns an empty list rather than null
     * until setCollections replaces it; setCollections(null) undoes that.
     */
    private List<CollectionDb> collections = new ArrayList<>();

    public Boolean getChildFriendly() {
        return childFriendly;
    }

    public String getCollectionIds() {
        return collectionIds;
    }

    /**
     * Returns the held list itself, so changes made by the caller alter this cookbook's list
     * directly.
     */
    public List<CollectionDb> getCollections() {
        return collections;
    }

    public String getCookingStyle() {
        return cookingStyle;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getFeaturedCollectionSlug() {
        return featuredCollectionSlug;
    }

    public String getHealthiness() {
        return healthiness;
    }

    public String getImages() {
        return images;
    }

    public Date getPublishEndDate() {
        return publishEndDate;
    }

    public Date getPublishStartDate() {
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

    public String getWeekendStyle() {
        return weekendStyle;
    }

    public void setChildFriendly(Boolean childFriendly) {
        this.childFriendly = childFriendly;
    }

    public void setCollectionIds(String collectionIds) {
        this.collectionIds = collectionIds;
    }

    public void setCollections(List<CollectionDb> collections) {
        this.collections = collections;
    }

    public void setCookingStyle(String cookingStyle) {
        this.cookingStyle = cookingStyle;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setFeaturedCollectionSlug(String featuredCollectionSlug) {
        this.featuredCollectionSlug = featuredCollectionSlug;
    }

    public void setHealthiness(String healthiness) {
        this.healthiness = healthiness;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setPublishEndDate(Date publishEndDate) {
        this.publishEndDate = publishEndDate;
    }

    public void setPublishStartDate(Date publishStartDate) {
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

    public void setWeekendStyle(String weekendStyle) {
        this.weekendStyle = weekendStyle;
    }
}
