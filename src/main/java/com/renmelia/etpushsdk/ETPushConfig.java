/*
 * Carries the SDK's start-up settings as an immutable snapshot: the Builder gathers values through
 * chained setters, build copies them into the package-private final fields, and ETPush and its
 * receiver read those fields directly. Only the application is required by the constructor; every
 * other setting keeps its Java default of null or false, except the log level.
 */
package com.renmelia.etpushsdk;

import android.app.Application;

/**
 * The settings ETPush.readyAimFire starts with. Made by its Builder.
 */
public final class ETPushConfig {

    final Application application;
    final String etAppId;
    final String accessToken;
    /**
     * Passed to GoogleCloudMessaging.register on the start-up thread to get the push token.
     */
    final String gcmSenderId;
    final boolean analyticsEnabled;
    final int logLevel;
    /**
     * Read when a notification's tap intent is built; stays null unless set.
     */
    final Class<?> notificationRecipientClass;

    private ETPushConfig(final Builder builder) {
        this.application = builder.application;
        this.etAppId = builder.etAppId;
        this.accessToken = builder.accessToken;
        this.gcmSenderId = builder.gcmSenderId;
        this.analyticsEnabled = builder.analyticsEnabled;
        this.logLevel = builder.logLevel;
        this.notificationRecipientClass = builder.notificationRecipientClass;
    }

    public static final class Builder {

        private final Application application;
        private String etAppId;
        private String accessToken;
        private String gcmSenderId;
        private boolean analyticsEnabled;
        /**
         * Defaults to android.util.Log.DEBUG when setLogLevel is never called.
         */
        private int logLevel = android.util.Log.DEBUG;
        private Class<?> notificationRecipientClass;

        public Builder(final Application application) {
            this.application = application;
        }

        public Builder setEtAppId(final String etAppId) {
            this.etAppId = etAppId;
            return this;
        }

        public Builder setAccessToken(final String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setGcmSenderId(final String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public Builder setAnalyticsEnabled(final boolean analyticsEnabled) {
            // Read by readyAimFire to decide whether to record an app-open item and start the
            // analytics alarm.
            this.analyticsEnabled = analyticsEnabled;
            return this;
        }

        public Builder setPiAnalyticsEnabled(final boolean piAnalyticsEnabled) {
            return this;
        }

        public Builder setLocationEnabled(final boolean locationEnabled) {
            return this;
        }

        public Builder setCloudPagesEnabled(final boolean cloudPagesEnabled) {
            return this;
        }

        /**
         * An android.util.Log level; messages below it are not logged.
         */
        public Builder setLogLevel(final int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * The activity a tapped push notification opens.
         */
        public Builder setNotificationRecipientClass(final Class<?> notificationRecipientClass) {
            this.notificationRecipientClass = notificationRecipientClass;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so later builder changes
         * do not affect configs already built.
         */
        public ETPushConfig build() {
            return new ETPushConfig(this);
        }
    }
}
