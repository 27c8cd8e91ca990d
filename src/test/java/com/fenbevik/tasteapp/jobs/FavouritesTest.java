/*
 * Covers favourites end to end. tapOnRecipe opens a RecipeFragment for a recipe id and taps the
 * given buttons on it, with waitSeconds letting delayed rendering finish between steps. Three
 * recipes are hearted, the middle one twice, so two remain. The Favourites screen at drawer
 * position 3 then lists them, and its edit mode deletes first one row and then all rows.
 * FavouriteRecipeDb is read after each delete, to show the rows leave the database and not only
 * the list.
 */
package com.fenbevik.tasteapp.jobs;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.FavouriteRecipeFragment;
import com.fenbevik.tasteapp.activity.fragment.RecipeFragment;
import com.fenbevik.tasteapp.model.db.FavouriteRecipeDb;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The heart on a recipe adds and removes a favourite, Favourites lists them, edit mode removes.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    /** Lets delayed work (the home page's first render, the recipe's 500 ms render, animations) finish. */
    static void waitSeconds(int seconds) {
        // Advances the main looper's clock so delayed posts run, then idle lets background work
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppTestSupport.idle();
    }

    /** Opens a recipe as a recipe list does, and taps the given button on it. */
    static void tapOnRecipe(MainActivity activity, String recipeId, int... buttonIds) {
        Bundle bundle = new Bundle();
        bundle.putString(RecipeFragment.RECIPE_ID, recipeId);
        Fragment fragment = new RecipeFragment();
        fragment.setArguments(bundle);
        activity.replaceFragmentContent(fragment);
        // One second waits out the recipe's delayed render; until it has run, the buttons are not
        // in the view.
        waitSeconds(1);
        for (int buttonId : buttonIds) {
            // Taps run in the order given, so passing the heart twice adds the favourite and then
            // removes it.
            fragment.getView().findViewById(buttonId).performClick();
            waitSeconds(1);
        }
    }

    @Test
    public void heartAddsAndRemovesAndEditModeDeletes() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        tapOnRecipe(activity, "rcp-001", R.id.addToFavouriteBtn);
        // Hearted twice, rcp-004 ends as no favourite, so only rcp-001 and rcp-006 remain.
        tapOnRecipe(activity, "rcp-004", R.id.addToFavouriteBtn, R.id.addToFavouriteBtn);
        tapOnRecipe(activity, "rcp-006", R.id.addToFavouriteBtn);

        Fragment screen = AppTestSupport.openDrawerItem(activity, 3);
        waitSeconds(1);
        assertTrue(screen instanceof FavouriteRecipeFragment);
        View root = screen.getView();
        RecyclerView list = root.findViewById(R.id.favouriteListView);
        // The count line and the adapter must agree on two favourites.
        assertEquals("2 recipes", ((TextView) root.findViewById(R.id.recipeCount)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lemon Garlic Chicken Traybake", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Pea and Mint Soup", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Edit, tick the first row, delete: one is left; then select all and delete: none is left.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_edit, 0);
        waitSeconds(1);
        // Row 0 is not rcp-006's, so deleting it must leave only rcp-006, as the database check
        // below confirms.
        list.getChildAt(0).performClick();
        AppTestSupport.idle();
        // In edit mode the count line shows the selection instead of the total.
        assertEquals("1 recipes selected", ((TextView) root.findViewById(R.id.recipeCount)).getText().toString());
        root.findViewById(R.id.editModeDelete).performClick();
        waitSeconds(1);
        assertEquals("1 recipes", ((TextView) root.findViewById(R.id.recipeCount)).getText().toString());
        List<FavouriteRecipeDb> stored = new Select().from(FavouriteRecipeDb.class).execute();
        assertEquals(1, stored.size());
        assertEquals("rcp-006", stored.get(0).getRecipeGuid());

        // Edit mode is entered again, because the delete above left it.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_edit, 0);
        waitSeconds(1);
        root.findViewById(R.id.editModeSelectAll).performClick();
        AppTestSupport.idle();
        root.findViewById(R.id.editModeDelete).performClick();
        waitSeconds(1);
        // With no favourites left, the list is hidden and the empty view is shown in its place.
        assertEquals(View.VISIBLE, root.findViewById(R.id.emptyFavouriteView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, new Select().from(FavouriteRecipeDb.class).execute().size());
    }
}
