/*
 * Stores registration JSON strings in the registrations table through the shared EtPushDatabase
 * helper. They are read back oldest first and deleted by id.
 */
package com.renmelia.etpushsdk.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Registrations waiting to be sent to the push service, as JSON.
 */
public final class RegistrationStore {

    private static final String TABLE = "registrations";

    private RegistrationStore() {
    }

    public static long insert(final String json) {
        final ContentValues values = new ContentValues();
        values.put("json", json);
        // insertOrThrow raises an SQLException on failure instead of returning -1. It returns the
        // new row id.
        return EtPushDatabase.get().insertOrThrow(TABLE, null, values);
    }

    public static long count() {
        // Counts every row in the table, sent or not.
        return DatabaseUtils.queryNumEntries(EtPushDatabase.get(), TABLE);
    }

    /**
     * All saved registrations by id, oldest first.
     */
    public static LinkedHashMap<Integer, String> readAll() {
        return EtPushDatabase.readJson(TABLE, null, null);
    }

    public static void delete(final Collection<Integer> ids) {
        EtPushDatabase.delete(TABLE, ids);
    }
}
