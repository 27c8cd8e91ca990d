/*
 * Maps the recipe table through ActiveAndroid and keeps every recipe attribute as a String column,
 * including structured parts such as method steps, sections, nutritional info and cooking info.
 * The class only stores and returns these strings and neither parses nor checks them, so their
 * format is set by whatever code writes them.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "recipe")
public class RecipeDb extends Model {
    @Column(name = "authors")
    private String authors;

    @Column(name = "categories")
    private String categories;

    @Column(name = "cookingInfo")
    private String cookingInfo;

    @Column(name = "description")
    private String description;

    /**
     * The guid column is indexed and has the same name as the guid columns of favourite_recipe and
     * recently_viewed_recipe; the index is not unique, so rows with the same guid are stored as
     * separate rows.
     */
    @Column(name = "guid", index = true)
    private String guid;

    @Column(name = "images")
    private String images;

    @Column(name = "keywords")
    private String keywords;

    /**
     * Method steps and recipe sections are each one String rather than a list, so changing one
     * step means rebuilding the whole string and saving the record again.
     */
    @Column(name = "methodSteps")
    private String methodSteps;

    @Column(name = "nutritionalInfo")
    private String nutritionalInfo;

    /**
     * publicationIssuePage and publicationIssues are separate columns, and this class keeps no
     * link between them.
     */
    @Column(name = "publicationIssuePage")
    private String publicationIssuePage;

    @Column(name = "publicationIssues")
    private String publicationIssues;

    @Column(name = "recipeSections")
    private String recipeSections;

    @Column(name = "slug")
    private String slug;

    @Column(name = "subtitle")
    private String subtitle;

    @Column(name = "title")
    private String title;

    public String getAuthors() {
        return authors;
    }

    public String getCategories() {
        return categories;
    }

    public String getCookingInfo() {
        return cookingInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getGuid() {
        return guid;
    }

    public String getImages() {
        return images;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getMethodSteps() {
        return methodSteps;
    }

    public String getNutritionalInfo() {
        return nutritionalInfo;
    }

    public String getPublicationIssuePage() {
        return publicationIssuePage;
    }

    public String getPublicationIssues() {
        return publicationIssues;
    }

    public String getRecipeSections() {
        return recipeSections;
    }

    public String getSlug() {
        return slug;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setCookingInfo(String cookingInfo) {
        this.cookingInfo = cookingInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setMethodSteps(String methodSteps) {
        this.methodSteps = methodSteps;
    }

    public void setNutritionalInfo(String nutritionalInfo) {
        this.nutritionalInfo = nutritionalInfo;
    }

    public void setPublicationIssuePage(String publicationIssuePage) {
        this.publicationIssuePage = publicationIssuePage;
    }

    public void setPublicationIssues(String publicationIssues) {
        this.publicationIssues = publicationIssues;
    }

    public void setRecipeSections(String recipeSections) {
        this.recipeSections = recipeSections;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
