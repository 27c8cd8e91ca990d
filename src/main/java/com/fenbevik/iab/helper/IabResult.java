package com.fenbevik.iab.helper;

/**
 * Outcome of a billing request: Play's response code (0 = OK) and a message.
 */
public class IabResult {
    private int response;
    private String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
