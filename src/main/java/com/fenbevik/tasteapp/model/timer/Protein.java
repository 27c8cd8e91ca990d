/*
 * Maps a JSON object with "title" and "items" keys onto a title and a list of ProteinType, and
 * Gson maps each ProteinType the same way.
 */
package com.fenbevik.tasteapp.model.timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of ProteinType entries, as mapped by Gson.
 */
public class Protein {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("items")
    @Expose
    private List<ProteinType> items = new ArrayList<ProteinType>();

    public Protein() {
    }

    public Protein(String title, List<ProteinType> items) {
        this.title = title;
        this.items = items;
    }

    public List<ProteinType> getItems() {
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
    public void setItems(List<ProteinType> items) {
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
