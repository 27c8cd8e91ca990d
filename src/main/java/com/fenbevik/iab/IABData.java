package com.fenbevik.iab;

/**
 * The billing state of one product. purchaseState takes Play's values; a product never bought
 * has purchased false and NONE_STATE.
 */
public class IABData {
    public static final int PURCHASE_STATE = 0;
    public static final int CANCEL_STATE = 1;
    public static final int REFUNDED_STATE = 2;
    static final int NONE_STATE = -1;

    private String sku;
    private boolean purchased;
    private int purchaseState;
    private long purchaseTime;

    public IABData(String sku, boolean purchased, int purchaseState, long purchaseTime) {
        this.sku = sku;
        this.purchased = purchased;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
    }

    public boolean getPurchased() {
        return purchased;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
