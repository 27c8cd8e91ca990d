/*
 * Reads and writes cookbooks, their collections and sponsors through ActiveAndroid queries,
 * converting between stored rows and app models. A cookbook row keeps its collections as a
 * comma-separated id string, so list reads first resolve those ids into collection rows and then
 * map each row to a model. Saving goes the other way: transformModelToDb builds or reloads a row
 * by slug, then saveCookbook upserts each collection by slug, records the resulting ids and saves
 * the cookbook. Preference lists and images are stored as JSON text and handled by this class's
 * own Gson instance.
 */
package com.fenbevik.tasteapp.model.db.dao;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.fenbevik.tasteapp.model.Collection;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.model.CookbookPreference;
import com.fenbevik.tasteapp.model.Images;
import com.fenbevik.tasteapp.model.Sponsor;
import com.fenbevik.tasteapp.model.db.CollectionDb;
import com.fenbevik.tasteapp.model.db.CookbookDb;
import com.fenbevik.tasteapp.model.db.SponsorDb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CookbookDao
        extends AbstractDao<CookbookDb, Cookbook> {
    /**
     * Own Gson instance, used instead of the inherited helpers for every JSON column in this
     * class.
     */
    private Gson gson = new Gson();


    /**
     * Parses the publish date strings of incoming models; a string without the time-of-day part
     * raises ParseException.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public List<Cookbook> convertCookbookDbListToCookbookList(List<CookbookDb> input) {
        List<Cookbook> cookbookList = new ArrayList<>();

        for (CookbookDb cookbookDb : input) {
            // Collections must be attached before mapping, because transformDbToModel iterates the
            // row's collection list, which is resolved here from the stored id string.
            cookbookDb.setCollections(getCollectionsFromIds(cookbookDb.getCollectionIds()));
            Cookbook cookbook = transformDbToModel(cookbookDb);
            cookbookList.add(cookbook);
        }

        return cookbookList;
    }


    /**
     * Runs the same unfiltered query as getAllCookbooks, returning every cookbook row.
     */
    public List<Cookbook> getAllAvailableCookbooks() {
        List<CookbookDb> dblist = new Select().from(CookbookDb.class).execute();

        return convertCookbookDbListToCookbookList(dblist);
    }

    public List<Cookbook> getAllCookbooks() {
        List<CookbookDb> dblist = new Select().from(CookbookDb.class).execute();

        return convertCookbookDbListToCookbookList(dblist);
    }

    public CookbookDb getBySlug(String slug) {

        // If several rows share the slug, ordering by id makes executeSingle return the one with
        // the lowest id; null when none match.
        return new Select().from(CookbookDb.class).where("slug = ?", slug).orderBy("id").executeSingle();
    }

    public CollectionDb getCollectionBySlug(String slug) {
        return new Select().from(CollectionDb.class).where("slug = ?", slug).executeSingle();
    }


    public CollectionDb getCollectionsFromCollectionId(Long colId) {
        return new Select().from(CollectionDb.class).where("id = ?", colId).executeSingle();
    }

    public List<CollectionDb> getCollectionsFromIds(String ids) {
        // ids goes into the SQL text as-is and must be a comma-separated id list; for example
        // "3,7" from saveCookbook gives Id in (3,7).
        return new Select().from(CollectionDb.class).where("Id in (" + ids + ")").execute();
    }


    public List<Cookbook> getHomepageCookbookCarousel() {
        // Takes the first five rows by Id, then shuffles only those in memory, so the same five
        // cookbooks appear in varying order.
        List<CookbookDb> carouselList = new Select().from(CookbookDb.class).limit(5).orderBy("Id").execute();
        Collections.shuffle(carouselList);

        return convertCookbookDbListToCookbookList(carouselList);
    }

    public List<Cookbook> getRandomCookbooks() {
        // Ordering by SQLite's RANDOM() returns all cookbooks in a new order on each call.
        List<CookbookDb> dblist = new Select().from(CookbookDb.class).orderBy("RANDOM()").execute();

        return convertCookbookDbListToCookbookList(dblist);
    }

    public SponsorDb getSponsorBySponsorSlug(String slug) {
        return new Select().from(SponsorDb.class).where("slug = ?", slug).executeSingle();
    }

    public void removeAllCookbooks() {
        Delete delete = new Delete();
        // Deletes cookbook rows only; collection and sponsor rows stay in place.
        delete.from(CookbookDb.class).execute();
    }


    /**
     * Expects a non-null collection list on input. Each collection is matched to a stored row by
     * slug: a match is updated and re-saved, otherwise the new row is inserted, so cookbooks
     * sharing a collection slug share one row. Returns the id from saving the cookbook.
     */
    public Long saveCookbook(CookbookDb input) {
        List<Long> colIds = new ArrayList<>();
        for (CollectionDb col : input.getCollections()) {
            Long id;
            CollectionDb dbCol = getCollectionBySlug(col.getSlug());
            if (dbCol == null) {
                id = col.save();

            } else {
                dbCol.setImages(col.getImages());
                dbCol.setRecipeCount(col.getRecipeCount());
                dbCol.setSlug(col.getSlug());
                dbCol.setTitle(col.getTitle());
                dbCol.setTopPicks(col.getTopPicks());
                id = dbCol.save();

            }
            // Only positive ids are recorded, so a save returning a non-positive id is left out of
            // the list.
            if (id > 0) {
                colIds.add(id);
            }
        }
        // Example: collection ids 3 and 7 become "3,7", which getCollectionsFromIds later reads
        // back.
        input.setCollectionIds(TextUtils.join(",", colIds));

        return input.save();
    }

    @Override
    public Cookbook transformDbToModel(CookbookDb input) {
        Cookbook book = new Cookbook();
        book.setTitle(input.getTitle());
        book.setSlug(input.getSlug());
        book.setRecipeCount(input.getRecipeCount());
        book.setFeaturedCollectionSlug(input.getFeaturedCollectionSlug());

        CookbookPreference preferences = new CookbookPreference();

        if (input.getCookingStyle() != null) {
            // Decoding into a raw ArrayList yields Gson's default element types, for example
            // strings stay strings and numbers become Double.
            preferences.setCookingStyle(gson.fromJson(input.getCookingStyle(), ArrayList.class));
        }
        if (input.getDifficulty() != null) {
            preferences.setDifficulty(gson.fromJson(input.getDifficulty(), ArrayList.class));
        }
        preferences.setChildFriendly(input.getChildFriendly());
        if (input.getHealthiness() != null) {
            preferences.setHealthiness(gson.fromJson(input.getHealthiness(), ArrayList.class));
        }
        if (input.getWeekendStyle() != null) {
            preferences.setWeekendStyle(gson.fromJson(input.getWeekendStyle(), ArrayList.class));
        }

        book.setPreferences(preferences);

        if (input.getPublishStartDate() != null) {
            book.setPublishStartDate(input.getPublishStartDate().toString());
        }
        if (input.getPublishEndDate() != null) {
            book.setPublishEndDate(input.getPublishEndDate().toString());
        }

        book.setSponsor(input.getSponsor());
        book.setImages(gson.fromJson(input.getImages(), Images.class));
        List<Collection> collectionList = new ArrayList<>();
        for (CollectionDb dbCol : input.getCollections()) {
            Collection col = new Collection();
            col.setDbId(dbCol.getId());
            col.setTitle(dbCol.getTitle());
            col.setImages(gson.fromJson(dbCol.getImages(), Images.class));
            col.setSlug(dbCol.getSlug());
            col.setRecipeCount(dbCol.getRecipeCount());
            col.setTopPicks(dbCol.getTopPicks());
            // Marks the collection whose slug equals the cookbook's featured slug; a null featured
            // slug marks none.
            if (col.getSlug().equals(input.getFeaturedCollectionSlug())) {
                col.setFeatured(true);
            }
            collectionList.add(col);
        }
        book.setCollections(collectionList);

        return book;
    }

    @Override
    public CookbookDb transformModelToDb(Cookbook input) {
        CookbookDb book;
        if (input.getSlug() != null) {
            book = getBySlug(input.getSlug());
            if (book == null) {
                book = new CookbookDb();
            }

            book.setSlug(input.getSlug());
            book.setTitle(input.getTitle());
            book.setImages(gson.toJson(input.getImages()));
            book.setRecipeCount(input.getRecipeCount());

            // A preference list is written only when non-null and non-empty, so an empty list
            // keeps whatever value a reloaded row already holds.
            if (input.getPreferences() != null) {
                if (input.getPreferences().getCookingStyle() != null) {
                    if (input.getPreferences().getCookingStyle().size() > 0) {
                        book.setCookingStyle(gson.toJson(input.getPreferences().getCookingStyle()));
                    }
                }
                if (input.getPreferences().getDifficulty() != null) {
                    if (input.getPreferences().getDifficulty().size() > 0) {
                        book.setDifficulty(gson.toJson(input.getPreferences().getDifficulty()));
                    }
                }
                book.setChildFriendly(input.getPreferences().getChildFriendly());
                if (input.getPreferences().getHealthiness() != null) {
                    if (input.getPreferences().getHealthiness().size() > 0) {
                        book.setHealthiness(gson.toJson(input.getPreferences().getHealthiness()));
                    }

                }
                if (input.getPreferences().getWeekendStyle() != null) {
                    if (input.getPreferences().getWeekendStyle().size() > 0) {
                        book.setWeekendStyle(gson.toJson(input.getPreferences().getWeekendStyle()));
                    }
                }
            }

            try {

                if (input.getPublishStartDate() != null) {

                    final java.util.Date utilDate = sf.parse(input.getPublishStartDate());
                    book.setPublishStartDate(new java.sql.Date(utilDate.getTime()));
                }
                if (input.getPublishEndDate() != null) {
                    final java.util.Date utilDate = sf.parse(input.getPublishEndDate());
                    book.setPublishEndDate(new java.sql.Date(utilDate.getTime()));
                }
            } catch (ParseException ex) {
                ex.toString();
            }

            List<CollectionDb> colList = new ArrayList<>();
            for (Collection col : input.getCollections()) {
                CollectionDb dbCol = new CollectionDb();
                dbCol.setTitle(col.getTitle());
                dbCol.setSlug(col.getSlug());
                dbCol.setRecipeCount(col.getRecipeCount());
                dbCol.setImages(gson.toJson(col.getImages()));
                dbCol.setTopPicks(col.getTopPicks());
                // If several collections are flagged featured, the last one sets the slug; if none
                // is, a reloaded row keeps its previous featured slug.
                if (col.getFeatured()) {
                    book.setFeaturedCollectionSlug(col.getSlug());
                }
                colList.add(dbCol);
            }
            book.setCollections(colList);

            book.setSponsor(input.getSponsor());

            return book;
        }
        return null;
    }

    public Sponsor transformSponsorDbToModel(SponsorDb input) {
        Sponsor sponsor = new Sponsor();
        sponsor.setSlug(input.getSlug());
        sponsor.setUrl(input.getUrl());
        sponsor.setTitle(input.getTitle());
        // Images are stored as JSON text and decoded back into an Images object.
        sponsor.setImages(gson.fromJson(input.getImages(), Images.class));
        return sponsor;
    }

    /**
     * Reuses the stored sponsor with the same slug when there is one, so saving the result updates
     * instead of duplicating; the row is returned unsaved.
     */
    public SponsorDb transformSponsorModelToDb(Sponsor input) {
        SponsorDb sponsor = getSponsorBySponsorSlug(input.getSlug());
        if (sponsor == null) {
            sponsor = new SponsorDb();
        }

        sponsor.setSlug(input.getSlug());
        sponsor.setTitle(input.getTitle());
        sponsor.setUrl(input.getUrl());
        sponsor.setImages(gson.toJson(input.getImages()));

        return sponsor;
    }


}
