/*
 * Handles the Play Services result of a geofence request made by ETLocationManager. The result is
 * treated as a Status, and its outcome is logged per operation, listing each region on a
 * successful add or remove. A failed add also marks stored locations inactive through
 * LocationStore; failed removals are only logged. The operation and region list are fixed at
 * construction and read on every result.
 */
package com.renmelia.etpushsdk;

import android.content.ContentValues;

import com.renmelia.etpushsdk.database.LocationStore;
import com.renmelia.etpushsdk.util.Logger;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.Locale;

/*
 * Callback Class for when we are Adding, Removing or Removing All Geo Fences.
 */
class LocationResultCallback implements ResultCallback {

    /**
     * Used only to turn a Status into readable error text for the logs.
     */
    final ETLocationManager manager;
    /**
     * Read only for its size and each entry's string form in the logs; the REMOVE_ALL branches do
     * not touch it.
     */
    final List regions;
    final ETLocationManager.GeofenceOperation operation;

    LocationResultCallback(final ETLocationManager manager, final ETLocationManager.GeofenceOperation operation, final List regions) {
        this.manager = manager;
        this.operation = operation;
        this.regions = regions;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes the request yielded a Status; any other Result type throws
        // ClassCastException here.
        final Status status = (Status) result;
        handleStatus(status);
    }

    /**
     * Can also be called directly with a Status; onResult only casts and delegates here.
     */
    public void handleStatus(final Status status) {
        Logger.debug("~!ETLocationManager", String.format(Locale.ENGLISH, "PendingResult<Status> Code: %d, Message: %s, isSuccess: %s",
                status.getStatusCode(),
                this.manager.getErrorString(status),
                status.isSuccess()));
        // Success and failure each switch on the same operation; the default branches are reached
        // only by an operation value outside the three handled ones.
        if (status.isSuccess()) {
            switch (this.operation) {
                case ADD_FENCES: {
                    Logger.debug("~!ETLocationManager", String.format(Locale.ENGLISH, "SUCCESS: %s Region(s) Added", this.regions.size()));
                    for (final Object region : this.regions) {
                        Logger.debug("~!ETLocationManager", String.format(Locale.ENGLISH, "Now Monitoring Region: %s", region));
                    }
                    break;
                }
                case REMOVE_FENCES: {
                    Logger.debug("~!ETLocationManager", String.format(Locale.ENGLISH, "SUCCESS: %s Region(s) Removed", this.regions.size()));
                    for (final Object region : this.regions) {
                        Logger.debug("~!ETLocationManager", String.format(Locale.ENGLISH, "No Longer Monitoring Region: %s", region));
                    }
                    break;
                }
                case REMOVE_ALL: {
                    Logger.debug("~!ETLocationManager", "SUCCESS: All Regions removed!");
                    break;
                }
                default: {
                    Logger.wtf("~!ETLocationManager", "We should not be here.");
                    break;
                }
            }
        } else {
            switch (this.operation) {
                case ADD_FENCES: {
                    Logger.warn("~!ETLocationManager", String.format(Locale.ENGLISH, "%s: Unable to monitor %s geofences, set them to inactive in db.", this.manager.getErrorString(status), this.regions.size()));
                    // Sets active to 0 on every stored row whose location_type is 1, not only the
                    // regions in this request; any store error is logged and swallowed so the
                    // callback does not throw.
                    try {
                        final ContentValues values = new ContentValues();
                        values.put("active", 0);
                        LocationStore.update("location_type = ?", new String[]{String.valueOf(1)}, values);
                    } catch (Exception ex) {
                        Logger.error("~!ETLocationManager", ex.getMessage(), ex);
                    }
                    break;
                }
                case REMOVE_FENCES: {
                    Logger.warn("~!ETLocationManager", String.format(Locale.ENGLISH, "%s: Unable to remove %s monitored geofences.", this.manager.getErrorString(status), this.regions.size()));
                    break;
                }
                case REMOVE_ALL: {
                    Logger.warn("~!ETLocationManager", String.format(Locale.ENGLISH, "%s: Unable to remove ALL geofences.", this.manager.getErrorString(status)));
                    break;
                }
                default: {
                    Logger.wtf("~!ETLocationManager", "We should not be here.");
                    break;
                }
            }
        }
    }
}
