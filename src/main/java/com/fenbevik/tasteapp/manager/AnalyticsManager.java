package com.fenbevik.tasteapp.manager;

import android.app.Activity;
import android.content.Context;

import analytics.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the screens' lifecycle and page states to the analytics service.
 */
public class AnalyticsManager {

    private final Context context;

    public AnalyticsManager(Context context) {
        this.context = context;
    }

    public void collectLifecycleData(Activity activity) {
        AnalyticsService.collectLifecycleData(activity);
    }

    public void pauseCollectingLifecycleData() {
        AnalyticsService.pauseCollectingLifecycleData();
    }

    /**
     * The state is the page name; section and type describe where it sits in the app.
     */
    public void trackState(String state, String section, String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("section", section);
        data.put("type", type);
        data.put("app", context.getPackageName());
        AnalyticsService.trackState(state, data);
    }
}
