/*
 * Keeps one SQLiteOpenHelper for the whole process, holding the registrations, analytic_items and
 * locations tables. init must run before any store call, because get throws until then. Both init
 * and get are synchronized on the class, so a re-init cannot swap the helper while get is reading
 * it. readJson and delete are the shared read and delete paths that RegistrationStore and
 * AnalyticItemStore reuse with their own table names.
 */
package com.renmelia.etpushsdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The SDK's SQLite database, shared by RegistrationStore, AnalyticItemStore and LocationStore.
 * ETPush.readyAimFire opens it through init.
 */
public final class EtPushDatabase extends SQLiteOpenHelper {

    private static EtPushDatabase instance;

    private EtPushDatabase(final Context context) {
        // Version 1 names the schema that onCreate builds the first time the file is opened.
        super(context, "etpush.db", null, 1);
    }

    public static synchronized void init(final Context context) {
        // A second init closes the previous helper before replacing it, so its open connection is
        // released.
        if (instance != null)
            instance.close();
        // The helper holds the application context, so it never keeps a short-lived context such
        // as an Activity alive.
        instance = new EtPushDatabase(context.getApplicationContext());
    }

    static synchronized SQLiteDatabase get() {
        if (instance == null)
            throw new IllegalStateException("ETPush.readyAimFire() has not run.");
        // The first call opens or creates the file, which runs onCreate once.
        return instance.getWritableDatabase();
    }

    /**
     * The json column of the rows that match, by id, oldest first.
     */
    static LinkedHashMap<Integer, String> readJson(final String table, final String where, final String[] whereArgs) {
        final LinkedHashMap<Integer, String> rows = new LinkedHashMap<>();
        // Ordering by the AUTOINCREMENT id gives oldest first, since ids only grow.
        final Cursor cursor = get().query(table, new String[]{"id", "json"}, where, whereArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                rows.put(cursor.getInt(0), cursor.getString(1));
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return rows;
    }

    static void delete(final String table, final Collection<Integer> ids) {
        // Each id is deleted with its own statement. An id with no row deletes nothing, and an
        // empty collection changes nothing.
        for (final Integer id : ids) {
            get().delete(table, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE registrations (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
        db.execSQL("CREATE TABLE analytic_items (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL, ready_to_send INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE locations (id TEXT PRIMARY KEY, location_type INTEGER, active INTEGER)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
