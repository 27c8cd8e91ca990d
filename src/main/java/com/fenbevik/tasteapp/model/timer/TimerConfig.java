package com.fenbevik.tasteapp.model.timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One top-level protein group of raw/timer_config (Meat, Poultry, Seafood, Vegetarian) with its
 * Protein groups, as mapped by Gson.
 */
public class TimerConfig {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("items")
    @Expose
    private List<Protein> items = new ArrayList<Protein>();

    public List<Protein> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
