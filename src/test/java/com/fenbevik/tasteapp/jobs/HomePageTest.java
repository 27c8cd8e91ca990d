/*
 * Robolectric tests that start MainActivity against the local server rule and check the home page
 * as it comes out of the personalising loader. They cover its seven rows in homepageRecyclerView,
 * the effect of viewing and liking a recipe, a trending-tag tap and a carousel drag, and home
 * being left and re-entered mid-loader. Each test calls AppTestSupport.startMain, then advances
 * the paused main looper by eight seconds and idles before reading sections, so the delayed work
 * behind the loader has run. Every row is reached through section, which scrolls before reading
 * because only laid-out rows have view holders.
 */
package com.fenbevik.tasteapp.jobs;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.AdvanceSearchResultFragment;
import com.fenbevik.tasteapp.activity.fragment.HomePageFragment;
import com.fenbevik.tasteapp.activity.fragment.RecipeFragment;
import com.fenbevik.tasteapp.manager.RecipeManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * As a class rule the server wraps all tests of this class once, not each test separately.
     */
    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    /** The home page's section at this position (0 carousel ... 6 footer), scrolled into view. */
    private static View section(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.homepageRecyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so without
        // this scroll and idle the next line would throw for the lower sections.
        list.scrollToPosition(position);
        AppTestSupport.idle();
        // Each row wraps its section view in heterogeneousRowContainer; the first child of that
        // container is the section itself, and its visibility is what the hidden-section checks
        // read.
        return ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.heterogeneousRowContainer)).getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeIsPersonalisedThenFilledFromTheServerAndTheLocalTables() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        // The loading text shows the name capitalised while the stored questionnaire keeps it
        // lowercase, so both forms are checked.
        assertEquals("Anna, we're personalising your app...", ((TextView) activity.findViewById(R.id.loadingText)).getText().toString());
        assertEquals("anna", activity.getComponent().questionnaireManager().get().getQuestionnaire().getName());

        // Advancing the clock eight seconds runs main-looper work posted with delays up to that
        // long; the next check expects the loader wrapper to be gone by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        AppTestSupport.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.personaliseLoaderWrapper).getVisibility());
        // Expected counts from the local server's data: three carousel pages, six trending tags
        // and two cookbooks.
        assertEquals(3, ((ViewPager) section(activity, 0).findViewById(R.id.cookbookViewPager)).getAdapter().getCount());
        assertEquals(6, ((ViewGroup) section(activity, 1).findViewById(R.id.trendingSearchFlowlayout)).getChildCount());
        View preferred = section(activity, 2);
        String preferredTitle = text(preferred, R.id.preferredRecipeTitle);
        assertTrue(preferredTitle, preferredTitle.startsWith("Because you enjoy "));
        ViewGroup preferredRecipes = (ViewGroup) preferred.findViewById(R.id.featuredRecipeBlock);
        assertTrue(preferredRecipes.getChildCount() > 0);
        assertEquals(2, ((ViewGroup) section(activity, 3).findViewById(R.id.cookbookListContainer)).getChildCount());
        // nothing liked or viewed yet
        assertEquals(View.GONE, section(activity, 4).getVisibility());
        assertEquals(View.GONE, section(activity, 5).getVisibility());

        // view a recommended recipe and like it, then come back
        View recipe = ((ViewGroup) preferredRecipes.getChildAt(0)).getChildAt(0);
        String recipeTitle = text(recipe, R.id.title);
        recipe.performClick();
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() instanceof RecipeFragment);
        RecipeManager recipeManager = activity.getComponent().recipeManager().get();
        // Opening the recipe recorded it, so the newest recently viewed entry is the recipe just
        // shown; get(0) would throw if nothing had been recorded.
        recipeManager.saveToFavourite(recipeManager.getRecentlyViewed(1).get(0));
        activity.onBackPressed();
        AppTestSupport.idle();

        assertTrue(activity.getCurrentFragment() instanceof HomePageFragment);
        // the picks are kept while the app runs
        assertEquals(preferredTitle, text(section(activity, 2), R.id.preferredRecipeTitle));
        ViewGroup liked = (ViewGroup) section(activity, 4).findViewById(R.id.becausedYouLikedRecipeBlock);
        assertEquals(recipeTitle, text(liked.getChildAt(0), R.id.title));
        // The liked recipe comes first and at least one more card follows it.
        assertTrue(liked.getChildCount() > 1);
        View viewed = section(activity, 5);
        assertEquals(View.VISIBLE, viewed.getVisibility());
        assertEquals(recipeTitle, text(viewed, R.id.title));

        // a trending search opens its results
        TextView tag = (TextView) section(activity, 1).findViewById(R.id.roundedTagText);
        tag.performClick();
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() instanceof AdvanceSearchResultFragment);
        // The results screen receives the tapped tag's text as its search term argument.
        assertEquals(tag.getText().toString(), activity.getCurrentFragment().getArguments().getString(AdvanceSearchResultFragment.ADVANCE_SEARCH_TERM));
    }

    @Test
    public void carouselDragAndATapBeforeAnImageLoads() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        AppTestSupport.idle();

        // a sideways drag keeps the list off the carousel; one the list takes over (cancel) lets
        // pull-to-refresh work again
        ViewPager carousel = (ViewPager) section(activity, 0).findViewById(R.id.cookbookViewPager);
        View.OnTouchListener drag = shadowOf(carousel).getOnTouchListener();
        View refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; going from
        // (100,100) to (200,105) is 100 px across and 5 px down, so the move reads as sideways.
        drag.onTouch(carousel, MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
        drag.onTouch(carousel, MotionEvent.obtain(100, 110, MotionEvent.ACTION_MOVE, 200, 105, 0));
        assertTrue(shadowOf((ViewGroup) carousel.getParent()).getDisallowInterceptTouchEvent());
        assertFalse(refresh.isEnabled());
        drag.onTouch(carousel, MotionEvent.obtain(100, 120, MotionEvent.ACTION_CANCEL, 200, 105, 0));
        assertTrue(refresh.isEnabled());

        View recipe = ((ViewGroup) ((ViewGroup) section(activity, 2).findViewById(R.id.featuredRecipeBlock)).getChildAt(0)).getChildAt(0);
        ((ImageView) recipe.findViewById(R.id.thumbnail)).setImageDrawable(null);
        recipe.performClick();
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() instanceof RecipeFragment);
    }

    @Test
    public void homeLeftAndComeBackWhilePersonalisingShowsItsSectionsOnce() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        // Leaving home for another drawer screen and returning before the eight-second advance
        // means home is rebuilt while personalisation is still pending.
        AppTestSupport.openDrawerItem(activity, 2);
        activity.onBackPressed();
        AppTestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        AppTestSupport.idle();
        // Seven rows means the sections were added once; adding them again on return would raise
        // the count.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.homepageRecyclerView)).getAdapter().getItemCount());
    }
}
