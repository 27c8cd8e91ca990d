/*
 * Checks the cookbook screens against the local server's cookbooks, reached from the left drawer
 * of a started MainActivity. openCookbook opens the Cookbooks list at drawer position 2 and checks
 * its titles and one recipe count. It then taps a row and returns the view of the
 * CookbookViewFragment that row opens. From there the tests go into a collection and its search,
 * or feed CookbookViewFragment bad slugs directly. Rows are read through the title helpers, which
 * see only the children a RecyclerView has laid out.
 */
package com.fenbevik.tasteapp.jobs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.CollectionRecipeListFragment;
import com.fenbevik.tasteapp.activity.fragment.CookbookListFragment;
import com.fenbevik.tasteapp.activity.fragment.CookbookViewFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CookbooksTest {

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    /**
     * The cast is unchecked: the id must name a TextView inside the view, or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The titles of a list's rows, top to bottom. */
    private static List<String> titles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        // Reads laid-out children only, so for a RecyclerView these are the rows on screen, not
        // the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.title));
        }
        return titles;
    }

    /** Drawer: Cookbooks, then a tap on the row at this position. */
    private static View openCookbook(MainActivity activity, int position) {
        // Drawer position 2 is Cookbooks; the instanceof check fails at once if the drawer order
        // changes.
        assertTrue(AppTestSupport.openDrawerItem(activity, 2) instanceof CookbookListFragment);
        RecyclerView cookbooks = (RecyclerView) activity.findViewById(R.id.cookbookListView);
        assertEquals(Arrays.asList("Weeknight Winners", "Green & Healthy", "Weekend Feasts"), titles(cookbooks));
        // Row 2 is Weekend Feasts, which must show six recipes.
        assertEquals("6 recipes", text(cookbooks.getChildAt(2), R.id.totalRecipes));
        // The position indexes the titles asserted above, so 0 opens Weeknight Winners and 2 opens
        // Weekend Feasts.
        cookbooks.getChildAt(position).performClick();
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() instanceof CookbookViewFragment);
        return activity.getCurrentFragment().getView();
    }

    @Test
    public void importedCookbooksAreListedAndOneOpensWithItsCollectionsAndFeaturedRecipes() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        View cookbook = openCookbook(activity, 0);

        // The toolbar title follows the opened cookbook.
        assertEquals("Weeknight Winners", activity.getToolbarTitle().getText().toString());
        assertEquals("Weeknight Winners", text(cookbook, R.id.bundleTitle));
        assertEquals("7 recipes", text(cookbook, R.id.recipeCount));
        // the first three of the featured collection's top picks
        assertEquals(Arrays.asList("Spaghetti with Tomato and Basil", "Pea and Mint Soup", "Ricotta Pancakes with Berries"),
                titles((ViewGroup) cookbook.findViewById(R.id.featuredRecipeBlock)));
        RecyclerView collections = (RecyclerView) cookbook.findViewById(R.id.collectionListView);
        // Weeknight Winners shows two collections, and the second reports four recipes.
        assertEquals(Arrays.asList("Fast favourites", "Family dinners"), titles(collections));
        assertEquals("4 recipes", text(collections.getChildAt(1), R.id.recipeCount));
    }

    @Test
    public void aCollectionShowsItsRecipesFromTheApiAndSearchesWithinThem() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        // Position 2 opens Weekend Feasts; the collection tapped next, its second, is Sweet
        // treats.
        View cookbook = openCookbook(activity, 2);
        ((RecyclerView) cookbook.findViewById(R.id.collectionListView)).getChildAt(1).performClick();
        AppTestSupport.idle();

        assertTrue(activity.getCurrentFragment() instanceof CollectionRecipeListFragment);
        assertEquals("Sweet treats", activity.getToolbarTitle().getText().toString());
        View screen = activity.getCurrentFragment().getView();
        // A count is written as a number followed by recipes, even for one, as the 1 recipes check
        // below shows.
        assertEquals("2 recipes", text(screen, R.id.recipeCount));
        RecyclerView recipes = (RecyclerView) screen.findViewById(R.id.recipeListView);
        assertEquals(Arrays.asList("Chocolate Self-Saucing Pudding", "Chocolate Banana Bread"), titles(recipes));

        // typing in the toolbar search asks the API again, after a short pause
        ((EditText) activity.findViewById(R.id.search_src_text)).setText("banana");
        // The search's pause is waited out in real time before idle runs the second API call and
        // its result.
        Thread.sleep(1000);
        AppTestSupport.idle();
        assertEquals("1 recipes", text(screen, R.id.recipeCount));
        assertEquals(Arrays.asList("Chocolate Banana Bread"), titles(recipes));

        // a recipe opened from the search, then back: the search box is empty again and the whole
        // collection comes back
        recipes.getChildAt(0).performClick();
        AppTestSupport.idle();
        // Back from the recipe returns to the collection screen, whose view is rebuilt, so screen
        // is looked up again below.
        activity.onBackPressed();
        AppTestSupport.idle();
        // Coming back clears the search box, and the unfiltered list returns with both recipes.
        assertEquals("", ((EditText) activity.findViewById(R.id.search_src_text)).getText().toString());
        screen = activity.getCurrentFragment().getView();
        assertEquals("2 recipes", text(screen, R.id.recipeCount));
        assertEquals(Arrays.asList("Chocolate Self-Saucing Pudding", "Chocolate Banana Bread"),
                titles((RecyclerView) screen.findViewById(R.id.recipeListView)));
    }

    @Test
    public void anEmptyOrUnknownSlugGoesBackToTheList() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        assertTrue(AppTestSupport.openDrawerItem(activity, 2) instanceof CookbookListFragment);
        // An empty slug and a slug that names no cookbook must both send the screen back to the
        // list instead of showing a cookbook.
        for (String slug : Arrays.asList("", "no-such-cookbook")) {
            Bundle bundle = new Bundle();
            bundle.putString(CookbookViewFragment.COOKBOOK_SLUG, slug);
            Fragment fragment = new CookbookViewFragment();
            fragment.setArguments(bundle);
            // Shown the way the app shows screens; after idle the current fragment must be the
            // list again.
            activity.replaceFragmentContent(fragment);
            AppTestSupport.idle();
            assertTrue(activity.getCurrentFragment() instanceof CookbookListFragment);
        }
    }
}
