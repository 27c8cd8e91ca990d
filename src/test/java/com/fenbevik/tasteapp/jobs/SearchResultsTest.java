/*
 * Robolectric tests of the search results screen for "family", which the local server answers with
 * five recipes. Paging is made visible by smallPages, which sets the presenter's page size to 2
 * through reflection, so five results arrive as pages of 2, 2 and 1 once loadPages keeps scrolling
 * to the end. The filter drawer is opened and closed through settleDrawer. titles reads only rows
 * that are laid out, which is why the tall screen matters. Two tests stop and restart LocalServer
 * around a search or a page load to check that the screen recovers once the server is back.
 */
package com.fenbevik.tasteapp.jobs;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.AdvanceSearchFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A search's results, sorted, paged in as the list's end shows, narrowed in the filter drawer
 * (with its count) and cancelled back to the search screen. The screen is tall enough to show
 * every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SearchResultsTest {

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    @Test
    public void sortPageFilterAndCancel() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        SearchTest.searchFromDrawer(activity, "family");

        Fragment results = activity.getCurrentFragment();
        View view = results.getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recipeListView);
        TextView count = (TextView) view.findViewById(R.id.recipeCount);
        assertEquals("family", activity.getToolbarTitle().getText().toString());
        assertEquals("5 recipes", count.getText().toString());
        assertEquals(5, list.getAdapter().getItemCount());

        // The page size is changed after the first search, so it applies to the reload that the
        // sort starts.
        smallPages(results);
        ((Spinner) view.findViewById(R.id.sortingSpinner)).setSelection(1);
        loadPages(list);
        // The second sort option lists these five in alphabetical order.
        assertEquals(Arrays.asList("Chocolate Banana Bread", "Chocolate Self-Saucing Pudding",
                "Lemon Garlic Chicken Traybake", "Slow-Cooked Beef and Red Wine Stew",
                "Spaghetti with Tomato and Basil"), titles(list));

        view.findViewById(R.id.filterBtn).performClick();
        settleDrawer(activity);
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.right_drawer);
        // The filter panel is the last child of the right drawer.
        View filter = panel.getChildAt(panel.getChildCount() - 1);
        assertEquals("Filter search result", activity.getToolbarTitle().getText().toString());
        SeekBar time = (SeekBar) filter.findViewById(R.id.totalTimeSeekbar);
        time.setProgress(10);
        // setProgress from code does not call onStopTrackingTouch, so the listener is called
        // directly to make the filter recount.
        shadowOf(time).getOnSeekBarChangeListener().onStopTrackingTouch(time);
        AppTestSupport.idle();
        assertEquals("< 2h 45min", ((TextView) filter.findViewById(R.id.totalTimeSeekbarTxt)).getText().toString());
        // The drawer's count updates before the filters are applied, while the list itself still
        // holds five.
        assertEquals("4 recipes", ((TextView) filter.findViewById(R.id.filterRecipeCount)).getText().toString());

        filter.findViewById(R.id.applyFiltersBtn).performClick();
        settleDrawer(activity);
        loadPages(list);
        assertEquals("family", activity.getToolbarTitle().getText().toString());
        assertEquals("4 recipes", count.getText().toString());
        assertEquals(4, titles(list).size());
        assertFalse(titles(list).contains("Slow-Cooked Beef and Red Wine Stew"));
        // After applying, the results screen shows the chosen filter as its selection label.
        assertEquals("< 2h 45min", ((TextView) view.findViewById(R.id.filterSelectionText)).getText().toString());

        activity.findViewById(R.id.action_cancel).performClick();
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() instanceof AdvanceSearchFragment);
    }

    @Test
    public void aSortAfterAFailedSearchShowsTheResults() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        // Stopping the server makes this search fail; it is restarted before the sort so that the
        // sort's request succeeds.
        LocalServer.stop();
        SearchTest.searchFromDrawer(activity, "family");
        LocalServer.start();

        View view = activity.getCurrentFragment().getView();
        ((Spinner) view.findViewById(R.id.sortingSpinner)).setSelection(1);
        AppTestSupport.idle();
        assertEquals("5 recipes", ((TextView) view.findViewById(R.id.recipeCount)).getText().toString());
        // The list must be visible again after the failed search; checking the count alone would
        // miss a list left hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.recipeListView).getVisibility());
    }

    @Test
    public void aFailedPageLetsPagingGoOn() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        SearchTest.searchFromDrawer(activity, "family");
        smallPages(activity.getCurrentFragment());
        View view = activity.getCurrentFragment().getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recipeListView);
        ((Spinner) view.findViewById(R.id.sortingSpinner)).setSelection(1);
        AppTestSupport.idle();

        // With the server down the next page's request fails; after restarting, further scrolling
        // must still fetch the remaining pages, five titles in all.
        LocalServer.stop();
        loadPages(list);
        LocalServer.start();
        loadPages(list);
        assertEquals(5, titles(list).size());
    }

    /** The local server holds fewer recipes than a page: smaller pages let the paging show. */
    static void smallPages(Fragment results) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException if no such field exists there.
        Field presenterField = results.getClass().getDeclaredField("presenter");
        presenterField.setAccessible(true);
        Object presenter = presenterField.get(results);
        Field pageSize = presenter.getClass().getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        // With 2 per page, the five results need three requests.
        pageSize.setInt(presenter, 2);
    }

    /** Scrolls to the list's end and waits out the next-page delay, until no more pages come. */
    static void loadPages(RecyclerView list) {
        // Each round scrolls 1000 px down and advances the clock 1100 ms; four rounds leave room
        // beyond the two further pages that five results need.
        for (int i = 0; i < 4; i++) {
            list.scrollBy(0, 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            AppTestSupport.idle();
        }
        // A last scroll with no wait brings the newest rows into view so that titles can read
        // them.
        list.scrollBy(0, 1000);
        AppTestSupport.idle();
    }

    /** Lets a drawer slide to its end, as the frames that draw it would. */
    static void settleDrawer(MainActivity activity) {
        // One second on the main looper's clock runs the drawer's posted work before its slide is
        // finished by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).computeScroll();
        AppTestSupport.idle();
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
            // Rows with no title view are skipped, so the result can be shorter than
            // getChildCount.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
