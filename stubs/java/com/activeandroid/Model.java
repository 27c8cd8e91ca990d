// Replacement for ActiveAndroid's Model (library not served): a row of the table its @Table names, keyed by column Id.
package com.activeandroid;

import android.content.ContentValues;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row, or updates it once it has an id; returns the row id (-1 if the insert failed). */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        ContentValues values = info.toValues(this);
        if (mId == null) {
            long id = ActiveAndroid.getDatabase().insert(info.getName(), null, values);
            if (id == -1) {
                return id;
            }
            mId = id;
        } else {
            ActiveAndroid.getDatabase().update(info.getName(), values, TableInfo.ID + " = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        TableInfo info = TableInfo.get(getClass());
        ActiveAndroid.getDatabase().delete(info.getName(), TableInfo.ID + " = ?", new String[]{String.valueOf(mId)});
    }
}
