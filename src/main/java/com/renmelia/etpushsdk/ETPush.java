package com.renmelia.etpushsdk;

import android.app.Application;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renmelia.etpushsdk.AlarmConfig.AlarmType;
import com.renmelia.etpushsdk.data.EtAnalyticItem;
import com.renmelia.etpushsdk.data.Registration;
import com.renmelia.etpushsdk.database.AnalyticItemStore;
import com.renmelia.etpushsdk.database.EtPushDatabase;
import com.renmelia.etpushsdk.database.RegistrationStore;
import com.renmelia.etpushsdk.util.Logger;
import com.renmelia.etpushsdk.util.SdkConfig;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

/**
 * The SDK's entry point: readyAimFire starts push for the app.
 */
public final class ETPush {

    /**
     * Counted down when an activity has paused; ResumeActivityTask waits on it. It starts open, as
     * the first resume has no pause to wait for.
     */
    static CountDownLatch activityPausedLatch = new CountDownLatch(0);

    /**
     * The analytic type of the item readyAimFire records, when analytics are on: the app was opened.
     */
    static final int ANALYTIC_TYPE_APP_OPEN = 5;

    static volatile ETPushConfig config;
    /**
     * The push service's base URL, from the app's string resource push_server_url.
     */
    static String serverUrl;

    private ETPush() {
    }

    /**
     * Keeps the config, opens the SDK's storage and alarms, then on a background thread gets the
     * push token, registers the device, records the app's opening and schedules the analytics send.
     *
     * @throws ETException when the app has no push_server_url string resource.
     */
    public static void readyAimFire(final ETPushConfig config) throws ETException {
        final Application application = config.application;
        // The SDK has no R of its own, so the setting is found by name among the app's resources.
        final int urlId = application.getResources().getIdentifier("push_server_url", "string", application.getPackageName());
        if (urlId == 0) {
            throw new ETException("The app must define the string resource push_server_url.");
        }
        serverUrl = application.getString(urlId);
        Logger.setLogLevel(config.logLevel);
        SdkConfig.init(application, config.etAppId, config.accessToken);
        EtPushDatabase.init(application);
        AlarmScheduler.getInstance(application);
        ETPush.config = config;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Registration.getInstance().setSystemToken(GoogleCloudMessaging.getInstance(application).register(config.gcmSenderId));
                } catch (IOException ex) {
                    Logger.error("~!ETPush", ex.getMessage(), ex);
                }
                new RegistrationCheckTask(true).run();
                if (config.analyticsEnabled) {
                    final EtAnalyticItem appOpen = new EtAnalyticItem(application);
                    appOpen.setAnalyticType(ANALYTIC_TYPE_APP_OPEN);
                    appOpen.setReadyToSend(true);
                    AnalyticItemStore.insert(appOpen);
                    AlarmScheduler.startAlarm(AlarmType.ET_ANALYTICS);
                }
            }
        }).start();
    }

    /**
     * Saves this device's registration, to be sent when the REGISTRATION alarm fires.
     */
    static void createRegistration() throws JSONException {
        RegistrationStore.insert(Registration.getInstance().toJson());
    }

    static void ensureInitialized() throws ETException {
        if (config == null) {
            throw new ETException("ETPush.readyAimFire() has not run.");
        }
    }
}
