package com.fenbevik.tasteapp.model;

/**
 * One entry of the preference tag file: the questionnaire label (title) of a weekday or weekend
 * type, and the search text (tags) it stands for.
 */
public class PreferenceTags {
    private String type;
    private String title;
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
