/*
 * Keeps one retry alarm per AlarmType in AlarmManager, with its interval and last start time held
 * in SdkConfig preferences. startAlarm checks whether an alarm started within the stored interval.
 * If none did, it records the start time, schedules a broadcast to ETPushReceiver after the
 * interval, then stores a grown interval for the next attempt. The reset methods restore the
 * type's default interval and clear the start time, and hardReset also cancels the scheduled
 * broadcast. The static entry points take their context from the single instance, so getInstance
 * must run first or they throw a RuntimeException.
 */
package com.renmelia.etpushsdk;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.renmelia.etpushsdk.AlarmConfig.AlarmType;
import com.renmelia.etpushsdk.util.Logger;
import com.renmelia.etpushsdk.util.SdkConfig;

import java.util.Locale;

public class AlarmScheduler {

    /**
     * Set by the first getInstance call; the static methods that need a context check it for null
     * to detect that setup has not happened.
     */
    private static AlarmScheduler instance;
    /**
     * Context for the preferences, the AlarmManager service and the broadcast intents used by the
     * static methods.
     */
    private final Application application;

    private AlarmScheduler(@NonNull final Application application) {
        this.application = application;
    }

    /**
     * Returns the current interval in milliseconds, or the type's default when none is stored; the
     * value is cast to Long, so it must have been written as a long.
     */
    private static long getStoredInterval(@NonNull final Context context, @NonNull final AlarmType alarmType) {
        return (Long) SdkConfig.getPreference(context, alarmType.getProperties().intervalKey,
                alarmType.getProperties().defaultInterval);
    }

    @NonNull
    private static PendingIntent createPendingIntent(@NonNull final Context context, @NonNull final Intent intent, @NonNull final Integer id) {
        // FLAG_UPDATE_CURRENT with the type's request code and an equal intent yields the same
        // PendingIntent each time, which lets hardReset cancel an alarm set by scheduleAlarm.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    private static Intent createReceiverIntent(@NonNull final Context context, @Nullable final String action, @Nullable final String et_send_type) {
        // Explicit intent to ETPushReceiver; the action and the et_send_type_extra extra are added
        // only when non-empty.
        final Intent intent = new Intent(context, ETPushReceiver.class);
        if (!TextUtils.isEmpty(action))
            intent.setAction(action);
        if (!TextUtils.isEmpty(et_send_type))
            intent.putExtra("et_send_type_extra", et_send_type);
        return intent;
    }

    @NonNull
    public static AlarmScheduler getInstance(@NonNull final Application application) {
        // Created on the first call only; later calls return that instance and ignore their
        // argument.
        if (instance == null)
            instance = new AlarmScheduler(application);
        return instance;
    }

    private static void scheduleAlarm(@NonNull final Context context, @NonNull final AlarmType alarmType,
                                      @IntRange(from = 0L, to = AlarmManager.INTERVAL_DAY) final long interval,
                                      @IntRange(from = 0L, to = Long.MAX_VALUE) final long startTime) {
        final Intent intent = createReceiverIntent(context, alarmType.getProperties().action, alarmType.getProperties().sendType);
        final PendingIntent pendingIntent = createPendingIntent(context, intent, alarmType.getProperties().requestCode);
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fire time is the start time plus the interval; e.g. start 1,000,000 and interval 60,000
        // gives 1,060,000.
        long startMillis = startTime + interval;
        // WAMA and ET_ANALYTICS fire 15 seconds early, so the example above becomes 1,045,000;
        // other types keep the full interval.
        switch (alarmType) {
            case WAMA:
                // fall through
            case ET_ANALYTICS:
                startMillis -= 15000L;
                break;
            default:
                break;
        }
        // From KitKat on, set() may be delivered late by the system, so setExact keeps the
        // computed time; RTC_WAKEUP wakes the device at that wall-clock time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, startMillis, pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, startMillis, pendingIntent);
        }
        Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "%s Alarm set.", alarmType.getProperties().name));
    }

    protected static void startAlarm(@NonNull final AlarmType alarmType) {
        if (AlarmScheduler.instance != null) {
            final long activeTime = System.currentTimeMillis();
            // One timestamp drives both the pending check and the schedule, so the stored start
            // time matches the alarm's base time.
            if (!isAlarmPending(AlarmScheduler.instance.application, alarmType, activeTime)) {
                Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "No pending %s Alarm. Setting one up ...", alarmType.getProperties().name));
                // Recorded before scheduling, so a second call within the interval finds this
                // alarm pending and does nothing.
                setActiveTime(AlarmScheduler.instance.application, alarmType, activeTime);
                final long interval = getStoredInterval(AlarmScheduler.instance.application, alarmType);
                float delayMessage = interval / 60000f;
                // Mirrors the 15-second early fire in scheduleAlarm so the logged delay matches
                // the real one; e.g. 60,000 ms logs 0.75 minutes.
                switch (alarmType) {
                    case WAMA:
                        // fall through
                    case ET_ANALYTICS:
                        delayMessage = (interval - 15000L) / 60000f;
                        break;
                    default:
                        break;
                }
                Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "%s Alarm will wake up in %.2f minute(s).", alarmType.getProperties().name, delayMessage));
                scheduleAlarm(AlarmScheduler.instance.application, alarmType, interval, activeTime);
                // Runs after scheduling with the interval just used, so this alarm keeps its delay
                // and only the next start uses the grown value.
                storeInterval(AlarmScheduler.instance.application, alarmType, interval);
            } else {
                Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "%s Send Pending ...", alarmType.getProperties().name));
            }
        } else {
            throw new RuntimeException("You must call ETAlarmManager.createInstance() w/Application Context before using this Class.");
        }
    }

    /**
     * Calls startAlarm for each type in array order; a missing instance throws on the first
     * element.
     */
    protected static void startAlarms(@NonNull @Size(min = 1) final AlarmType[] alarmTypes) {
        for (final AlarmType alarmType : alarmTypes) {
            startAlarm(alarmType);
        }
    }

    private static boolean isAlarmPending(@NonNull final Context context, @NonNull final AlarmType alarmType,
                                          @IntRange(from = 0L, to = Long.MAX_VALUE) final long currentTime) {
        // Pending when the stored start time lies within one stored interval of now; e.g. started
        // at 1,000,000 with interval 60,000 and now 1,030,000 gives 1,000,000 > 970,000, so
        // pending. A cleared flag of 0 is not pending once now exceeds the interval.
        return (Long) SdkConfig.getPreference(context, alarmType.getProperties().activeFlagKey, 0L) > currentTime - getStoredInterval(context, alarmType);
    }

    private static void setActiveTime(@NonNull final Context context, @NonNull final AlarmType alarmType,
                                      @IntRange(from = 0L, to = Long.MAX_VALUE) final long currentTime) {
        SdkConfig.setPreference(context, alarmType.getProperties().activeFlagKey, currentTime);
    }

    protected static void hardReset(@NonNull final AlarmType alarmType) {
        // Clears the stored state first, then cancels the broadcast; the PendingIntent is rebuilt
        // with the same action, extra and request code as in scheduleAlarm so AlarmManager matches
        // and removes it.
        if (AlarmScheduler.instance != null) {
            resetInterval(alarmType);
            resetActiveFlag(alarmType);
            final Intent intent = createReceiverIntent(AlarmScheduler.instance.application, alarmType.getProperties().action, alarmType.getProperties().sendType);
            final PendingIntent pendingIntent = createPendingIntent(AlarmScheduler.instance.application, intent, alarmType.getProperties().requestCode);
            final AlarmManager am = (AlarmManager) AlarmScheduler.instance.application.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
            Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "HARD RESET for %s Alarm.", alarmType.getProperties().name));
        } else {
            throw new RuntimeException("You must call ETAlarmManager.createInstance() w/Application Context before using this Class.");
        }
    }

    /**
     * Resets only the intervals; active flags and scheduled alarms are left as they are.
     */
    protected static void resetIntervals(@NonNull @Size(min = 1) final AlarmType[] alarmTypes) {
        for (final AlarmType alarmType : alarmTypes) {
            resetInterval(alarmType);
        }
    }

    private static void storeInterval(@NonNull final Context context, @NonNull final AlarmType alarmType,
                                      @IntRange(from = 0L, to = AlarmManager.INTERVAL_DAY) final long interval) {
        // Grows the interval by the type's multiplier and caps it at the type's maximum; e.g.
        // 60,000 with multiplier 2 gives 120,000, or 100,000 if that is the maximum. The long cast
        // drops any fraction.
        long nextInterval = (long) (interval * alarmType.getProperties().intervalMultiplier);
        if (nextInterval > alarmType.getProperties().maxInterval) {
            nextInterval = alarmType.getProperties().maxInterval;
            Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "%s MAX INTERVAL exceeded. Setting interval to %d.", alarmType.getProperties().name, nextInterval));
        }
        Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "Next %s Alarm interval will be %.2f minute(s) unless successfully sent & processed.", alarmType.getProperties().name, nextInterval / 60000f));
        SdkConfig.setPreference(context, alarmType.getProperties().intervalKey, nextInterval);
    }

    protected static void resetInterval(@NonNull final AlarmType alarmType) {
        if (instance != null) {
            Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "Resetting %s Alarm Interval to %.2f minute(s).", alarmType.getProperties().name, alarmType.getProperties().defaultInterval / 60000f));
            // Writes the default interval back, so the next startAlarm waits the base delay again.
            SdkConfig.setPreference(AlarmScheduler.instance.application, alarmType.getProperties().intervalKey, alarmType.getProperties().defaultInterval);
        } else {
            throw new RuntimeException("You must call ETAlarmManager.createInstance() w/Application Context before using this Class.");
        }
    }

    protected static void resetActiveFlags(@NonNull @Size(min = 1) final AlarmType[] alarmTypes) {
        for (final AlarmType alarmType : alarmTypes) {
            resetActiveFlag(alarmType);
        }
    }

    protected static void resetActiveFlag(@NonNull final AlarmType alarmType) {
        if (instance != null) {
            Logger.debug("~!ETAlarmManager", String.format(Locale.ENGLISH, "Resetting %s Alarm Active Flag to FALSE", alarmType.getProperties().name));
            // Zero is the cleared value: isAlarmPending compares the start time against now minus
            // the interval, so 0 lets the next startAlarm schedule.
            SdkConfig.setPreference(instance.application, alarmType.getProperties().activeFlagKey, 0L);
        } else {
            throw new RuntimeException("You must call ETAlarmManager.createInstance() w/Application Context before using this Class.");
        }
    }
}
