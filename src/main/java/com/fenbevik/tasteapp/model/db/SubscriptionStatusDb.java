/*
 * Maps the subscription_status table, which holds two long time values and a subscribed flag. The
 * longs are 0 until set, while the boxed Boolean starts as null, so an unknown status stays
 * distinct from false.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "subscription_status")
public class SubscriptionStatusDb extends Model {
    @Column(name = "last_purchased")
    private long lastPurchased;

    @Column(name = "last_updated")
    private long lastUpdated;

    /**
     * getSubscribed can return null, and unboxing null to boolean throws a NullPointerException.
     */
    @Column(name = "subscribed")
    private Boolean subscribed;

    public long getLastPurchased() {
        return lastPurchased;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setLastPurchased(long lastPurchased) {
        this.lastPurchased = lastPurchased;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }
}
