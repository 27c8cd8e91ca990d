/*
 * Search screen shown inside MainActivity, with two views in one layout: a tag view of randomly
 * picked trending tags and a suggestion list filled from search history or from suggestions for
 * the typed text. onCreate reads the mode from the SearchMode argument, onCreateView builds the
 * tag view and history list, and onCreateOptionsMenu creates the toolbar SearchView whose
 * listeners switch views and refresh the list. Submitting a query, typed or by tapping a tag,
 * saves it to history and replaces the content with AdvanceSearchResultFragment. Back first clears
 * or collapses an expanded search before leaving the screen.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.helper.DpiUtils;
import com.fenbevik.tasteapp.manager.SearchManager;
import com.fenbevik.tasteapp.model.SuggestedText;
import com.fenbevik.tasteapp.view.adapter.SuggestedSearchAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class AdvanceSearchFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key for the mode. In onCreateView only SEARCH_MODE_TAG_SEARCH shows the tag view
     * and any other value shows the suggestion list; onCreateOptionsMenu expands the search only
     * for SEARCH_MODE_SUGGESTED_SEARCH.
     */
    public static final String SEARCH_MODE = "SearchMode";
    public static final String SEARCH_MODE_SUGGESTED_SEARCH = "SearchSuggestedSearchMode";
    public static final String SEARCH_MODE_TAG_SEARCH = "SearchTAGSearchMode";
    public static final String SEARCH_TERM_TAG = "SearchTerm";

    private final String TOOLBAR_SEARCH_HINT_STRING = "Ingredient, dish, keyword";
    private final String TOOLBAR_TITLE_STRING = "Search";

    View rootView;

    SearchView searchView;

    SuggestedSearchAdapter suggestedSearchAdapter;

    LinearLayout suggestedSearchTextWrapper;
    LinearLayout suggestedTagWrapper;
    RecyclerView suggestedRecyclerList;
    FlowLayout trendingTagsView;

    EditText searchEditText;

    /* #################################
    * Service related
    * ################################# */

    ApiService apiService;
    String fapiApiUrl;
    SearchManager searchManager;

    ImageView menuSearchCloseIcon;

    MenuItem menuSearchIcon;

    /**
     * Set in onCreate before onCreateView reads it; defaults to SEARCH_MODE_TAG_SEARCH.
     */
    String searchMode;

    List<SuggestedText> historySuggestedList;

    public AdvanceSearchFragment() {

    }

    /**
     * The two wrappers are shown one at a time, and this method and displayTagViewMode are the
     * only places that switch between them.
     */
    private void displaySuggestedSearchView() {
        suggestedTagWrapper.setVisibility(View.GONE);
        suggestedSearchTextWrapper.setVisibility(View.VISIBLE);
    }

    private void displayTagViewMode() {
        suggestedTagWrapper.setVisibility(View.VISIBLE);
        suggestedSearchTextWrapper.setVisibility(View.GONE);
    }

    /**
     * An empty query stops here. History stores the text with line breaks replaced by spaces, e.g.
     * beef\nstew is saved as beef stew, while the result fragment receives the text unchanged. The
     * host must be a MainActivity for the cast.
     */
    private void goToSearchResult(String queryText) {
        if(queryText.isEmpty()) {
            return;
        }

        searchManager.saveHistory(queryText.replace("\n"," "));


        Bundle bundle = new Bundle();
        bundle.putString(AdvanceSearchResultFragment.ADVANCE_SEARCH_TERM, queryText);
        Fragment advSearchFragment = new AdvanceSearchResultFragment();
        advSearchFragment.setArguments(bundle);

        ((MainActivity) getActivity()).replaceFragmentContent(advSearchFragment);

    }

    /**
     * Needs the inflated root view and must run before renderTemplate, which fills the tag layout
     * and the recycler found here.
     */
    private void initTemplate(View _rootView) {
        apiService = getApiService();

        suggestedTagWrapper = (LinearLayout) _rootView.findViewById(R.id.suggestedTagWrapper);
        suggestedSearchTextWrapper = (LinearLayout) _rootView.findViewById(R.id.suggestedSearchTextWrapper);
        suggestedRecyclerList = (RecyclerView) _rootView.findViewById(R.id.suggestedRecyclerList);
        suggestedRecyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));

        trendingTagsView = (FlowLayout) _rootView.findViewById(R.id.trendingTagsView);
    }

    /**
     * Dynamically add tags
     */
    private void populateTagsView() {
        int minTagPick = 6;
        // Passes 6 to SearchManager; the size of the returned list decides how many tag views are
        // added.
        ArrayList<String> tagList = searchManager.getRandomTrendingSearchTags(minTagPick);

        int tagIndex = 0;
        // Tag i takes its background from entry i of round_tag_colors_array, so the first tag uses
        // entry 0 and the second entry 1; 0 is the fallback id for an entry without a resource.
        TypedArray colors = getActivity().getResources().obtainTypedArray(R.array.round_tag_colors_array);

        for (String text : tagList) {
            RelativeLayout v = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.partial_rounded_tags, null);
            // Below KITKAT each tag view is given an explicit size of 110 by 100 dp, converted to
            // pixels for the current display.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                v.setLayoutParams(new ViewGroup.LayoutParams(
                        DpiUtils.toPixels(110, getActivity().getResources().getDisplayMetrics()),
                        DpiUtils.toPixels(100, getActivity().getResources().getDisplayMetrics())));
            }

            final TextView roundedTags = (TextView) v.findViewById(R.id.roundedTagText);
            roundedTags.setText(text);
            roundedTags.setBackgroundResource(colors.getResourceId(tagIndex, 0));

            tagIndex += 1;

            trendingTagsView.addView(v);
            // A tap submits the tag text through tagClickedAction, so it follows the same path as
            // a typed search.
            roundedTags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagClickedAction(roundedTags.getText().toString());
                }
            });
        }
        // Recycled only after the loop, since every iteration reads a color from it.
        colors.recycle();
    }

    /**
     * Sets the toolbar title, whose tap opens the suggestion list and expands searchView, then
     * fetches searchManager and fills the tags and the history list. searchManager has to be
     * assigned here before populateTagsView and the adapter use it.
     */
    private void renderTemplate() {

        if (getActivity() != null) {
            ((MainActivity) getActivity()).displayToolbarTitle(TOOLBAR_TITLE_STRING);

            ((MainActivity) getActivity()).getToolbarTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displaySuggestedSearchView();
                    searchView.setIconified(false);
                }
            });
        }

        searchManager = getComponent().searchManager().get();

        populateTagsView();

        historySuggestedList = searchManager.getSuggestedHistory();
        suggestedSearchAdapter = new SuggestedSearchAdapter(getActivity(), searchManager.convertToViewModel(historySuggestedList), searchManager);
        suggestedRecyclerList.setAdapter(suggestedSearchAdapter);
    }

    private void tagClickedAction(String tag) {
        // Passing true submits the query, so onQueryTextSubmit calls goToSearchResult with the tag
        // text.
        searchView.setQuery(tag, true);
    }

    /**
     * Update view if user search a term
     * @param value
     */
    private void updateSuggestedText(String value) {
        // Called on every text change. Empty text hides the close button and lists the saved
        // history; a non-empty text such as ch shows the close button and lists getSuggestSearch
        // results for ch.
        suggestedSearchAdapter.setSearchTerm(value);

        if(value.length() <= 0) {
            setSearchCloseIconVisible(false);

            historySuggestedList = searchManager.getSuggestedHistory();
            suggestedSearchAdapter.syncItems(searchManager.convertToViewModel(historySuggestedList));
        }

        if (value.length() > 0) {
            setSearchCloseIconVisible(true);

            List<SuggestedText> suggestedList = searchManager.getSuggestSearch(value);
            suggestedSearchAdapter.syncItems(searchManager.convertToViewModel(suggestedList));
        }
    }

    /**
     * Uses the close button that onCreateOptionsMenu obtained through reflection, and does nothing
     * when that lookup failed. Hiding uses alpha and enabled state, not visibility.
     */
    public void setSearchCloseIconVisible(Boolean visible) {
        if (menuSearchCloseIcon == null) {
            return;
        }
        menuSearchCloseIcon.setEnabled(visible);
        menuSearchCloseIcon.setAlpha(visible ? 1.0f : 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // set the mode
        if ((getArguments() != null) && (getArguments().getString(SEARCH_MODE) != null)) {
            // The mode argument is removed after reading, so if this fragment is created again
            // from the same arguments it falls back to SEARCH_MODE_TAG_SEARCH.
            searchMode = getArguments().getString(SEARCH_MODE);
            if (getArguments() != null) {
                getArguments().remove(SEARCH_MODE);
            }
        } else {
            searchMode = SEARCH_MODE_TAG_SEARCH;
        }

        super.onCreate(savedInstanceState);
    }



    /**
     * Create the Search button in the Action bar
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears the items already in the menu before inflating menu_search, so the search item is
        // not added on top of earlier ones.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_search, menu);

        menuSearchIcon = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuSearchIcon.getActionView();
        searchView.setQueryHint(TOOLBAR_SEARCH_HINT_STRING);

        // Lifts SearchView's default width cap so the expanded field can take the full toolbar
        // width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Styles the query text with a font from assets, 16 sp and no left padding; any failure
        // leaves the default style.
        try {
            TextView searchText = (TextView) searchView.findViewById(R.id.search_src_text);
            Typeface myCustomFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
            searchText.setTypeface(myCustomFont);
            searchText.setTextSize(16);
            searchText.setPadding(0, searchText.getPaddingTop(), searchText.getPaddingRight(), searchText.getPaddingBottom());
        } catch (Exception ignored) {

        }

        try
        {
            // Reads SearchView's private mCloseButton and starts it hidden to match an empty
            // query; if the lookup fails menuSearchCloseIcon stays null and
            // setSearchCloseIconVisible does nothing.
            Field searchField = SearchView.class.getDeclaredField("mCloseButton");
            searchField.setAccessible(true);
            menuSearchCloseIcon = (ImageView) searchField.get(searchView);
            menuSearchCloseIcon.setEnabled(false);
            menuSearchCloseIcon.setAlpha(0f);
        }
        catch (Exception e)
        {
            // silently fail
        }

        // listeners
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySuggestedSearchView();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                updateSuggestedText(newText);

                // Returning false leaves SearchView's own text-change handling in place, while
                // true on submit marks the query as handled here.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                goToSearchResult(query);

                return true;
            }
        });

        // The listeners are attached before this, so setQuery with submit false still fires
        // onQueryTextChange and lists suggestions for the restored term without opening results.
        if (previousSearchTerm != null && !previousSearchTerm.isEmpty()) {
            displaySuggestedSearchView();
            searchView.setIconified(false);
            searchView.setQuery(previousSearchTerm.toString(), false);
        } else if (searchMode.equals(SEARCH_MODE_SUGGESTED_SEARCH)) {
            displaySuggestedSearchView();
            searchView.setIconified(false);
        }

    }

    @Nullable String previousSearchTerm;

    public void setPreviousSearchTerm(String searchTerm) {
        previousSearchTerm = searchTerm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_advance_search, container, false);

        // Makes the host call onCreateOptionsMenu, which is where searchView is created.
        setHasOptionsMenu(true);
        initTemplate(rootView);

        renderTemplate();

        if(searchMode.equals(SEARCH_MODE_TAG_SEARCH)) {
            displayTagViewMode();
        }  else {
            displaySuggestedSearchView();
        }

        return rootView;
    }

    @Override
    public Boolean onBackPressedCallback() {
        // Returns true when it acted on the back press. setIconified(true) on a SearchView clears
        // a non-empty query instead of collapsing, so with pasta typed the first back empties the
        // field and the second collapses it and shows the tags.
        Boolean customFlowed = false;

        if(!searchView.isIconified()) {
            searchView.setIconified(true);

            if(searchView.isIconified()) {
                displayTagViewMode();
            }

            customFlowed = true;
        }

        return customFlowed;
    }

    @Override
    public void onClick(View v) {
    }

}
