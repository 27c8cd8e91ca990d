/*
 * Checks the managers' rules directly against an ActiveAndroid database and a bare Activity, with
 * no app screens. Each test builds fresh managers in setUp. CookbookManager receives the manifest
 * and questionnaire managers, so questionnaires saved through questionnaireManager steer its
 * cookbook and tag picks. Helpers build model objects and store cookbooks through CookbookDao.
 */
package com.fenbevik.tasteapp.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.fenbevik.tasteapp.model.Collection;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.model.CookbookPreference;
import com.fenbevik.tasteapp.model.Questionnaire;
import com.fenbevik.tasteapp.model.db.CookbookDb;
import com.fenbevik.tasteapp.model.db.dao.CookbookDao;
import com.fenbevik.tasteapp.model.db.dao.SuggestedTextDao;

import org.junit.After;
import org.junit.Before;
import com.fenbevik.tasteapp.AppTestSupport;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A plain Application replaces the app's own class, so the database has to be initialized by hand
 * in setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagerRulesTest {
    private Activity activity;
    private ManifestManager manifestManager;
    private QuestionnaireManager questionnaireManager;
    private CookbookManager cookbookManager;

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    @Before
    public void setUp() {
        // Must run before any DAO or manager touches the database. tearDown disposes it so the
        // next test starts again.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).create().get();
        manifestManager = new ManifestManager(activity);
        questionnaireManager = new QuestionnaireManager();
        // The two managers CookbookManager takes must exist before it is built.
        cookbookManager = new CookbookManager(activity, manifestManager, questionnaireManager);
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /**
     * Title mirrors the slug and the recipe count is fixed at 3; topPicks may be null.
     */
    private static Collection collection(String slug, boolean featured, String topPicks) {
        Collection collection = new Collection();
        collection.setSlug(slug);
        collection.setTitle(slug);
        collection.setRecipeCount(3);
        collection.setFeatured(featured);
        collection.setTopPicks(topPicks);
        return collection;
    }

    /**
     * Either style list may be null. With no collections passed, the cookbook gets an empty list.
     */
    private static void saveCookbook(String slug, List<String> cookingStyle, List<String> weekendStyle, Collection... collections) {
        Cookbook cookbook = new Cookbook();
        cookbook.setSlug(slug);
        cookbook.setTitle(slug);
        CookbookPreference preference = new CookbookPreference();
        preference.setCookingStyle(cookingStyle);
        preference.setWeekendStyle(weekendStyle);
        cookbook.setPreferences(preference);
        cookbook.setCollections(Arrays.asList(collections));
        CookbookDao dao = new CookbookDao();
        // The model is converted to its database form before saving.
        CookbookDb cookbookDb = dao.transformModelToDb(cookbook);
        dao.saveCookbook(cookbookDb);
    }

    /**
     * Each call saves a new questionnaire; the later assertions depend on the newest one being
     * used.
     */
    private void saveQuestionnaire(String weekdayTag, String weekendTag) {
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.setName("Sam");
        questionnaire.setWeekdayTags(Collections.singletonList(weekdayTag));
        questionnaire.setWeekendTags(Collections.singletonList(weekendTag));
        questionnaireManager.save(questionnaire);
    }

    @Test
    public void homepageCookbooksFollowTheQuestionnaireAndFeaturedCollection() {
        saveCookbook("pasta-book", Collections.singletonList("Pasta"), null,
                collection("pasta-top", true, "top-picks-1"), collection("pasta-quick", false, null));
        saveCookbook("brunch-book", null, Collections.singletonList("Brunch"), collection("brunch-all", false, "top-picks-2"));
        saveCookbook("plain-book", null, null);

        // no questionnaire: random cookbooks
        assertEquals(2, cookbookManager.getRandomHomepageCookbooks("weekday", 2).size());

        saveQuestionnaire("Pasta", "Brunch");
        // The pick is random, so five rounds guard against a correct answer by chance.
        for (int i = 0; i < 5; i++) {
            assertEquals("pasta-book", cookbookManager.getRandomHomepageCookbooks("weekday", 1).get(0).getSlug());
            assertEquals("brunch-book", cookbookManager.getRandomHomepageCookbooks("weekend", 1).get(0).getSlug());
        }
        // nothing matches: still two cookbooks
        saveQuestionnaire("Curry", "Roasts");
        // Even when no tag matches, the requested two cookbooks still come back.
        assertEquals(2, cookbookManager.getRandomHomepageCookbooks("weekday", 2).size());

        // the featured collection's top picks; none without a featured collection
        Cookbook pasta = cookbookManager.getCookbookBySlug("pasta-book");
        // Both collections survive the store and load.
        assertEquals(2, pasta.getCollections().size());
        assertEquals("top-picks-1", cookbookManager.getFeaturedCollectionId(pasta));
        // Brunch's only collection has top picks but is not featured, so the result is null.
        assertNull(cookbookManager.getFeaturedCollectionId(cookbookManager.getCookbookBySlug("brunch-book")));
    }

    @Test
    public void trendingIsFetchedAgainOnlyWhenTheManifestHashChanged() throws Exception {
        SearchManager searchManager = new SearchManager(activity, manifestManager);
        SuggestedTextDao suggestedTextDao = new SuggestedTextDao();
        suggestedTextDao.insertTrendingSearchTagText(Collections.singletonList("old tag"));

        // the stored hash is the server's: nothing is fetched
        manifestManager.updateTrendingHashFromRemote();
        // After the stored hash was set to the server's, the import leaves the old tag in place.
        searchManager.importTrendingSearchFromServer();
        assertEquals(1, searchManager.getTrendingSearch().size());
        assertEquals("old tag", searchManager.getTrendingSearch().get(0).getText());

        // a stale hash: the server's tags replace the old ones, and the hash is stored
        activity.getSharedPreferences("manifest", Context.MODE_PRIVATE).edit().putString("trending", "stale").commit();
        // The "trending" key in the "manifest" preferences now holds a value the server does not
        // send, so the import runs.
        searchManager.importTrendingSearchFromServer();
        assertTrue(searchManager.getTrendingSearch().size() > 0);
        for (int i = 0; i < searchManager.getTrendingSearch().size(); i++) {
            assertFalse("old tag".equals(searchManager.getTrendingSearch().get(i).getText()));
        }
        // A successful import stores the server's hash, so no update is needed afterwards.
        assertFalse(manifestManager.requireTrendingUpdate());
    }

    @Test
    public void preferenceTagIsOneOfTheUsersTagsForTodaysWeekType() {
        cookbookManager.importPreferenceTagFromServer();
        // Before any questionnaire is saved there is no tag to pick.
        assertNull(cookbookManager.getRandomUserRecipePreferenceTag());

        saveQuestionnaire("Pasta", "Brunch");
        Map.Entry<String, String> tag = cookbookManager.getRandomUserRecipePreferenceTag();
        // isWeekday decides whether the weekday or the weekend tag list is used.
        boolean weekday = cookbookManager.isWeekday();
        assertEquals(weekday ? "Pasta" : "Brunch", tag.getKey());
        // The value is the stored lowercase search text for the chosen tag.
        assertEquals(weekday ? "pasta" : "brunch", tag.getValue());

        // a chosen tag with no search text stored: none
        saveQuestionnaire("Sushi", "Sushi");
        // "Sushi" has no stored search text, so no entry is returned.
        assertNull(cookbookManager.getRandomUserRecipePreferenceTag());
    }
}
