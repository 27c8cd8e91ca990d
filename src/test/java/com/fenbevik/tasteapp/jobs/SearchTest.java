/*
 * Robolectric test of search input, plus helpers that other tests in this package use to reach
 * results. The toolbar's SearchView is looked up afresh with findSearchView after each screen
 * change rather than kept. Typing in its text box drives the suggestion list, while
 * searchFromDrawer submits a term as the keyboard's search key would. The test's three steps build
 * on each other: the suggestion and the tag tapped in the first two are what the history shows at
 * the end, newest first.
 */
package com.fenbevik.tasteapp.jobs;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.AdvanceSearchFragment;
import com.fenbevik.tasteapp.activity.fragment.AdvanceSearchResultFragment;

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

/**
 * The home page's toolbar search suggests while typing; the drawer's Search shows the trending
 * tags; a suggestion or a tag opens the results and is kept in the history that the empty search
 * box shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    @Test
    public void suggestionsTagsAndHistoryOpenResults() throws Exception {
        MainActivity activity = AppTestSupport.startMain();

        // The home page's toolbar search opens the search screen on the suggestions.
        findSearchView(activity.getToolbar()).findViewById(R.id.search_button).performClick();
        AppTestSupport.idle();
        View search = activity.getCurrentFragment().getView();
        assertTrue(activity.getCurrentFragment() instanceof AdvanceSearchFragment);
        assertEquals(View.VISIBLE, search.findViewById(R.id.suggestedSearchTextWrapper).getVisibility());
        SearchView searchView = findSearchView(activity.getToolbar());
        ((EditText) searchView.findViewById(R.id.search_src_text)).setText("ch");
        AppTestSupport.idle();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.suggestedRecyclerList);
        assertEquals(Arrays.asList("chicken curry", "chocolate cake"), texts(list));
        // Index 1 is "chocolate cake", by the order asserted just above.
        list.getChildAt(1).performClick();
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() instanceof AdvanceSearchResultFragment);
        assertEquals("chocolate cake", activity.getToolbarTitle().getText().toString());

        // The drawer's Search shows the trending tags; a tag is searched.
        search = AppTestSupport.openDrawerItem(activity, 1).getView();
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.trendingTagsView);
        List<String> tagTexts = new ArrayList<>();
        // Stays null if no tag reads "curry"; the containsAll check runs before the click, so a
        // missing tag fails as an assertion instead of a NullPointerException.
        View curry = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = (TextView) tags.getChildAt(i).findViewById(R.id.roundedTagText);
            tagTexts.add(tag.getText().toString());
            if ("curry".equals(tag.getText().toString())) {
                curry = tag;
            }
        }
        assertEquals(6, tagTexts.size());
        assertTrue(tagTexts.containsAll(Arrays.asList("chicken", "pasta", "curry", "chocolate", "salad", "soup")));
        curry.performClick();
        AppTestSupport.idle();
        assertEquals("curry", activity.getToolbarTitle().getText().toString());
        // The local server has one recipe for "curry"; the label keeps the plural form for a count
        // of one.
        assertEquals("1 recipes", ((TextView) activity.getCurrentFragment().getView().findViewById(R.id.recipeCount)).getText().toString());

        // Back on the search screen, the empty search box shows the history, latest first.
        activity.onBackPressed();
        AppTestSupport.idle();
        search = activity.getCurrentFragment().getView();
        findSearchView(activity.getToolbar()).findViewById(R.id.search_button).performClick();
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.suggestedSearchTextWrapper).getVisibility());
        // Only searches that were opened are kept: neither the typed "ch" nor the untapped
        // "chicken curry" appears.
        assertEquals(Arrays.asList("curry", "chocolate cake"), texts((RecyclerView) search.findViewById(R.id.suggestedRecyclerList)));
    }

    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only laid-out rows, in screen order.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.suggestedText)).getText().toString());
        }
        return texts;
    }

    /**
     * Drawer: Search, then the term typed into the toolbar search and submitted.
     */
    static void searchFromDrawer(MainActivity activity, String term) {
        AppTestSupport.openDrawerItem(activity, 1);
        SearchView searchView = findSearchView(activity.getToolbar());
        // The text box inside the SearchView is used only after its button has expanded it.
        searchView.findViewById(R.id.search_button).performClick();
        EditText box = (EditText) searchView.findViewById(R.id.search_src_text);
        box.setText(term);
        // onEditorAction with IME_ACTION_SEARCH submits the query as the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idle();
    }

    static SearchView findSearchView(View root) {
        // Depth-first and pre-order: the first SearchView met in child order wins, and null comes
        // back when there is none, which the callers here do not check.
        if (root instanceof SearchView) {
            return (SearchView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
