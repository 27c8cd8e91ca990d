/*
 * Holds one image entity as a JavaBean: every field is private with a plain getter and setter, and
 * no method does more than read or store its field. Parceler's BEAN serialization works through
 * these accessor pairs, so a property must have both to be parceled. Through Related an image can
 * hold further images, which can hold further related lists, so the structure is a tree of any
 * depth.
 */
package com.fenbevik.fapi.model;

import java.util.List;

import org.parceler.Parcel;

/**
 * An image entity of the API (recipe "related.images"). Recipe$$Parcelable parcels the fields in
 * its own fixed order; related may nest further images.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Images extends FapiModel {

    private String sourceId;
    private List<String> keywords;
    private String origin;
    /**
     * An int property is 0 until set, so a missing rating, height, width or status cannot be told
     * apart from a real 0.
     */
    private int rating;
    private String description;
    private String title;
    private String type;
    /**
     * Each Related in this list holds a list of Images, which closes the recursion between the two
     * types; parceling walks it down to its leaves.
     */
    private List<Related> related;
    /**
     * Kept as the raw string; no date parsing happens in this class, and the same holds for
     * created and updated.
     */
    private String expiry;
    private List<String> categories;
    /**
     * A string, not a boolean, so any check on it compares text.
     */
    private String live;
    private String slug;
    private int height;
    private String created;
    private String entityType;
    private String format;
    private List<String> domains;
    private String url;
    private String subtitle;
    private int width;
    private String name;
    private String guid;
    private List<String> locations;
    private String updated;
    private int status;
    /**
     * Like the other lists, null until set rather than empty.
     */
    private List<String> authors;

    public List<String> getAuthors() {
        return authors;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDomains() {
        return domains;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getFormat() {
        return format;
    }

    public String getGuid() {
        return guid;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getLive() {
        return live;
    }

    public List<String> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the list changes this
     * image; the other list getters behave the same.
     */
    public List<Related> getRelated() {
        return related;
    }

    public String getSlug() {
        return slug;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Stores the given reference without a copy, so later changes by the caller show up here; null
     * is accepted and is what the getter then returns.
     */
    public void setRelated(List<Related> related) {
        this.related = related;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
