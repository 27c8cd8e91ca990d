/*
 * Tests the push SDK inside a Robolectric app in three areas. First, AlarmScheduler's retry
 * timing, read from the shadow AlarmManager. Second, the UTC form of analytic timestamps in
 * EtAnalyticItem and WamaItem. Third, the path from a received push broadcast to a posted
 * notification, then NotificationActivity and the landing page presenter. setUp clears
 * AlarmScheduler's static instance by reflection and keeps the shadow alarm manager.
 * assertNextAlarmIn uses that shadow to check that exactly one wake-up alarm is pending at the
 * expected delay.
 */
package com.renmelia.etpushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenbevik.tasteapp.activity.NotificationActivity;
import com.fenbevik.tasteapp.activity.SplashScreenActivity;
import com.renmelia.etpushsdk.AlarmConfig.AlarmType;
import com.renmelia.etpushsdk.data.EtAnalyticItem;
import com.renmelia.etpushsdk.data.WamaItem;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

// A plain Application: TasteAppApplication would run readyAimFire before each test.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ETPushTest {

    private Application app;
    /**
     * Shadow of the app's AlarmManager, listing the alarms the scheduler has set.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // AlarmScheduler keeps the first Application it is given, for the whole process; each
        // test has a new one.
        final Field instance = AlarmScheduler.class.getDeclaredField("instance");
        // setAccessible lets reflection write the field whatever its access. Setting it to null
        // makes the next getInstance bind to this test's application.
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Backoff: a pending alarm is kept, each retry doubles the wait up to one day, a hard reset cancels and starts over. */
    @Test
    public void alarmBackoff() {
        // Binds the scheduler to this application before the static startAlarm calls use it.
        AlarmScheduler.getInstance(app);

        long now = System.currentTimeMillis();
        AlarmScheduler.startAlarm(AlarmType.REGISTRATION);
        assertNextAlarmIn(now, 60000L);
        // Saved to show that the repeated start below does not move the trigger.
        final long firstTrigger = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        AlarmScheduler.startAlarm(AlarmType.REGISTRATION);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(firstTrigger, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        long interval = 60000L;
        for (int retry = 1; retry <= 12; retry++) {
            // Expected waits: 120000, 240000 and so on, doubling from 60000. Retry 10 gives
            // 61440000, and retry 11 would give 122880000, which the cap cuts to 86400000, so
            // retries 11 and 12 both sit at one day.
            interval = Math.min(interval * 2, 86400000L);
            now = System.currentTimeMillis();
            AlarmScheduler.resetActiveFlag(AlarmType.REGISTRATION);
            // After resetActiveFlag, each start schedules again with the doubled wait, whereas the
            // plain repeat start above kept the old alarm.
            AlarmScheduler.startAlarm(AlarmType.REGISTRATION);
            assertNextAlarmIn(now, interval);
        }
        assertEquals(86400000L, interval);

        AlarmScheduler.hardReset(AlarmType.REGISTRATION);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        now = System.currentTimeMillis();
        AlarmScheduler.startAlarm(AlarmType.REGISTRATION);
        assertNextAlarmIn(now, 60000L);

        // Analytics alarms fire 15 seconds early.
        AlarmScheduler.hardReset(AlarmType.REGISTRATION);
        now = System.currentTimeMillis();
        AlarmScheduler.startAlarm(AlarmType.ET_ANALYTICS);
        // 45000 is the first wait of 60000 less the 15 seconds.
        assertNextAlarmIn(now, 45000L);

        AlarmScheduler.hardReset(AlarmType.ET_ANALYTICS);
        now = System.currentTimeMillis();
        AlarmScheduler.startAlarms(new AlarmType[]{AlarmType.REGISTRATION});
        // Starting through the array form gives the same first wait of 60000.
        assertNextAlarmIn(now, 60000L);
    }

    /** Analytic timestamps are written and read in UTC whatever the device's zone; a copied item takes events. */
    @Test
    public void analyticItemsSerialize() throws Exception {
        final TimeZone zone = TimeZone.getDefault();
        // The default zone is saved and restored in finally, so the GMT+2 setting cannot leak into
        // other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            final EtAnalyticItem item = new EtAnalyticItem();
            item.setEventDate(0L);
            // Epoch 0 would read 02:00 in GMT+2 local time, so the expected 00:00Z shows the time
            // is written in UTC.
            assertEquals("1970-01-01T00:00:00.000Z", new JSONObject(item.toJson()).getString("eventDate"));

            final String json = "{\"api_key\":\"k\",\"app_id\":\"a\",\"payload\":{\"app_name\":\"n\",\"user_info\":{\"device_id\":\"d\","
                    + "\"details\":{\"push_enabled\":true},\"device\":{\"platform\":\"p\",\"platform_version\":\"v\",\"manufacturer\":\"m\",\"device_type\":\"t\"}},"
                    + "\"events\":[{\"api_endpoint\":\"track_event\",\"event_name\":\"app_close\",\"timestamp\":\"1970-01-01T00:00:00.000Z\"}]}}";
            // A WamaItem parsed from JSON writes its event timestamp back in the same UTC form.
            assertEquals("1970-01-01T00:00:00.000Z", new JSONObject(new WamaItem(json).toJson()).getJSONObject("payload")
                    .getJSONArray("events").getJSONObject(0).getString("timestamp"));

            final WamaItem copy = new WamaItem(item);
            copy.setJsonPayload("{\"api_endpoint\":\"track_view\",\"timestamp\":0}");
            // A WamaItem copied from an analytic item takes a payload string and exposes it as one
            // event.
            assertEquals(1, copy.getEvents().size());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A push message posts a notification whose tap opens NotificationActivity, which opens the message's landing page, or else the app's start. */
    @Test
    public void pushMessageOpensLandingPage() {
        // Sets the static config so that notification taps are routed to NotificationActivity.
        ETPush.config = new ETPushConfig.Builder(app).setNotificationRecipientClass(NotificationActivity.class).build();
        // Sent to the app's own package with the push receive action. alert is expected as the
        // notification text and url as the landing page.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("alert", "New recipes").putExtra("url", "http://127.0.0.1:8089/files/manifest.json"));
        // Runs the main looper so the receiver's work finishes before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        final List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New recipes", shadowOf(posted.get(0)).getContentText());
        // The intent saved inside the PendingIntent, the one a tap on the notification would send.
        final Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

        // Creating NotificationActivity with that intent is enough for it to start the next
        // activity.
        Intent next = shadowOf(Robolectric.buildActivity(NotificationActivity.class, tap).create().get()).getNextStartedActivity();
        assertEquals(ETLandingPagePresenter.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/files/manifest.json", next.getStringExtra("url"));

        // The landing page shows the URL, the loaded page's title in its title bar, and closes.
        final ETLandingPagePresenter presenter = Robolectric.buildActivity(ETLandingPagePresenter.class, next).setup().get();
        // The presenter's layout is the content view's first child. Its child 0 is the control
        // clicked below, and child 1 is the WebView.
        final ViewGroup layout = (ViewGroup) ((ViewGroup) presenter.findViewById(android.R.id.content)).getChildAt(0);
        final WebView webView = (WebView) layout.getChildAt(1);
        assertEquals("http://127.0.0.1:8089/files/manifest.json", shadowOf(webView).getLastLoadedUrl());
        // The shadow WebView reports the URL as the loaded page's title.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(webView.getTitle(), presenter.getActionBar().getTitle().toString());
        // Clicking the layout's first child finishes the presenter.
        layout.getChildAt(0).performClick();
        assertTrue(presenter.isFinishing());

        // Without a url extra, NotificationActivity starts the splash screen instead.
        tap.removeExtra("url");
        next = shadowOf(Robolectric.buildActivity(NotificationActivity.class, tap).create().get()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Checks that exactly one alarm is pending and that it is an RTC wake-up alarm. Its trigger
     * must lie between before plus interval and now plus interval, which bounds the scheduling
     * delay on both sides.
     */
    private void assertNextAlarmIn(final long before, final long interval) {
        final ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + interval && alarm.getTriggerAtMs() <= System.currentTimeMillis() + interval);
    }
}
