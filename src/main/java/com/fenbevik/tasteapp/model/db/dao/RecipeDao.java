/*
 * Reads and writes stored recipes and tracks which ones are favourites or recently viewed, keeping
 * favourites and history in separate tables linked to recipes by guid. Queries over favourites and
 * history inner-join the recipe table on guid, so a favourite or history entry without a recipe
 * row is not returned. Recipe conversion copies simple fields directly and stores nested objects
 * and lists as JSON text through the inherited Gson helpers.
 */
package com.fenbevik.tasteapp.model.db.dao;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fenbevik.fapi.model.CookingInfo;
import com.fenbevik.fapi.model.NutritionalInfo;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeSection;
import com.fenbevik.fapi.model.Related;
import com.fenbevik.tasteapp.model.db.FavouriteRecipeDb;
import com.fenbevik.tasteapp.model.db.RecentlyViewedRecipeDb;
import com.fenbevik.tasteapp.model.db.RecipeDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RecipeDao
        extends AbstractDao<RecipeDb, Recipe> {

    public Boolean checkFavouriteExists(String guid) {

        FavouriteRecipeDb fr =new Select().from(FavouriteRecipeDb.class).where("guid = ?", guid).executeSingle();

        if (fr != null) {
            return true;
        }
        return false;
    }


    public List<RecipeDb> getAllById(String guid) {

        // All recipe rows with the guid, lowest id first.
        return new Select().from(RecipeDb.class).where("guid = ?", guid).orderBy("id").execute();
    }

    public List<RecipeDb> getAllFavourites() {

        // COLLATE NOCASE sorts titles alphabetically regardless of letter case.
        return new Select().from(RecipeDb.class).innerJoin(FavouriteRecipeDb.class)
                .on("recipe.guid = favourite_recipe.guid")
                .orderBy("recipe.title COLLATE NOCASE")
                .execute();
    }

    public RecipeDb getById(String guid) {

        // With several rows per guid, returns the one with the lowest id; null when none match.
        return new Select().from(RecipeDb.class).where("guid = ?", guid).orderBy("id").executeSingle();
    }

    /**
     * Example: three guids give the placeholders "?,?,?" and the values are bound in order,
     * returning only those recipes that are also favourites.
     */
    public List<RecipeDb> getFavouritesByRecipeId(List<String> guids) {

        // one bound parameter per guid
        String placeholders = TextUtils.join(",", Collections.nCopies(guids.size(), "?"));

        return new Select().from(RecipeDb.class).innerJoin(FavouriteRecipeDb.class)
                .on("recipe.guid = favourite_recipe.guid")
                .where("recipe.guid in (" + placeholders + ")", guids.toArray())
                .execute();
    }

    public RecipeDb getRandomFavouriteRecipe() {
        // Picks one favourite at random by ordering on RANDOM() and taking the first row; null
        // when there are no favourites.
        return new Select().from(RecipeDb.class).innerJoin(FavouriteRecipeDb.class)
                .on("recipe.guid = favourite_recipe.guid")
                .orderBy("RANDOM()")
                .limit(1).executeSingle();
    }

    public RecentlyViewedRecipeDb getRecentlyViewedRecipeDb(String guid) {
        return new Select().from(RecentlyViewedRecipeDb.class).where("guid = ?", guid).executeSingle();
    }

    public List<RecipeDb> getRecentlyViewedRecipes(int limit) {

        // Newest view first by the history row's timestamp, at most limit rows.
        return new Select().from(RecipeDb.class).innerJoin(RecentlyViewedRecipeDb.class)
                .on("recipe.guid = recently_viewed_recipe.guid")
                .orderBy("recently_viewed_recipe.timestamp desc")
                .limit(limit)
                .execute();
    }

    public boolean removeFromFavourite(String guid) {

        Delete delete = new Delete();
        // Deletes any favourite row with the guid; the method returns true whether or not a row
        // existed.
        delete.from(FavouriteRecipeDb.class).where("guid = (?)", guid).execute();

        return true;
    }

    public boolean saveToFavourite(String guid) {

        // guid must be non-null; an empty guid or an existing favourite returns false without
        // writing, so this method stores each guid at most once.
        if (!guid.isEmpty() && !checkFavouriteExists(guid)) {
            FavouriteRecipeDb fr = new FavouriteRecipeDb();
            fr.setRecipeGuid(guid);
            fr.save();

            return true;
        }

        return false;

    }

    public List<RecipeDb> searchFavouriteByRecipeName(String searchString) {

        // The search string is wrapped in % so any title containing it matches; SQLite's LIKE
        // ignores case for ASCII letters by default.
        return new Select().from(RecipeDb.class).innerJoin(FavouriteRecipeDb.class)
                .on("recipe.guid = favourite_recipe.guid")
                .where("recipe.title like ?", "%" + searchString + "%")
                .orderBy("recipe.title")
                .execute();
    }

    @Override
    public Recipe transformDbToModel(RecipeDb input) {
        // JSON columns are decoded with the inherited helpers, and a null column decodes to null.
        Recipe recipe = new Recipe();

        recipe.setGuid(input.getGuid());
        recipe.setTitle(input.getTitle());
        recipe.setSlug(input.getSlug());
        recipe.setAuthors(fromJson(input.getAuthors(), ArrayList.class));
        recipe.setSubtitle(input.getSubtitle());
        recipe.setDescription(input.getDescription());
        recipe.setAuthors(fromJson(input.getAuthors(), ArrayList.class));
        recipe.setCategories(fromJson(input.getCategories(), ArrayList.class));
        recipe.setKeywords(fromJson(input.getKeywords(), ArrayList.class));
        recipe.setPublicationIssues(input.getPublicationIssues());
        recipe.setPublicationIssuePage(input.getPublicationIssuePage());
        recipe.setCookingInfo(fromJson(input.getCookingInfo(), CookingInfo.class));
        recipe.setNutritionalInfo(fromJson(input.getNutritionalInfo(), NutritionalInfo.class));
        recipe.setMethodSteps(fromJson(input.getMethodSteps(), ArrayList.class));
        // Sections are decoded as an array and wrapped by Arrays.asList, giving a fixed-size list.
        recipe.setRecipeSections(Arrays.asList(fromJson(input.getRecipeSections(), RecipeSection[].class)));
        // Related data is read from the images column, the same column transformModelToDb writes
        // it to.
        recipe.setRelated(fromJson(input.getImages(), Related.class));

        return recipe;
    }

    @Override
    public RecipeDb transformModelToDb(Recipe input) {
        // Returns null when the model has no guid; otherwise reloads the stored row with that guid
        // so a save updates it, or starts a new one. The row is returned unsaved.
        RecipeDb recipe = null;
        if (input.getGuid() != null) {
            recipe = getById(input.getGuid());
            if (recipe == null) {
                recipe = new RecipeDb();
            }

            recipe.setGuid(input.getGuid());
            recipe.setTitle(input.getTitle());
            recipe.setSlug(input.getSlug());
            recipe.setAuthors(toJson(input.getAuthors()));
            recipe.setSubtitle(input.getSubtitle());
            recipe.setDescription(input.getDescription());
            recipe.setAuthors(toJson(input.getAuthors()));
            recipe.setCategories(toJson(input.getCategories()));
            recipe.setKeywords(toJson(input.getKeywords()));
            recipe.setPublicationIssues(input.getPublicationIssues());
            recipe.setPublicationIssuePage(input.getPublicationIssuePage());
            recipe.setCookingInfo(toJson(input.getCookingInfo()));
            recipe.setNutritionalInfo(toJson(input.getNutritionalInfo()));
            recipe.setMethodSteps(toJson(input.getMethodSteps()));
            recipe.setRecipeSections(toJson(input.getRecipeSections()));
            recipe.setImages(toJson(input.getRelated()));
        }

        return recipe;
    }


}
