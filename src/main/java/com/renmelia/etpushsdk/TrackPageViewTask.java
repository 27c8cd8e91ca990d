/*
 * Builds one page-view analytics record from a url, title, item and search term, and inserts it
 * into the analytics store marked ready to send. The strings go into a JSON payload with a fixed
 * api_endpoint and the timestamp. A missing url or a JSON error leaves no record, a failed insert
 * is logged, and no exception escapes run.
 */
package com.renmelia.etpushsdk;

import android.text.TextUtils;

import com.renmelia.etpushsdk.data.WamaItem;
import com.renmelia.etpushsdk.database.AnalyticItemStore;
import com.renmelia.etpushsdk.util.Logger;
import com.renmelia.etpushsdk.util.SdkConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Runnable task that creates a WamaItem for tracking Page Views
 */
final class TrackPageViewTask implements Runnable {

    /**
     * Expects url, title, item and search at indexes 0 to 3; a shorter array throws inside run and
     * is logged by the outer catch.
     */
    final String[] pageParams;
    final long timestamp;

    TrackPageViewTask(final String[] pageParams, final long timestamp) {
        this.pageParams = pageParams;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try {
            Logger.debug("~!ETAnalytics", "addTrackPageViewAnalyticItemToDb thread started");
            ETPush.ensureInitialized();
            final String url = this.pageParams[0];
            final String title = this.pageParams[1];
            final String item = this.pageParams[2];
            final String search = this.pageParams[3];
            WamaItem wamaItem = new WamaItem(SdkConfig.getDeviceId());
            wamaItem.setEventDate(this.timestamp);
            wamaItem.setWamaAppKey("00000000-0000-0000-0000-000000000000");
            wamaItem.setAnalyticType(999);
            try {
                final JSONObject payload = new JSONObject();
                payload.put("api_endpoint", "track_view");
                payload.put("timestamp", this.timestamp);
                // The url is the only required field; throwing JSONException sends this case to
                // the catch below, which drops the record.
                if (TextUtils.isEmpty(url) || url.trim().length() <= 0) {
                    throw new JSONException("Track Page View analytic event must contain a url.");
                }
                String safeData = url.trim();
                // Length is counted in chars; a longer value keeps its first 1024 chars and is
                // trimmed again, so a 1500-char url with a space only at index 1023 ends up 1023
                // chars long.
                if (safeData.length() > 1024) {
                    safeData = safeData.substring(0, 1024).trim();
                    Logger.error("~!ETAnalytics", String.format(Locale.ENGLISH, "Track Page View analytic event Url is larger than %d bytes, truncating data.", 1024));
                }
                payload.put("url", safeData);
                // Optional fields are left out of the payload when null, empty or only whitespace,
                // and they get the same 1024-char cut as the url.
                if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
                    safeData = title.trim();
                    if (safeData.length() > 1024) {
                        safeData = safeData.substring(0, 1024).trim();
                        Logger.error("~!ETAnalytics", String.format(Locale.ENGLISH, "Track Page View analytic event Title is larger than %d bytes, truncating data.", 1024));
                    }
                    payload.put("title", safeData);
                }
                if (!TextUtils.isEmpty(item) && item.trim().length() > 0) {
                    safeData = item.trim();
                    if (safeData.length() > 1024) {
                        safeData = safeData.substring(0, 1024).trim();
                        Logger.error("~!ETAnalytics", String.format(Locale.ENGLISH, "Track Page View analytic event Item is larger than %d bytes, truncating data.", 1024));
                    }
                    payload.put("item", safeData);
                }
                if (!TextUtils.isEmpty(search) && search.trim().length() > 0) {
                    safeData = search.trim();
                    if (safeData.length() > 1024) {
                        safeData = safeData.substring(0, 1024).trim();
                        Logger.error("~!ETAnalytics", String.format(Locale.ENGLISH, "Track Page View analytic event Search Term is larger than %d bytes, truncating data.", 1024));
                    }
                    payload.put("search", safeData);
                }
                wamaItem.setJsonPayload(payload.toString());
            } catch (JSONException ex) {
                Logger.error("~!ETAnalytics", String.format(Locale.ENGLISH, "Failed to create trackPageView analytic event: %s", ex.getMessage()), ex);
                // Null tells the insert step below that building failed, so no partial record is
                // stored.
                wamaItem = null;
            }
            if (null != wamaItem) {
                try {
                    // Marked ready before insertion; an insert failure is logged with its own
                    // message and the task still ends normally.
                    wamaItem.setReadyToSend(true);
                    AnalyticItemStore.insert(wamaItem);
                } catch (Exception ex) {
                    Logger.error("~!ETAnalytics", String.format(Locale.ENGLISH, "Failed to create our analytic event in db: %s", ex.getMessage()), ex);
                }
            }
        } catch (Exception ex) {
            Logger.error("~!ETAnalytics", ex.getMessage(), ex);
        }
        // Logged on every path, since both try blocks catch all exceptions.
        Logger.debug("~!ETAnalytics", "addTrackPageViewAnalyticItemToDb thread ended");
    }
}
