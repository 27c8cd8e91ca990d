package com.renmelia.etpushsdk.data;

import android.content.Context;

import com.renmelia.etpushsdk.util.SdkConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One analytic event of this device, kept by AnalyticItemStore until it is sent.
 */
public class AnalyticItem {

    protected String deviceId;
    protected String appId;
    protected Date eventDate = new Date();
    protected int value;
    protected String piAppKey;
    protected List<String> objectIds = new ArrayList<>();
    protected List<Integer> analyticTypes = new ArrayList<>();
    protected boolean readyToSend;
    protected String jsonPayload;

    public AnalyticItem() {
    }

    /**
     * The context is used by subclasses; the fields keep their defaults here.
     */
    public AnalyticItem(final Context context) {
    }

    public AnalyticItem(final AnalyticItem another) {
        this.deviceId = another.deviceId;
        this.appId = another.appId;
        this.eventDate = another.eventDate;
        this.value = another.value;
        this.piAppKey = another.piAppKey;
        this.objectIds = new ArrayList<>(another.objectIds);
        this.analyticTypes = new ArrayList<>(another.analyticTypes);
        this.readyToSend = another.readyToSend;
        this.jsonPayload = another.jsonPayload;
    }

    /**
     * The SDK's device id; the context is not needed, as SdkConfig holds the application's.
     */
    protected String uniqueDeviceIdentifier(final Context context) {
        return SdkConfig.getDeviceId();
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventDate(final long eventDate) {
        this.eventDate = new Date(eventDate);
    }

    /**
     * The key of the PI ("Wama") analytics app the item belongs to.
     */
    public void setWamaAppKey(final String wamaAppKey) {
        this.piAppKey = wamaAppKey;
    }

    public void setAnalyticType(final int analyticType) {
        this.analyticTypes = new ArrayList<>(Collections.singletonList(analyticType));
    }

    public boolean isReadyToSend() {
        return readyToSend;
    }

    public void setReadyToSend(final boolean readyToSend) {
        this.readyToSend = readyToSend;
    }

    public void setJsonPayload(final String jsonPayload) {
        this.jsonPayload = jsonPayload;
    }
}
