// Stand-in for the hosted analytics service: it records what it is told, in memory, and sends nothing.
package analytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AnalyticsService {

    private static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    private AnalyticsService() {
    }

    public static void collectLifecycleData(Activity activity) {
        RECORDED.add("lifecycle:start:" + activity.getClass().getSimpleName());
    }

    public static void pauseCollectingLifecycleData() {
        RECORDED.add("lifecycle:pause");
    }

    public static void trackState(String state, Map<String, Object> data) {
        RECORDED.add("state:" + state + " " + data);
    }

    public static List<String> getRecorded() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }
}
