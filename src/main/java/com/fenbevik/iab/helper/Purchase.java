package com.fenbevik.iab.helper;

/**
 * A completed purchase of one product.
 */
public class Purchase {
    private String sku;
    private long purchaseTime;

    public Purchase(String sku, long purchaseTime) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
    }
}
