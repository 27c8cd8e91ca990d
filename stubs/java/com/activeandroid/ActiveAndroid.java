// Replacement for ActiveAndroid (library not served): opens the app's SQLite database and wraps its transactions.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static final String DATABASE_NAME = "Application.db";

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /** Opens (creating if needed) the database; tables are created when a model first uses them. */
    public static synchronized void initialize(Context context) {
        dispose();
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    public static synchronized void dispose() {
        TableInfo.clear();
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called");
        }
        return database;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
