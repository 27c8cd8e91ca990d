package com.fenbevik.fapi.model;

/**
 * A collection with its recipes, as the featured-collection call answers it. items is transient
 * so plain Gson skips it; CollectionListResponseDeserializer fills it through setItems.
 */
public class CollectionListResponse extends FapiModel {

    private String slug;
    private String title;
    private transient RecipeListResponse items;

    public RecipeListResponse getItems() {
        return items;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(RecipeListResponse items) {
        this.items = items;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
