/*
 * Keeps text suggestions in one ActiveAndroid table, split by type into versioned search
 * suggestions, trending tags stored with version 0, and history entries. The batch inserts for
 * search rows and for trending rows each run in a single transaction. Each removal deletes one
 * type and leaves the others. The transform methods map rows to SuggestedText by type and text
 * alone.
 */
package com.fenbevik.tasteapp.model.db.dao;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fenbevik.tasteapp.model.SuggestedText;
import com.fenbevik.tasteapp.model.db.SuggestedTextDb;

import java.util.List;

public class SuggestedTextDao extends AbstractDao<SuggestedTextDb, SuggestedText> {
    /**
     * Returns the highest version among search rows, or 0 when no row has a version above 0. For
     * example, rows at versions 3 and 5 give 5.
     */
    public int getCurrentSuggestedSearchVersion() {
        SuggestedTextDb stdb = new Select()
                .from(SuggestedTextDb.class)
                .where("type = ? and version > 0", SuggestedText.SUGGESTED_TYPE_SEARCH)
                .orderBy("version desc")
                .limit(1)
                .executeSingle();

        if (stdb != null) {
            return stdb.getVersion();
        }
        return 0;
    }

    /**
     * The order comes from SQLite's random(), so each call can return a different subset of at
     * most limit trending rows.
     */
    public List<SuggestedTextDb> getRandomTrendingSearchTags(int limit) {
        return new Select()
                .distinct()
                .from(SuggestedTextDb.class)
                .where("type = ?", SuggestedText.SUGGESTED_TYPE_TRENDING)
                .orderBy("random()")
                .limit(limit)
                .execute();
    }

    /**
     * Grouping on text returns one row per distinct text, with higher ids listed first.
     */
    public List<SuggestedTextDb> getSuggestedHistory() {
        return new Select()
                .distinct()
                .from(SuggestedTextDb.class)
                .where("type = ?", SuggestedText.SUGGESTED_TYPE_HISTORY)
                .groupBy("text")
                .orderBy("id desc")
                .execute();
    }

    /**
     * Matches the input anywhere inside the stored text through LIKE, so a % or _ in the input
     * acts as a wildcard. It returns at most 10 rows, one per distinct text, sorted by text; for
     * example, "chick" matches "roast chicken".
     */
    public List<SuggestedTextDb> getSuggestedSearch(String text) {
        return new Select()
                .distinct()
                .from(SuggestedTextDb.class)
                .where("type = ? and text like ?", SuggestedText.SUGGESTED_TYPE_SEARCH, "%" + text + "%")
                .groupBy("text")
                .orderBy("text")
                .limit(10)
                .execute();
    }

    /**
     * Needs an exact match on both type and text, and returns null when there is none.
     */
    public SuggestedTextDb getSuggestedText(String type, String text) {
        return new Select()
                .from(SuggestedTextDb.class)
                .where("type = ? and text = ?", type, text)
                .executeSingle();
    }

    public List<SuggestedTextDb> getTrendingSearch() {
        return new Select()
                .distinct()
                .from(SuggestedTextDb.class)
                .where("type = ?", SuggestedText.SUGGESTED_TYPE_TRENDING)
                .execute();
    }

    /**
     * Every row in the batch gets the same version, and existing search rows stay until
     * removeAllSuggested runs. An exception is swallowed; setTransactionSuccessful is then
     * skipped, so endTransaction rolls back every row from this call.
     */
    public void insertSuggestedText(List<String> suggestedText, int version) {
        ActiveAndroid.beginTransaction();
        try {
            SuggestedTextDb suggestedTextDb;
            for (String s : suggestedText) {
                suggestedTextDb = new SuggestedTextDb();
                suggestedTextDb.setType(SuggestedText.SUGGESTED_TYPE_SEARCH);
                suggestedTextDb.setText(s);
                suggestedTextDb.setVersion(version);
                suggestedTextDb.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void insertTrendingSearchTagText(List<String> hashTags) {
        ActiveAndroid.beginTransaction();
        try {
            SuggestedTextDb trendingHashTagDb;
            for (String s : hashTags) {
                trendingHashTagDb = new SuggestedTextDb();
                trendingHashTagDb.setType(SuggestedText.SUGGESTED_TYPE_TRENDING);
                trendingHashTagDb.setText(s);
                // Version 0 keeps trending rows out of getCurrentSuggestedSearchVersion, which
                // also filters on version > 0.
                trendingHashTagDb.setVersion(0);
                trendingHashTagDb.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void removeAllSuggested() {
        new Delete().from(SuggestedTextDb.class).where("type = ?", SuggestedText.SUGGESTED_TYPE_SEARCH).execute();
    }

    public void removeAllTrendingSearchTag() {
        new Delete().from(SuggestedTextDb.class).where("type = ?", SuggestedText.SUGGESTED_TYPE_TRENDING).execute();
    }

    @Override
    public SuggestedText transformDbToModel(SuggestedTextDb suggestedTextDb) {
        // Only type and text carry over; the id and version are dropped.
        return new SuggestedText(suggestedTextDb.getType(), suggestedTextDb.getText());
    }

    @Override
    public SuggestedTextDb transformModelToDb(SuggestedText suggestedText) {
        // Reusing an existing row with the same type and text means that saving the result updates
        // that row rather than adding a duplicate. The returned row is not saved here.
        SuggestedTextDb db = getSuggestedText(suggestedText.getType(), suggestedText.getText());
        if (db == null) {
            db = new SuggestedTextDb();
        }
        db.setText(suggestedText.getText());
        db.setType(suggestedText.getType());
        return db;
    }

}
