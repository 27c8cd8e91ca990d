/*
 * Wraps a recipe DAO and an included-tag DAO so that screens work with API `Recipe` models and
 * view-model lists instead of database rows. Reads go through `RecipeDao`, and each row is
 * converted with `transformDbToModel` before it is returned. Favourites, recently viewed records
 * and saved recipes are written through the same DAO. The included-tag table is refilled from a
 * bundled raw JSON file only when that file carries a newer version. `destroy()` nulls the context
 * and both DAOs, so no other method can be used on the instance after it.
 */
package com.fenbevik.tasteapp.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.fenbevik.fapi.model.Ingredient;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeSection;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.helper.FileHelper;
import com.fenbevik.tasteapp.model.db.IncludedRecipeTagDb;
import com.fenbevik.tasteapp.model.db.RecentlyViewedRecipeDb;
import com.fenbevik.tasteapp.model.db.RecipeDb;
import com.fenbevik.tasteapp.model.db.dao.IncludedRecipeTagDao;
import com.fenbevik.tasteapp.model.db.dao.RecipeDao;
import com.fenbevik.tasteapp.view.model.IngredientsViewModel;
import com.fenbevik.tasteapp.view.model.MethodListViewModel;
import com.fenbevik.tasteapp.view.model.RecipeListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecipeManager {
    Context context;
    private RecipeDao recipeDao;
    IncludedRecipeTagDao includedRecipeTagDao;

    public RecipeManager(Context context) {
        this.context = context;
        this.recipeDao = new RecipeDao();
        this.includedRecipeTagDao = new IncludedRecipeTagDao();
    }

    public boolean checkFavouriteExists(String guid) {
        return recipeDao.checkFavouriteExists(guid);
    }

    public List<MethodListViewModel> convertFapiMethodStepsToViewModel(List<String> steps) {
        List<MethodListViewModel> list = new ArrayList<>();
        for(String step: steps) {
            list.add(new MethodListViewModel(step));
        }
        return list;
    }

    /**
     * Each section's ingredients are copied into a new `ArrayList` before they go into the view
     * model, so the view model holds its own list. Section order and ingredient order follow the
     * input.
     */
    public List<IngredientsViewModel> convertFapiRecipeSectionToViewModel(List<RecipeSection> sections) {
        List<IngredientsViewModel> list = new ArrayList<>();
        for(RecipeSection section: sections) {
            ArrayList<Ingredient> newList = new ArrayList<>();
            for(Ingredient item: section.getIngredients()) {
                newList.add(item);
            }
            list.add(new IngredientsViewModel(section.getTitle(), newList));
        }
        return list;
    }

    public List<RecipeListViewModel> convertRecipeToViewModel(List<Recipe> recipes) {
        List<RecipeListViewModel> list = new ArrayList<>();
        for(Recipe recipe: recipes) {
            list.add(new RecipeListViewModel(recipe));
        }
        return list;
    }

    public void destroy() {
        this.recipeDao = null;
        this.context = null;
        this.includedRecipeTagDao = null;
    }

    /**
     * Each favourite row is turned into a `Recipe` in the order the DAO returns them, and nothing
     * is filtered out.
     */
    public List<Recipe> getAllFavourite() {
        List<RecipeDb> recipeDbs = recipeDao.getAllFavourites();
        List<Recipe> recipes = new ArrayList<>();
        for(RecipeDb recipeDb: recipeDbs) {
            Recipe recipe = recipeDao.transformDbToModel(recipeDb);
            recipes.add(recipe);
        }
        return recipes;
    }

    /**
     * Only guids found among the favourites get a key, always mapped to true. For input [a, b]
     * where only a is a favourite the result is {a=true}, so `get("b")` gives null rather than
     * false and callers must treat a missing key as not favourited.
     */
    public HashMap<String, Boolean> getIsFavouritedMap(List<String> guidList) {
        List<RecipeDb> favourites = recipeDao.getFavouritesByRecipeId(guidList);
        HashMap<String, Boolean> hashRecipeIsFavourite = new HashMap<>();
        for(RecipeDb existingFavourite: favourites) {
            hashRecipeIsFavourite.put(existingFavourite.getGuid(), true);
        }
        return hashRecipeIsFavourite;
    }


    /**
     * Keys are the lowercased tag and values keep the stored spelling, so a case-insensitive
     * lookup returns the original text: "Vegan" is stored as key "vegan" with value "Vegan". Tags
     * that differ only by case share one key, and the later row wins.
     */
    public HashMap<String, String> getIncludedRecipeTagHash() {
        List<IncludedRecipeTagDb> tags = includedRecipeTagDao.getAllTags();
        HashMap<String, String> hashTags = new HashMap<>();
        for(IncludedRecipeTagDb includedRecipeTagDb: tags) {
            hashTags.put(includedRecipeTagDb.getTags().toLowerCase(), includedRecipeTagDb.getTags());
        }
        return hashTags;
    }

    /**
     * Returns null when the DAO finds no favourite row, so callers must null-check.
     */
    public Recipe getRandomFavouriteRecipe() {
        RecipeDb recipe = recipeDao.getRandomFavouriteRecipe();

        if(recipe != null) {
            return recipeDao.transformDbToModel(recipe);
        }
        return null;
    }

    public List<Recipe> getRecentlyViewed(int limit) {
        List<RecipeDb> recipeDbs = recipeDao.getRecentlyViewedRecipes(limit);
        List<Recipe> recipes = new ArrayList<>();
        for(RecipeDb recipeDb: recipeDbs) {
            recipes.add(recipeDao.transformDbToModel(recipeDb));
        }
        return recipes;
    }

    public Recipe getRecipeFromDb(String guid) {
        RecipeDb recipeDb = recipeDao.getById(guid);
        if(recipeDb != null) {
            return recipeDao.transformDbToModel(recipeDb);
        }
        return null;
    }

    public void removeRecipeFromFavourite(String guid) {
        recipeDao.removeFromFavourite(guid);
    }

    /**
     * Reuses the existing recently-viewed row for this guid, so each recipe keeps one row whose
     * timestamp is moved forward. The timestamp is in whole seconds: 12345678 ms is stored as
     * 12345.
     */
    public void saveRecentlyViewed(Recipe recipe) {
        RecentlyViewedRecipeDb existingRecipe = recipeDao.getRecentlyViewedRecipeDb(recipe.getGuid());
        if(existingRecipe == null) {
            existingRecipe = new RecentlyViewedRecipeDb();
        }

        existingRecipe.setRecipeGuid(recipe.getGuid());
        existingRecipe.setTimestamp(System.currentTimeMillis() / 1000);
        existingRecipe.save();
    }

    public RecipeDb saveToDb(Recipe recipe) {
        RecipeDb recipeDb = recipeDao.transformModelToDb(recipe);
        recipeDb.save();
        return recipeDb;
    }

    /**
     * When the DAO reports false, the guid is also removed from favourites before false is
     * returned, so the favourite state follows the returned flag.
     */
    public boolean saveToFavourite(Recipe recipe) {
        Boolean add = recipeDao.saveToFavourite(recipe.getGuid());
        if(add == false) {
            recipeDao.removeFromFavourite(recipe.getGuid());
        }

        return add;
    }

    public List<Recipe> searchFavouriteByRecipeByName(String title) {
        List<Recipe> recipes = new ArrayList<>();
        List<RecipeDb> recipeDbs = recipeDao.searchFavouriteByRecipeName(title);

        for(RecipeDb recipeDb: recipeDbs) {
            recipes.add(recipeDao.transformDbToModel(recipeDb));
        }
        return recipes;
    }

    /**
     * Gson target for the raw tag file; the field names must match the JSON keys.
     */
    public class IncludedRecipeTagResponse {
        public ArrayList<String> includedRecipeTags;
        public int version;
    }

    public void updateIncludedRecipeTagsFromFile() {
        String jsonResult = FileHelper.getRawFileContent(context, R.raw.included_recipe_tags);
        Gson gson = new Gson();
        IncludedRecipeTagResponse response = gson.fromJson(jsonResult, IncludedRecipeTagResponse.class);

        try {
            // Skips only when the version is not positive and the list is also empty. A null
            // response, or a missing list when the version is not positive, throws inside the try,
            // and the catch then leaves the stored tags unchanged.
            if (response.version <= 0 && response.includedRecipeTags.size() <= 0) {
                return;
            }
        } catch(Exception e) {
            // found on file parse issues....
            return;
        }

        // Replaces the tags only when the file version is strictly newer: file 3 over stored 2
        // clears all tags and inserts version 3, while file 2 over stored 2 does nothing. Clearing
        // first keeps tags removed from the file from lingering.
        if (response.version > includedRecipeTagDao.getCurrentVersion()) {
            includedRecipeTagDao.removeAllIncludedRecipeTag();
            includedRecipeTagDao.insertIncludedRecipeTags(response.includedRecipeTags, response.version);
        }
    }
}
