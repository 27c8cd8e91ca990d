/*
 * Stores included recipe tags together with a version number, reads them back sorted by tag and
 * reports the highest stored version. A new tag set is written in one transaction; the inherited
 * conversion methods return null, so callers work with the rows directly.
 */
package com.fenbevik.tasteapp.model.db.dao;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fenbevik.tasteapp.model.db.IncludedRecipeTagDb;
import com.fenbevik.tasteapp.model.db.SuggestedTextDb;

import java.util.List;

public class IncludedRecipeTagDao
        extends AbstractDao<SuggestedTextDb, String> {

    public List<IncludedRecipeTagDb> getAllTags() {

        return new Select().from(IncludedRecipeTagDb.class).orderBy("Tags asc").execute();
    }

    public int getCurrentVersion() {
        // The highest version above zero wins; returns 0 when no row has a positive version,
        // including on an empty table.
        IncludedRecipeTagDb includedRecipeTag =new Select().from(IncludedRecipeTagDb.class).where("version > 0").orderBy("version desc").limit(1).executeSingle();

        if(includedRecipeTag != null) {
            return includedRecipeTag.getVersion();
        } else {
            return 0;
        }

    }

    public void insertIncludedRecipeTags(List<String> tags,int version) {

        // Success is marked only after every save, so an exception part-way rolls back the whole
        // batch; endTransaction runs in finally either way.
        ActiveAndroid.beginTransaction();
        try {
            for (String include : tags) {
                IncludedRecipeTagDb includedRecipeTagDb = new IncludedRecipeTagDb();

                includedRecipeTagDb.setTags(include);
                includedRecipeTagDb.setVersion(version);

                includedRecipeTagDb.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception ex) {
            // No processing required here
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    public void removeAllIncludedRecipeTag() {
        Delete delete = new Delete();
        delete.from(IncludedRecipeTagDb.class).execute();
    }

    @Override
    public String transformDbToModel(SuggestedTextDb input) {
        return null;
    }

    @Override
    public SuggestedTextDb transformModelToDb(String input) {
        return null;
    }
}
