package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One row of "preference_tag": a questionnaire label (title) of a type ("weekday" or "weekend")
 * and the search text (tags) it stands for.
 */
@Table(name = "preference_tag")
public class PreferenceTagDb extends Model {
    @Column(name = "type")
    private String type;

    @Column(name = "title")
    private String title;

    @Column(name = "tags")
    private String tags;

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
