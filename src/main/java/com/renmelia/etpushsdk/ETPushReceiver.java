package com.renmelia.etpushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.renmelia.etpushsdk.AlarmConfig.AlarmType;
import com.renmelia.etpushsdk.database.AnalyticItemStore;
import com.renmelia.etpushsdk.database.RegistrationStore;
import com.renmelia.etpushsdk.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Receives push messages from GCM and shows each as a notification. Also receives the alarms of
 * AlarmScheduler and sends what is saved for the alarm's type to the push service: the newest
 * registration, or the analytic items as one JSON array. Sent rows are deleted and the alarm is
 * reset; on failure the alarm is set again with a longer interval.
 */
public class ETPushReceiver extends BroadcastReceiver {

    /**
     * The action of a push message from GCM. Its extras are the message: "alert", the text, and
     * "url", a landing page (optional).
     */
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            showNotification(context, intent);
            return;
        }
        final String sendType = intent.getStringExtra("et_send_type_extra");
        for (final AlarmType alarmType : AlarmType.values()) {
            if (alarmType.getProperties().sendType.equals(sendType)) {
                // Network work may not run on the main thread; goAsync keeps the broadcast alive
                // until it ends.
                final PendingResult pendingResult = goAsync();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            send(alarmType);
                        } finally {
                            pendingResult.finish();
                        }
                    }
                }).start();
                return;
            }
        }
    }

    /**
     * Posts the message's alert; a tap opens the configured recipient class with the message's
     * extras. Each message has its own id, so it replaces no earlier notification.
     */
    private static void showNotification(final Context context, final Intent message) {
        try {
            ETPush.ensureInitialized();
        } catch (ETException ex) {
            Logger.error("~!ETPushReceiver", ex.getMessage(), ex);
            return;
        }
        final int id = (int) System.currentTimeMillis();
        final Intent open = new Intent(context, ETPush.config.notificationRecipientClass).putExtras(message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder;
        // From Android 8 a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("et_push", "Push messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "et_push");
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(id, builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.getStringExtra("alert"))
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }

    private static void send(final AlarmType alarmType) {
        try {
            ETPush.ensureInitialized();
        } catch (ETException ex) {
            Logger.error("~!ETPushReceiver", ex.getMessage(), ex);
            return;
        }
        try {
            if (alarmType == AlarmType.REGISTRATION) {
                final LinkedHashMap<Integer, String> rows = RegistrationStore.readAll();
                if (!rows.isEmpty()) {
                    // Only the newest registration is sent; it replaces the older ones.
                    post("registration", new ArrayList<>(rows.values()).get(rows.size() - 1));
                    RegistrationStore.delete(rows.keySet());
                }
            } else if (alarmType == AlarmType.ET_ANALYTICS) {
                final LinkedHashMap<Integer, String> rows = AnalyticItemStore.readReadyToSend();
                if (!rows.isEmpty()) {
                    post("analytics", "[" + TextUtils.join(",", rows.values()) + "]");
                    AnalyticItemStore.delete(rows.keySet());
                }
            }
            Logger.debug("~!ETPushReceiver", String.format(Locale.ENGLISH, "%s done.", alarmType.getProperties().name));
            AlarmScheduler.hardReset(alarmType);
        } catch (Exception ex) {
            Logger.error("~!ETPushReceiver", String.format(Locale.ENGLISH, "%s not sent: %s", alarmType.getProperties().name, ex.getMessage()), ex);
            // The fired alarm still counts as pending until its flag is reset, so the retry would
            // otherwise be skipped. startAlarm then uses the grown interval.
            AlarmScheduler.resetActiveFlag(alarmType);
            AlarmScheduler.startAlarm(alarmType);
        }
    }

    private static void post(final String path, final String json) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(ETPush.serverUrl + path).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Authorization", "Bearer " + ETPush.config.accessToken);
            final OutputStream out = connection.getOutputStream();
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            final int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
