package com.renmelia.etpushsdk.database;

import android.content.ContentValues;

/**
 * Monitored geofence locations. Location is off in this app, so nothing writes rows yet.
 */
public final class LocationStore {

    private LocationStore() {
    }

    public static int update(final String where, final String[] whereArgs, final ContentValues values) {
        return EtPushDatabase.get().update("locations", values, where, whereArgs);
    }
}
