/*
 * Exercises the DAOs that map app and API models to ActiveAndroid tables: recipes and favourites,
 * the shopping list, the questionnaire, cookbooks with their collections and sponsors, preference
 * tags, versioned included tags, and suggested and trending searches. setUp initializes
 * ActiveAndroid on the Robolectric application before each test, and tearDown disposes it
 * afterwards. Models are built from JSON with the Gson deserializers, saved through each DAO's
 * transform methods and read back. The tests then check lookups, result order, the merging of rows
 * with the same key and the round trip of nested fields.
 */
package com.fenbevik.tasteapp.model.db.dao;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.fenbevik.fapi.deserializer.RecipeDeserializer;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.model.Collection;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.model.CookbookResponse;
import com.fenbevik.tasteapp.model.Questionnaire;
import com.fenbevik.tasteapp.model.Sponsor;
import com.fenbevik.tasteapp.model.SuggestedText;
import com.fenbevik.tasteapp.model.db.IncludedRecipeTagDb;
import com.fenbevik.tasteapp.model.db.PreferenceTagDb;
import com.fenbevik.tasteapp.model.db.QuestionnaireDb;
import com.fenbevik.tasteapp.model.db.RecipeDb;
import com.fenbevik.tasteapp.model.db.ShoppingListDb;
import com.fenbevik.tasteapp.model.db.SuggestedTextDb;
import com.fenbevik.tasteapp.model.deserializer.CookbookResponseDeserializer;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local tables through the app's DAOs, on the database ActiveAndroid opens as TasteAppApplication does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoTest {

    @Before
    public void setUp() {
        // Every DAO call and save() below needs ActiveAndroid initialized first.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Disposing here lets the next test's setUp initialize it afresh.
        ActiveAndroid.dispose();
    }

    private static Recipe recipe(String guid, String title) {
        // A minimal recipe in the shape RecipeDeserializer reads. It has two sections, Pasta with
        // one ingredient and Sauce with two, so section and ingredient order can be checked after
        // a round trip. The lemon ingredient has no measure, and cream has quantity 100.
        String json = "{\"id\":\"" + guid + "\",\"title\":\"" + title + "\",\"keywords\":[\"lemon\"],\"methodSteps\":[\"Boil\"],"
                + "\"cookingInfo\":{\"prepTime\":5},\"nutritionalInfo\":{\"energy\":1800},"
                + "\"recipeSections\":[{\"title\":\"Pasta\",\"ingredients\":[{\"ingredientId\":\"i1\",\"quantity\":200,\"measure\":\"g\",\"description\":\"spaghetti\"}]},"
                + "{\"title\":\"Sauce\",\"ingredients\":[{\"ingredientId\":\"i2\",\"quantity\":1,\"description\":\"lemon\"},"
                + "{\"ingredientId\":\"i3\",\"quantity\":100,\"measure\":\"ml\",\"description\":\"cream\"}]}],"
                + "\"related\":{\"images\":[{\"url\":\"http://127.0.0.1:8089/images/" + guid + ".jpg\"}]}}";
        return new GsonBuilder().registerTypeAdapter(Recipe.class, new RecipeDeserializer()).create().fromJson(json, Recipe.class);
    }

    /**
     * Keeps the query's order, so asserting on this list also checks the order of the rows.
     */
    private static List<String> titles(List<RecipeDb> rows) {
        List<String> titles = new ArrayList<>();
        for (RecipeDb row : rows) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    @Test
    public void storedRecipesAndFavourites() {
        RecipeDao dao = new RecipeDao();
        Recipe pasta = recipe("r1", "lemon pasta");
        dao.transformModelToDb(pasta).save();
        dao.transformModelToDb(recipe("r2", "Banana bread")).save();
        pasta.setTitle("Lemon pasta");
        dao.transformModelToDb(pasta).save();
        // Saving r1 a second time with a changed title must update the row found by the recipe id
        // rather than add one, so r1 has exactly one row.
        assertEquals(1, dao.getAllById("r1").size());

        // saveToFavourite returns true when it marks a recipe and false when the recipe is already
        // a favourite.
        assertTrue(dao.saveToFavourite("r1"));
        assertTrue(dao.saveToFavourite("r2"));
        assertFalse(dao.saveToFavourite("r1"));
        // Banana bread comes first even though r1 was marked first, so the result is not in
        // marking order.
        assertEquals(Arrays.asList("Banana bread", "Lemon pasta"), titles(dao.getAllFavourites()));
        // pasta matches Lemon pasta, so the search is not limited to the start of the title.
        assertEquals(Arrays.asList("Lemon pasta"), titles(dao.searchFavouriteByRecipeName("pasta")));
        // r9 has no stored recipe and is left out rather than failing the lookup.
        assertEquals(Arrays.asList("Banana bread"), titles(dao.getFavouritesByRecipeId(Arrays.asList("r2", "r9"))));

        // Reading r1 back rebuilds the nested model. Section and ingredient order, the float
        // quantity, the image URL and the energy value all survive the table round trip.
        Recipe back = dao.transformDbToModel(dao.getById("r1"));
        assertEquals("cream", back.getRecipeSections().get(1).getIngredients().get(1).getDescription());
        assertEquals(200f, back.getRecipeSections().get(0).getIngredients().get(0).getQuantity(), 0f);
        assertEquals("http://127.0.0.1:8089/images/r1.jpg", back.getRelated().getImages().get(0).getUrl());
        assertEquals(1800, back.getNutritionalInfo().getEnergy());

        dao.removeFromFavourite("r1");
        assertFalse(dao.checkFavouriteExists("r1"));
        // Removing one favourite leaves the other in place.
        assertEquals(Arrays.asList("Banana bread"), titles(dao.getAllFavourites()));
    }

    @Test
    public void shoppingListKeepsOneCopyPerRecipeInRecipeOrder() {
        ShoppingListDao dao = new ShoppingListDao();
        Recipe pasta = recipe("r1", "Lemon pasta");
        assertTrue(dao.saveToDb(dao.transformModelToDb(pasta)));
        // saveToDb returns false for a recipe already on the list, so adding the same recipe twice
        // adds no rows.
        assertFalse(dao.saveToDb(dao.transformModelToDb(pasta)));
        assertTrue(dao.recipeAlreadyAddedToShoppingList("r1"));
        assertFalse(dao.recipeAlreadyAddedToShoppingList("r2"));
        // The custom item is filed under My items as both recipe name and group name, as the
        // listing below shows.
        ShoppingListDb milk = dao.addCustomShoppingListItem("Milk");

        List<ShoppingListDb> items = dao.getAllItems();
        List<String> names = new ArrayList<>();
        for (ShoppingListDb item : items) {
            names.add(item.getRecipeName() + "/" + item.getGroupName() + "/" + item.getItemName());
        }
        // Rows come back recipe by recipe, section by section and ingredient by ingredient, with
        // the custom item last. Each entry reads recipe/group/item.
        assertEquals(Arrays.asList("Lemon pasta/Pasta/spaghetti", "Lemon pasta/Sauce/lemon", "Lemon pasta/Sauce/cream",
                "My items/My items/Milk"), names);
        // Index 2 is cream, and its quantity of 100 carries over from the recipe JSON.
        assertEquals(100f, items.get(2).getQuantity(), 0f);

        ShoppingListDb stored = dao.getShoppingListItemById(milk.getId());
        stored.setPurchased(1);
        stored.save();
        // Reading the row again after save shows that the purchased value was stored, not only set
        // on the object.
        assertEquals(1, dao.getShoppingListItemById(milk.getId()).getPurchased());

        // Removing by recipe name takes only the custom row and leaves the three recipe rows.
        dao.removeItemByRecipeNames(Arrays.asList("My items"));
        assertEquals(3, dao.getAllItems().size());
        dao.removeItemByRecipeId("r1");
        assertTrue(dao.getAllItems().isEmpty());
    }

    /**
     * Two cookbooks share the collection slug pasta but differ in recipe count (5 and 6) and
     * featured flag. The second cookbook gives preferences as an empty array rather than an
     * object. The first cookbook's sponsor slug points to the single sponsor entry.
     */
    private static final String BUNDLE = "{\"cookbooks\":["
            + "{\"title\":\"Weeknight\",\"slug\":\"weeknight\",\"recipeCount\":12,\"images\":{\"m\":\"http://127.0.0.1:8089/images/wk.jpg\"},"
            + "\"preferences\":{\"childFriendly\":true,\"cookingStyle\":[\"Quick\"],\"difficulty\":[1,2],\"healthiness\":[3],\"weekendStyle\":[]},"
            + "\"publishStartDate\":\"2024-01-02 10:00:00\",\"sponsor\":\"acme\",\"collections\":["
            + "{\"title\":\"Pasta\",\"slug\":\"pasta\",\"recipeCount\":5,\"topPicks\":\"pasta-top\",\"featured\":true},"
            + "{\"title\":\"Soups\",\"slug\":\"soups\",\"recipeCount\":3,\"topPicks\":\"soups-top\",\"featured\":false}]},"
            + "{\"title\":\"Baking\",\"slug\":\"baking\",\"recipeCount\":4,\"preferences\":[],\"collections\":["
            + "{\"title\":\"Pasta\",\"slug\":\"pasta\",\"recipeCount\":6,\"topPicks\":\"pasta-top\",\"featured\":false}]}],"
            + "\"sponsors\":[{\"slug\":\"acme\",\"title\":\"Acme\",\"url\":\"http://127.0.0.1:8089/acme\",\"images\":{\"s\":\"http://127.0.0.1:8089/images/acme.png\"}}]}";

    @Test
    public void cookbookWithoutPreferencesIsRead() {
        // A cookbook with no preferences key at all must still deserialize.
        CookbookResponse response = new GsonBuilder().registerTypeAdapter(CookbookResponse.class, new CookbookResponseDeserializer())
                .create().fromJson("{\"cookbooks\":[{\"title\":\"Plain\",\"slug\":\"plain\",\"collections\":[]}],\"sponsors\":[]}", CookbookResponse.class);
        assertEquals("plain", response.cookbooks.get(0).getSlug());
    }

    @Test
    public void questionnaireCookbooksAndPreferenceTags() {
        QuestionnaireDao questionnaireDao = new QuestionnaireDao();
        // Nothing is stored yet, so the lookup gives null.
        assertNull(questionnaireDao.getQuestionnaireDb());
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.setName("Sam");
        questionnaire.setKidsAtHome(true);
        questionnaire.setHowHealthy(4);
        questionnaire.setWeekdayTags(Arrays.asList("Quick meals", "Pasta"));
        QuestionnaireDb first = questionnaireDao.transformModelToDb(questionnaire);
        first.save();
        questionnaire.setName("Alex");
        QuestionnaireDb second = questionnaireDao.transformModelToDb(questionnaire);
        second.save();
        // The second save reuses the first row's id, so the table keeps a single questionnaire and
        // the later name wins.
        assertEquals(first.getId(), second.getId());
        Questionnaire back = questionnaireDao.transformDbToModel(questionnaireDao.getQuestionnaireDb());
        assertEquals("Alex", back.getName());
        assertTrue(back.getKidsAtHome());
        assertEquals(4, back.getHowHealthy());
        // The weekday tags come back in the order they were given.
        assertEquals(Arrays.asList("Quick meals", "Pasta"), back.getWeekdayTags());

        // the bundle imported twice, as a later start does: rows are matched by slug, not added again
        CookbookDao dao = new CookbookDao();
        for (int i = 0; i < 2; i++) {
            CookbookResponse response = new GsonBuilder().registerTypeAdapter(CookbookResponse.class, new CookbookResponseDeserializer())
                    .create().fromJson(BUNDLE, CookbookResponse.class);
            for (Cookbook cookbook : response.cookbooks) {
                // saveCookbook gives a value above zero on both passes, including the second,
                // where the row is found by slug.
                assertTrue(dao.saveCookbook(dao.transformModelToDb(cookbook)) > 0);
            }
            for (Sponsor sponsor : response.sponsors) {
                dao.transformSponsorModelToDb(sponsor).save();
            }
        }
        List<Cookbook> cookbooks = dao.getAllCookbooks();
        assertEquals(2, cookbooks.size());
        Cookbook weeknight = dao.convertCookbookDbListToCookbookList(Arrays.asList(dao.getBySlug("weeknight"))).get(0);
        assertEquals("http://127.0.0.1:8089/images/wk.jpg", weeknight.getImages().getM());
        assertEquals(Arrays.asList("Quick"), weeknight.getPreferences().getCookingStyle());
        // The difficulty numbers come back as doubles, 1.0 and 2.0.
        assertEquals(Arrays.asList(1.0, 2.0), weeknight.getPreferences().getDifficulty());
        assertTrue(weeknight.getPreferences().getChildFriendly());
        assertNotNull(weeknight.getPublishStartDate());
        Collection pasta = weeknight.getCollections().get(0);
        Collection soups = weeknight.getCollections().get(1);
        assertTrue(pasta.getFeatured());
        // featured false in the JSON reads back as null, while true reads back as true.
        assertNull(soups.getFeatured());
        // The pasta slug resolves to a single collection row for both cookbooks. Its recipe count
        // is the later one, 6, from Baking.
        assertEquals(pasta.getDbId(), cookbooks.get(1).getCollections().get(0).getDbId());
        assertEquals(Integer.valueOf(6), dao.getCollectionsFromCollectionId(pasta.getDbId()).getRecipeCount());
        assertEquals("soups-top", dao.getCollectionBySlug("soups").getTopPicks());
        assertEquals(2, dao.getHomepageCookbookCarousel().size());
        // The cookbook keeps the sponsor slug, and that slug finds the sponsor row.
        Sponsor acme = dao.transformSponsorDbToModel(dao.getSponsorBySponsorSlug(weeknight.getSponsor()));
        assertEquals("http://127.0.0.1:8089/images/acme.png", acme.getImages().getS());
        dao.removeAllCookbooks();
        assertTrue(dao.getAllCookbooks().isEmpty());

        PreferenceTagDao tagDao = new PreferenceTagDao();
        // Two rows share the title Quick meals under different types, so a lookup must key on type
        // and title together. weekday has two rows.
        String[][] rows = {{"weekday", "Quick meals", "quick easy"}, {"weekend", "Quick meals", "brunch"}, {"weekday", "Pasta", "pasta"}};
        for (String[] row : rows) {
            PreferenceTagDb tag = new PreferenceTagDb();
            tag.setType(row[0]);
            tag.setTitle(row[1]);
            tag.setTags(row[2]);
            tag.save();
        }
        assertEquals("quick easy", tagDao.getRecipeTags("weekday", "Quick meals").getTags());
        assertEquals(2, tagDao.getAllTags("weekday").size());
        tagDao.removeAll();
        // After removeAll, a pair that was stored gives null.
        assertNull(tagDao.getRecipeTags("weekend", "Quick meals"));
    }

    private static List<String> texts(List<SuggestedTextDb> rows) {
        List<String> texts = new ArrayList<>();
        for (SuggestedTextDb row : rows) {
            texts.add(row.getText());
        }
        return texts;
    }

    /**
     * History rows are saved as plain rows, without going through the DAO.
     */
    private static void saveHistory(String text) {
        SuggestedTextDb row = new SuggestedTextDb();
        row.setText(text);
        row.setType(SuggestedText.SUGGESTED_TYPE_HISTORY);
        row.save();
    }

    @Test
    public void versionedTagsSuggestionsAndHistory() {
        IncludedRecipeTagDao tagDao = new IncludedRecipeTagDao();
        // With no tags stored, the version is 0.
        assertEquals(0, tagDao.getCurrentVersion());
        tagDao.insertIncludedRecipeTags(Arrays.asList("Pasta", "Chicken"), 2);
        // The version passed with the tags becomes the current version.
        assertEquals(2, tagDao.getCurrentVersion());
        List<String> tags = new ArrayList<>();
        for (IncludedRecipeTagDb row : tagDao.getAllTags()) {
            tags.add(row.getTags());
        }
        // Chicken comes first, the reverse of the order in which the tags were inserted.
        assertEquals(Arrays.asList("Chicken", "Pasta"), tags);
        tagDao.removeAllIncludedRecipeTag();
        // Removing all tags also takes the version back to 0.
        assertEquals(0, tagDao.getCurrentVersion());

        SuggestedTextDao dao = new SuggestedTextDao();
        assertEquals(0, dao.getCurrentSuggestedSearchVersion());
        dao.insertSuggestedText(Arrays.asList("lemon tart", "beef stew", "lemon pasta"), 3);
        dao.insertTrendingSearchTagText(Arrays.asList("pasta", "soup"));
        assertEquals(3, dao.getCurrentSuggestedSearchVersion());
        // Only texts containing lemon are returned, with lemon pasta ahead of lemon tart. beef
        // stew and the trending texts are left out.
        assertEquals(Arrays.asList("lemon pasta", "lemon tart"), texts(dao.getSuggestedSearch("lemon")));
        // Asking for one random trending tag returns exactly one of the two.
        assertEquals(1, dao.getRandomTrendingSearchTags(1).size());

        saveHistory("cake");
        saveHistory("soup");
        // soup, saved last, comes first.
        assertEquals(Arrays.asList("soup", "cake"), texts(dao.getSuggestedHistory()));
        saveHistory("cake");
        // cake is saved twice but listed once, so the list stays at two.
        assertEquals(2, dao.getSuggestedHistory().size());
        // transformModelToDb finds the stored history row for soup and takes its id. A search-type
        // soup has no stored row, so it gets no id.
        assertNotNull(dao.transformModelToDb(new SuggestedText(SuggestedText.SUGGESTED_TYPE_HISTORY, "soup")).getId());
        assertNull(dao.transformModelToDb(new SuggestedText(SuggestedText.SUGGESTED_TYPE_SEARCH, "soup")).getId());

        dao.removeAllSuggested();
        assertEquals(0, dao.getCurrentSuggestedSearchVersion());
        // removeAllSuggested resets the search version but leaves the trending and history rows.
        assertEquals(2, dao.getTrendingSearch().size());
        assertEquals(2, dao.getSuggestedHistory().size());
        dao.removeAllTrendingSearchTag();
        assertTrue(dao.getTrendingSearch().isEmpty());
    }
}
