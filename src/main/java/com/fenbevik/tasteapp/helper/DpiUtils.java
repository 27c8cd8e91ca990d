/*
 * Converts dp sizes to pixels and measures the screen diagonal in inches.
 */
package com.fenbevik.tasteapp.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DpiUtils {

    public static int toPixels(int dp, DisplayMetrics metrics) {
        // Rounds to the nearest pixel, so 1 dp at density 1.5 gives 1.5, which rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * Screen diagonal in inches.
     */
    public static double getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
