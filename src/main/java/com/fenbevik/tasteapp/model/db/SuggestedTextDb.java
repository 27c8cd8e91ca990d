/*
 * Maps a suggestion to an ActiveAndroid row: its fields are bound to columns by annotation and are
 * set or read only through the accessors.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One row of "suggested_text": search suggestions, trending tags and search history, told apart
 * by type (SuggestedText.SUGGESTED_TYPE_*).
 */
@Table(name = "suggested_text")
public class SuggestedTextDb extends Model {
    /**
     * Indexed because rows of several kinds share this table and are picked out by type.
     */
    @Column(name = "type", index = true)
    private String type;

    @Column(name = "text")
    private String text;

    /**
     * A plain int column, so a row whose version was never set stores 0.
     */
    @Column(name = "version")
    private int version;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
