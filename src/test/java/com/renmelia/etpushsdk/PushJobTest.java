/*
 * Checks the app's push start-up under Robolectric against the local server. The test waits until
 * the app's start has scheduled two alarms, fires both, and then waits until the server has
 * received two requests and both the registration store and the ready-to-send analytics store are
 * empty. It then reads the request bodies by path and checks them: the registration must carry the
 * app id and a non-empty system token, and the single analytics entry must use the registration's
 * device id and the app-open type.
 */
package com.renmelia.etpushsdk;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.renmelia.etpushsdk.database.AnalyticItemStore;
import com.renmelia.etpushsdk.database.RegistrationStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own start (TasteAppApplication.onCreate) registers the device with the push
 * service and sends the app's opening, when the alarms fire.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @BeforeClass
    public static void newProcess() throws Exception {
        // AlarmScheduler keeps the first Application of the process; here each test has a new one.
        Field instance = AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // If the field is renamed, getDeclaredField throws NoSuchFieldException, and every test in
        // the class fails before it runs.
        instance.set(null, null);
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void appStartRegistersAndSendsAnalytics() throws Exception {
        // The shadow records alarms instead of handing them to the system, so they fire only when
        // the test calls fireAlarm.
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count must be exactly two; with more or fewer alarms, waitFor keeps polling
                // until its 20-second deadline fails the test.
                return alarms.getScheduledAlarms().size() == 2;
            }
        });
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // All three must hold in the same poll, so the wait also covers removing the sent
                // rows from both stores after the server has answered.
                return LocalServer.pushRequests().size() == 2 && RegistrationStore.count() == 0 && AnalyticItemStore.readReadyToSend().isEmpty();
            }
        });

        JSONObject registration = null;
        JSONArray analytics = null;
        // If either path never arrives, its variable stays null, and the asserts below fail with a
        // NullPointerException rather than an assertion message.
        for (LocalServer.PushRequest request : LocalServer.pushRequests()) {
            if (request.path.equals("/push/registration"))
                registration = new JSONObject(request.body);
            else if (request.path.equals("/push/analytics"))
                analytics = new JSONArray(request.body);
        }
        assertEquals("tasteapp-local", registration.getString("etAppId"));
        assertTrue(registration.getString("systemToken").length() > 0);
        assertEquals(1, analytics.length());
        assertEquals(registration.getString("deviceId"), analytics.getJSONObject(0).getString("deviceId"));
        assertEquals(ETPush.ANALYTIC_TYPE_APP_OPEN, analytics.getJSONObject(0).getJSONArray("analyticTypes").getInt(0));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 20000 ms from the first call; each round runs the main looper's queued
        // tasks and then sleeps 50 ms so that background threads can progress.
        long end = System.currentTimeMillis() + 20000L;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }
    }
}
