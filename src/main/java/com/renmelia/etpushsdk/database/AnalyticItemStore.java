package com.renmelia.etpushsdk.database;

import android.content.ContentValues;

import com.renmelia.etpushsdk.data.AnalyticItem;
import com.renmelia.etpushsdk.data.EtAnalyticItem;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Analytic items waiting to be sent, kept in the JSON form that is sent (EtAnalyticItem.toJson).
 */
public final class AnalyticItemStore {

    private static final String TABLE = "analytic_items";

    private AnalyticItemStore() {
    }

    public static long insert(final AnalyticItem item) {
        final ContentValues values = new ContentValues();
        values.put("json", new EtAnalyticItem(item).toJson());
        values.put("ready_to_send", item.isReadyToSend() ? 1 : 0);
        return EtPushDatabase.get().insertOrThrow(TABLE, null, values);
    }

    /**
     * The items marked ready to send, by id, oldest first.
     */
    public static LinkedHashMap<Integer, String> readReadyToSend() {
        return EtPushDatabase.readJson(TABLE, "ready_to_send = ?", new String[]{"1"});
    }

    public static void delete(final Collection<Integer> ids) {
        EtPushDatabase.delete(TABLE, ids);
    }
}
