/*
 * Maps a sponsor to an ActiveAndroid table row: each private field is bound to a column by its
 * annotation, and other code fills or reads it only through the accessors before using the
 * inherited save or query methods.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One row of "sponsors". images holds the Images object as JSON.
 */
@Table(name = "sponsors")
public class SponsorDb extends Model {
    /**
     * Indexed, so queries that filter by slug need not scan the whole table.
     */
    @Column(name = "slug", index = true)
    private String slug;

    @Column(name = "title")
    private String title;

    @Column(name = "url")
    private String url;

    @Column(name = "images")
    private String images;

    public String getImages() {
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

    public void setImages(String images) {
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
