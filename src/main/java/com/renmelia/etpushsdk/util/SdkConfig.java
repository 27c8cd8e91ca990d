package com.renmelia.etpushsdk.util;

import android.content.Context;

import java.util.UUID;

/**
 * The SDK's settings from ETPush.readyAimFire, its device id and its stored preferences.
 */
public final class SdkConfig {

    private static final String PREFERENCES = "ETPush";
    private static final String DEVICE_ID_KEY = "et_device_id_enc";

    private static Context context;
    private static String etAppId;
    private static String accessToken;

    private SdkConfig() {
    }

    public static void init(final Context context, final String etAppId, final String accessToken) {
        SdkConfig.context = context.getApplicationContext();
        SdkConfig.etAppId = etAppId;
        SdkConfig.accessToken = accessToken;
    }

    /**
     * A random id made on first use and kept in EncryptedPreferences, so it outlasts the process.
     */
    public static synchronized String getDeviceId() {
        String deviceId = EncryptedPreferences.getDecryptedOrDefault(context, DEVICE_ID_KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            EncryptedPreferences.saveEncrypted(context, DEVICE_ID_KEY, deviceId);
        }
        return deviceId;
    }

    public static String getEtAppId() {
        return etAppId;
    }

    /**
     * The key for EncryptedPreferences is derived from the app's access token.
     */
    public static String getPassword() {
        return accessToken;
    }

    public static String getSaltSeed() {
        return etAppId;
    }

    /**
     * Returns the stored value with the type it was stored with (a long comes back as Long), or
     * defaultValue when the key is not stored.
     */
    public static Object getPreference(final Context context, final String key, final Object defaultValue) {
        final Object value = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void setPreference(final Context context, final String key, final long value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
