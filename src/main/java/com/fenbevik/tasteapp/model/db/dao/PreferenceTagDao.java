/*
 * Looks up preference tag rows by type, alone or with a title, and clears the table; both
 * conversion methods return null, so callers use the rows directly.
 */
package com.fenbevik.tasteapp.model.db.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fenbevik.tasteapp.model.PreferenceTags;
import com.fenbevik.tasteapp.model.db.PreferenceTagDb;

import java.util.List;

public class PreferenceTagDao
        extends AbstractDao<PreferenceTagDb, PreferenceTags> {

    public List<PreferenceTagDb> getAllTags(String type) {
        return new Select().from(PreferenceTagDb.class).where("type = ?",type).execute();
    }

    public PreferenceTagDb getRecipeTags(String type, String title) {
        // Returns the first row matching both type and title, or null when none does.
        return new Select().from(PreferenceTagDb.class).where("type = ? and title = ?", type, title).executeSingle();
    }
    public void removeAll() {
        Delete delete = new Delete();
        delete.from(PreferenceTagDb.class).execute();
    }


    @Override
    public PreferenceTags transformDbToModel(PreferenceTagDb input) {
        return null;
    }

    @Override
    public PreferenceTagDb transformModelToDb(PreferenceTags input) {
        return null;
    }
}
