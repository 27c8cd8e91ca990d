/*
 * Holds fixed settings for the SDK's three background send alarms: each AlarmType constant carries
 * one AlarmProperties whose action, keys and request code come from a short send type string.
 */
package com.renmelia.etpushsdk;

import android.app.AlarmManager;

/**
 * The alarms AlarmScheduler keeps, one per send type, and their backoff settings.
 */
public final class AlarmConfig {

    private AlarmConfig() {
    }

    public enum AlarmType {
        REGISTRATION(new AlarmProperties("Registration", "et_registration", 1001)),
        ET_ANALYTICS(new AlarmProperties("ET Analytics", "et_analytics", 1002)),
        WAMA(new AlarmProperties("PI Analytics", "et_wama", 1003));

        private final AlarmProperties properties;

        AlarmType(final AlarmProperties properties) {
            this.properties = properties;
        }

        public AlarmProperties getProperties() {
            return properties;
        }
    }

    /**
     * Each alarm first waits defaultInterval; every retry waits intervalMultiplier times longer, up
     * to maxInterval (one day).
     */
    public static final class AlarmProperties {
        public final String name;
        public final String action;
        public final String sendType;
        public final int requestCode;
        public final String intervalKey;
        public final String activeFlagKey;
        /**
         * In milliseconds the waits run 60,000, 120,000, 240,000 and so on; the eleventh is
         * 61,440,000, and from the twelfth on the cap of 86,400,000 applies.
         */
        public final long defaultInterval = 60000L;
        public final double intervalMultiplier = 2.0;
        public final long maxInterval = AlarmManager.INTERVAL_DAY;

        AlarmProperties(final String name, final String sendType, final int requestCode) {
            this.name = name;
            // Derived from sendType: for "et_registration" the action is
            // "com.renmelia.etpushsdk.SEND_et_registration".
            this.action = "com.renmelia.etpushsdk.SEND_" + sendType;
            this.sendType = sendType;
            this.requestCode = requestCode;
            // Both keys also come from sendType, as in "et_analytics_alarm_interval" and
            // "et_analytics_alarm_active_since", so the three types never share a key.
            this.intervalKey = sendType + "_alarm_interval";
            this.activeFlagKey = sendType + "_alarm_active_since";
        }
    }
}
