/*
 * A plain data holder with a getter and a setter for each field.
 */
package com.fenbevik.tasteapp.model;

import com.google.gson.annotations.Expose;

/**
 * A cookbook sponsor from the cookbook bundle; cookbooks refer to it by slug.
 */
public class Sponsor {
    @Expose
    private String slug;
    @Expose
    private String title;
    @Expose
    private String url;
    @Expose
    private Images images;

    public Images getImages() {
        return images;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
