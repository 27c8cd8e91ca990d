package com.fenbevik.tasteapp.helper;

public class TimeConversion {

    /**
     * For example 45 gives "45 min", 90 gives "1 hr 30 min" and 120 gives "2 hr". No time (0 or
     * less) gives null.
     */
    public static String convertMinToHrFormat(int minutes) {
        if (minutes <= 0) {
            return null;
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + " min";
        }
        return (rest == 0) ? hours + " hr" : hours + " hr " + rest + " min";
    }
}
