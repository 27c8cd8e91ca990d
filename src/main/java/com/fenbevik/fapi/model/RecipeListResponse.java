/*
 * Holds one page of recipe results: the recipe list and four paging counters. Only the counters
 * are marked @Expose for Gson, and items is transient, which Gson skips by default. The Parceler
 * BEAN annotation matches the wrapper's use of the getters and setters, so items still travels
 * through a Parcel.
 */
package com.fenbevik.fapi.model;

import com.google.gson.annotations.Expose;

import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class RecipeListResponse extends FapiModel {
    @Expose private int count;
    private transient List<Recipe> items;
    @Expose private int offset;
    @Expose private int pageSize;
    @Expose private int totalHits;

    public int getCount() {
        return count;
    }

    public List<Recipe> getItems() {
        return items;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<Recipe> items) {
        this.items = items;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }
}
