/*
 * Shows short toasts, plus a debug helper that decides from the build whether to toast.
 */
package com.fenbevik.tasteapp.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

public class NotificationUtils {

    /**
     * Logged always; shown as a toast only in a debuggable build.
     */
    public static void showDebugMessage(Context context, String message) {
        Log.d("TasteApp", message);
        // The flag comes from the running app's own info, so a release build only writes the log
        // line.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showToast(context, message);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
