package com.fenbevik.tasteapp.model;

/**
 * A search suggestion shown while typing: bundled search text, a trending tag or a past search.
 */
public class SuggestedText {
    public static final String SUGGESTED_TYPE_SEARCH = "search";
    public static final String SUGGESTED_TYPE_TRENDING = "trending";
    public static final String SUGGESTED_TYPE_HISTORY = "history";

    private String type;
    private String text;

    public SuggestedText(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
