/*
 * Robolectric test that walks the drawer list of MainActivity. For positions 1 to 6 it checks the
 * row label, taps the row, checks the screen class and toolbar title, then presses the toolbar's
 * up arrow and checks that home is back, showing its logo and no title. The three arrays are
 * indexed by drawer position, so their order must match the drawer's. Home at position 0 is
 * checked last: tapped from another screen, it finishes the activity and starts a fresh
 * MainActivity. The tapItem helper holds the tap-then-wait order that every step relies on.
 */
package com.fenbevik.tasteapp.jobs;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.AdvanceSearchFragment;
import com.fenbevik.tasteapp.activity.fragment.CookbookListFragment;
import com.fenbevik.tasteapp.activity.fragment.FavouriteRecipeFragment;
import com.fenbevik.tasteapp.activity.fragment.HomePageFragment;
import com.fenbevik.tasteapp.activity.fragment.SettingsFragment;
import com.fenbevik.tasteapp.activity.fragment.ShoppingListFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A phone tall enough to show the whole drawer list.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class NavigationTest {

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    @Test
    public void eachDrawerItemOpensItsScreenAndBackReturnsHome() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        RecyclerView items = (RecyclerView) activity.findViewById(R.id.drawerList);
        Class<?>[] screens = {HomePageFragment.class, AdvanceSearchFragment.class, CookbookListFragment.class,
                FavouriteRecipeFragment.class, ShoppingListFragment.class, SmartTimerFragment.class, SettingsFragment.class};
        String[] titles = {"", "Search", "Cookbooks", "Favourites", "Shopping list", "Set timer", "Settings"};
        String[] labels = {"Home", "Search", "Cookbooks", "Favourites", "Shopping list", "Smart timer", "Settings"};
        // getChildCount counts only laid-out rows, so seven needs every drawer row on screen at
        // once.
        assertEquals(7, items.getChildCount());

        for (int position = 1; position < 7; position++) {
            assertEquals(labels[position], ((TextView) items.getChildAt(position).findViewById(R.id.menuTitle)).getText().toString());
            tapItem(items, position);
            Fragment screen = activity.getCurrentFragment();
            assertTrue(screen + " at " + position, screens[position].isInstance(screen));
            assertEquals(View.VISIBLE, activity.getToolbarTitle().getVisibility());
            // Titles differ from labels for the timer: the row reads "Smart timer" but its
            // screen's title is "Set timer".
            assertEquals(titles[position], activity.getToolbarTitle().getText().toString());

            // The toolbar's up arrow goes back through the screen's callback to the home page.
            navigationButton(activity.getToolbar()).performClick();
            AppTestSupport.idle();
            assertTrue(activity.getCurrentFragment() instanceof HomePageFragment);
            // Home shows the logo in place of a title, which matches titles[0] being empty.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbarLogo).getVisibility());
            assertEquals(View.GONE, activity.getToolbarTitle().getVisibility());
        }

        // Home from another screen starts the shell afresh.
        tapItem(items, 2);
        // Home is tapped from the Cookbooks screen, not from home itself.
        tapItem(items, 0);
        assertTrue(activity.isFinishing());
        // getNextStartedActivity returns the intent the activity started, so its target class
        // shows that the shell relaunched itself.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tapItem(RecyclerView items, int position) {
        items.getChildAt(position).performClick();
        // The screen changes once the drawer has started closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppTestSupport.idle();
    }

    private static ImageButton navigationButton(Toolbar toolbar) {
        // The first ImageButton child is taken as the up arrow; later children are not examined.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        // Throwing AssertionError reports a missing button as a test failure rather than a
        // NullPointerException at the click.
        throw new AssertionError("no navigation button");
    }
}
