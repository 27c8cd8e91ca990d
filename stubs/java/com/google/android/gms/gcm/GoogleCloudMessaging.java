// Stand-in for Google Cloud Messaging: hands out a fixed registration token for the app and sender ids, and sends nothing.
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        return "gcm-stand-in-token:" + context.getPackageName() + ":" + TextUtils.join(",", senderIds);
    }
}
