package com.renmelia.etpushsdk.util;

import android.util.Log;

/**
 * The SDK's log, on android.util.Log. Messages below the level set by ETPushConfig.setLogLevel
 * (android.util.Log levels: 3 debug, 5 warn, 6 error) are dropped. A null message is logged as
 * "null".
 */
public final class Logger {

    private static int logLevel = Log.DEBUG;

    private Logger() {
    }

    public static void setLogLevel(final int level) {
        logLevel = level;
    }

    public static void debug(final String tag, final String message) {
        if (logLevel <= Log.DEBUG)
            Log.d(tag, String.valueOf(message));
    }

    public static void warn(final String tag, final String message) {
        if (logLevel <= Log.WARN)
            Log.w(tag, String.valueOf(message));
    }

    public static void error(final String tag, final String message) {
        if (logLevel <= Log.ERROR)
            Log.e(tag, String.valueOf(message));
    }

    public static void error(final String tag, final String message, final Throwable throwable) {
        if (logLevel <= Log.ERROR)
            Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * For states that should never happen; always logged.
     */
    public static void wtf(final String tag, final String message) {
        Log.wtf(tag, String.valueOf(message));
    }
}
