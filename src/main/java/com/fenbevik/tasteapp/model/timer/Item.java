package com.fenbevik.tasteapp.model.timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of Item_ entries, as mapped by Gson.
 */
public class Item {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Starts empty, so a missing "items" key gives an empty list rather than null.
     */
    @SerializedName("items")
    @Expose
    private List<Item_> items = new ArrayList<Item_>();

    public Item() {
    }

    /**
     * The list is stored as passed, and may be null.
     */
    public Item(String title, List<Item_> items) {
        this.title = title;
        this.items = items;
    }

    public List<Item_> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param items
     *     The item
     */
    public void setItems(List<Item_> items) {
        this.items = items;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
