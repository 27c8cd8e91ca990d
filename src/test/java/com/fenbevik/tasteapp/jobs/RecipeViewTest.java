/*
 * Robolectric tests of RecipeFragment. One opens a recipe from the "chicken" search results,
 * checks its fields, nutrition toggle, tags and single related recipe, follows that link, then
 * goes back. The other opens a favourite whose stored copy has lost its cooking info. Every open
 * goes through showRecipe, which waits out the screen's delay and fails unless the loading screen
 * has gone. The static helpers are package-visible so that other tests here can share them.
 */
package com.fenbevik.tasteapp.jobs;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.RecipeFragment;
import com.fenbevik.tasteapp.manager.RecipeManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recipe opened from the search results shows its image, details, ingredients, method,
 * nutrition and related recipes, and is recorded as recently viewed; opened again it comes from
 * the stored copy.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeViewTest {

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    @Test
    public void recipeShowsAndIsRecorded() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        SearchTest.searchFromDrawer(activity, "chicken");
        // The results list belongs to the current fragment, the results screen that
        // searchFromDrawer opened.
        RecyclerView results = (RecyclerView) activity.getCurrentFragment().getView().findViewById(R.id.recipeListView);
        // The first result is the Lemon Garlic Chicken Traybake, as the title check after opening
        // confirms.
        results.getChildAt(0).performClick();
        View recipe = showRecipe(activity);

        assertEquals("Lemon Garlic Chicken Traybake", activity.getToolbarTitle().getText().toString());
        assertNotNull(((ImageView) recipe.findViewById(R.id.recipeImageCarousel)).getDrawable());
        // Servings are split into a number and a label with a leading space, so the two TextViews
        // together read "4 servings".
        assertEquals(Arrays.asList("Lemon Garlic Chicken Traybake", "10 min", "35 min", "4", " servings", "super easy"),
                texts(recipe, R.id.recipeTitle, R.id.prepareTime, R.id.cookTime, R.id.servings, R.id.makeServingsLabel, R.id.effortText));
        assertRecipeBody(recipe);

        // Nutrition shows four values; its title opens the rest.
        ViewGroup moreNutrition = (ViewGroup) recipe.findViewById(R.id.nutritionalInfoDataView);
        // Four values show from the start; the rest sit in a separate view that stays GONE until
        // the title is tapped, then shows five more.
        assertEquals(4, ((ViewGroup) recipe.findViewById(R.id.nutritionalInfoDataAlwaysVisibleView)).getChildCount());
        assertEquals(View.GONE, moreNutrition.getVisibility());
        recipe.findViewById(R.id.nutritionInformationTitle).performClick();
        assertEquals(View.VISIBLE, moreNutrition.getVisibility());
        assertEquals(5, moreNutrition.getChildCount());
        assertEquals(3, ((ViewGroup) recipe.findViewById(R.id.relatedSearchTagsViewNonExpand)).getChildCount());

        ViewGroup related = (ViewGroup) recipe.findViewById(R.id.relatedRecipeBlock);
        // A single related card; tapping it replaces the screen with that recipe, which again
        // needs showRecipe's wait.
        assertEquals(1, related.getChildCount());
        related.getChildAt(0).performClick();
        recipe = showRecipe(activity);
        assertEquals("Smoky Barbecue Chicken Wings", activity.getToolbarTitle().getText().toString());

        List<String> viewed = new ArrayList<>();
        // Ten entries is enough to hold both recipes opened here; containsAll checks neither their
        // order nor any other entries.
        for (Recipe each : activity.getComponent().recipeManager().get().getRecentlyViewed(10)) {
            viewed.add(each.getGuid());
        }
        assertTrue(viewed.containsAll(Arrays.asList("rcp-001", "rcp-008")));

        // Back on the first recipe, shown from the stored copy.
        activity.onBackPressed();
        recipe = showRecipe(activity);
        assertEquals("Lemon Garlic Chicken Traybake", ((TextView) recipe.findViewById(R.id.recipeTitle)).getText().toString());
        assertRecipeBody(recipe);
    }

    @Test
    public void recipeWithoutCookingInfoShows() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        // The recipe is opened once before it is read back from the database and changed.
        FavouritesTest.tapOnRecipe(activity, "rcp-001");
        RecipeManager recipeManager = activity.getComponent().recipeManager().get();
        Recipe recipe = recipeManager.getRecipeFromDb("rcp-001");
        // Clearing the cooking info and saving makes the second open show a stored recipe without
        // it: the note section hides while ingredients and method still show.
        recipe.setCookingInfo(null);
        recipeManager.saveToDb(recipe);
        FavouritesTest.tapOnRecipe(activity, "rcp-001");
        View view = showRecipe(activity);
        assertEquals(View.GONE, view.findViewById(R.id.noteSection).getVisibility());
        assertRecipeBody(view);
    }

    /** Waits for the recipe screen to fill in after its short delay. */
    static View showRecipe(MainActivity activity) {
        // Idle first so the tap's fragment change happens, then the 500 ms advance lets the
        // delayed fill run, then idle again for whatever that posted.
        AppTestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() instanceof RecipeFragment);
        View recipe = activity.getCurrentFragment().getView();
        // A loading screen still showing here would mean the recipe had not been filled in.
        assertEquals(View.GONE, recipe.findViewById(R.id.loadingScreen).getVisibility());
        return recipe;
    }

    /** One section header and five ingredients, three method steps. */
    static void assertRecipeBody(View recipe) {
        // The ingredient adapter counts the header as a row: 1 + 5 = 6.
        assertEquals(6, ((RecyclerView) recipe.findViewById(R.id.ingredientExpandableList)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) recipe.findViewById(R.id.methodList)).getAdapter().getItemCount());
    }

    static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Every id must name a TextView or the cast throws; the results keep the order of the
            // ids.
            texts.add(((TextView) root.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
