package com.renmelia.etpushsdk.data;

import android.os.Build;

import com.renmelia.etpushsdk.util.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This device's registration with the push service: which app it runs, and the system (GCM) token
 * that push messages are addressed to.
 */
public class Registration {

    private static Registration instance;

    private volatile String systemToken;

    public static synchronized Registration getInstance() {
        if (instance == null)
            instance = new Registration();
        return instance;
    }

    public String getSystemToken() {
        return systemToken;
    }

    public void setSystemToken(final String systemToken) {
        this.systemToken = systemToken;
    }

    /**
     * The form sent to the push service.
     */
    public String toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("deviceId", SdkConfig.getDeviceId());
        json.put("etAppId", SdkConfig.getEtAppId());
        json.put("systemToken", systemToken);
        json.put("platform", "Android");
        json.put("platformVersion", Build.VERSION.RELEASE);
        return json.toString();
    }
}
