/*
 * Pairs one Region with one Message in a plain mutable holder; neither constructor assigns id, so
 * it stays null until setId is called.
 */
package com.renmelia.etpushsdk.data;

/**
 * <p>The RegionMessage class models the relationship between
 * a Region and a Message.</p>
 *
 */
public class RegionMessage  {
    private Integer id;
    private Region region;
    private Message message;

    /**
     * Leaves all three fields null for callers that fill them through the setters.
     */
    public RegionMessage() {
        // nothing to do
    }

    public RegionMessage(Region region, Message message) {
        this.region = region;
        this.message = message;
    }

    public Integer getId() {
        return id;
    }

    public Message getMessage() {
        return message;
    }

    public Region getRegion() {
        return region;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setMessage(final Message message) {
        this.message = message;
    }

    public void setRegion(final Region region) {
        this.region = region;
    }
}
