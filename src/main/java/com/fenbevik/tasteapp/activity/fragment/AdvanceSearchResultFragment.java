/*
 * Shows the results of an advanced recipe search, with paging, sorting and a right-drawer filter
 * panel for energy in kJ and total time, and keeps its state in the fragment arguments while the
 * view is destroyed and re-created. onCreateView loads the term, any saved list, offset, total,
 * filters and sort from the arguments into an AdvanceSearchResultPresenter, then calls render. The
 * presenter is given this fragment as its view, so it reaches the overridden view methods such as
 * renderSearchResults and onUpdateRecipeSuccess. The seek bars work in step indices (kJFilter,
 * totalTimeFilter), while the presenter gets real values in kJ and minutes (kjValue,
 * totalTimeValue), converted with the unit constants. onDestroyView writes the presenter state
 * back under the same argument keys, so a re-created view starts from it.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.helper.DpiUtils;
import com.fenbevik.tasteapp.listener.RecyclerViewOnScrollHideItemListener;
import com.fenbevik.tasteapp.view.adapter.RecipeListingAdapter;
import com.fenbevik.tasteapp.view.adapter.SortingSpinnerAdapter;
import com.fenbevik.tasteapp.view.model.RecipeListViewModel;
import com.fenbevik.tasteapp.view.presenter.AdvanceSearch.AdvanceSearchPresenterView;
import com.fenbevik.tasteapp.view.presenter.AdvanceSearch.AdvanceSearchResultPresenter;
import com.fenbevik.tasteapp.view.widget.CustomSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

import retrofit.RetrofitError;

public class AdvanceSearchResultFragment extends BaseFragment implements View.OnClickListener, AdvanceSearchPresenterView {

    /**
     * One kJ seek bar step is 250 kJ, and step 28 (7000 kJ) is the "Everything" position; for
     * example, step 8 means 2000 kJ.
     */
    public static final int kjFilterUnit = 250;
    public static final int kjFilterMax = 28;
    /**
     * One total-time step is 15 minutes, and the seek bar progress is offset by one: progress p
     * means (p + 1) * 15 minutes. Progress 11, the maximum, is 180 minutes and shows "Everything".
     */
    public static final int totalTimeFilterUnit = 15;
    public static final int totalTimeMax = 11;

    /**
     * These keys are used both for reading in onCreateView and for writing in onDestroyView, so
     * both sides must use the same keys.
     */
    public static String ADVANCE_SEARCH_TERM = "searchTerm";
    public static String ADVANCE_SEARCH_ITEMS = "searchItems";
    public static String ADVANCE_SEARCH_TOTAL_HITS = "searchTotalhits";
    public static String ADVANCE_SEARCH_OFFSET = "searchOffset";
    public static String ADVANCE_SEARCH_SORT_STRING = "searchSortString";
    public static String ADVANCE_SEARCH_KJ_FILTER = "searchSortKjFilter";
    public static String ADVANCE_SEARCH_TOTAL_TIME_FILTER = "searchTotalTimeFilter";

    @Bind(R.id.loadingScreen) RelativeLayout loadingScreen;
    @Bind(R.id.recipeListContainer) RelativeLayout recipeListContainer;
    @Bind(R.id.recipeListView) RecyclerView recipeListView;
    @Bind(R.id.emptyRecipeListView) ScrollView emptyRecipeListView;
    @Bind(R.id.recipeCountWrapper) RelativeLayout recipeCountWrapper;
    @Bind(R.id.recipeCount) TextView recipeCount;
    @Bind(R.id.filterSelectionText) TextView filterSelectionText;
    @Bind(R.id.sortingSpinner) CustomSpinner sortingSpinner;
    @Bind(R.id.filterBtn) RelativeLayout filterBtn;

    /**
     * The adapter is created only in renderSearchResults when there are results; after an empty
     * first render it stays null.
     */
    RecipeListingAdapter recipeListAdapter;
    RecyclerViewOnScrollHideItemListener onScrollHideItemListener;

    MenuItem menuCancelIcon;

    AdvanceSearchResultPresenter presenter;

    View rootView;
    String searchTerm;

    /**
     * These are the last applied seek bar steps; they start at the maxima, which means no filter.
     * Opening or closing the drawer puts the seek bars back to these steps, and only Apply or
     * Clear changes them.
     */
    public int kJFilter = kjFilterMax;
    public int totalTimeFilter = totalTimeMax;
    /**
     * Stays true until the drawer has asked once for the unfiltered count; the Clear button sets
     * it back to true.
     */
    Boolean firstTimeInitialiseSearch = true;

    /**
     * The values passed to the presenter, in kJ and in minutes, set only through setKjFilter and
     * setTotalTimeFilter. They stay 0 until filters are applied and are saved to the arguments in
     * onDestroyView.
     */
    int kjValue;
    int totalTimeValue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the container to the
        // fragment manager.
        rootView = inflater.inflate(R.layout.fragment_advance_search_result, container, false);
        // This is needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        ButterKnife.bind(this, rootView);

        // The presenter is created before the arguments are read, so every setter below can run
        // before render.
        presenter = new AdvanceSearchResultPresenter(this);

        if (getArguments() != null) {
            searchTerm = getArguments().getString(ADVANCE_SEARCH_TERM);
            if (getActivity() != null) {
                ((MainActivity) getActivity()).getAnalyticsManager().trackState(searchTerm, "search", "search-keyword");
            }

            presenter.setSearchTerm(searchTerm);

            List<RecipeListViewModel> previousItems = Parcels.unwrap(getArguments().getParcelable(ADVANCE_SEARCH_ITEMS));
            int previousOffset = getArguments().getInt(ADVANCE_SEARCH_OFFSET);
            int previousTotalHits = getArguments().getInt(ADVANCE_SEARCH_TOTAL_HITS);
            // The previous list is restored only if all four checks pass. On the first creation
            // there are no stored items, and getInt returns 0 for missing keys, so the presenter
            // starts a fresh search.
            if (previousItems != null && previousItems.size() > 0 && previousOffset > 0 && previousTotalHits > 0) {
                presenter.setPreviousSearchState(previousItems, previousTotalHits, previousOffset);
            }

            // A value of 0 means either no stored value or no applied filter, so nothing is set in
            // either case.
            int kjSearchFilter = getArguments().getInt(ADVANCE_SEARCH_KJ_FILTER);
            if (kjSearchFilter > 0) {
                presenter.setKjSearchFilter(kjSearchFilter);
            }

            int totalTimeFilter = getArguments().getInt(ADVANCE_SEARCH_TOTAL_TIME_FILTER);
            if (totalTimeFilter > 0) {
                presenter.setTotalTimeSearchFilter(totalTimeFilter);
            }

            String previousSortingString = getArguments().getString(ADVANCE_SEARCH_SORT_STRING);
            if (previousSortingString != null && !previousSortingString.isEmpty()) {
                presenter.setSortFilter(previousSortingString);
            }
        }

        // render is called last, so it sees the term, restored page state, filters and sort
        // together.
        presenter.render();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items that the activity or earlier fragments added, so only this
        // fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_advance_search_result, menu);
        menuCancelIcon = menu.findItem(R.id.action_cancel);
        menuCancelIcon.setIcon(
                new IconDrawable(getActivity(), IoniconsIcons.ion_android_close)
                        .colorRes(R.color.green)
                        .sizeDp(20));
        // The cancel icon clears the search term only when the previous fragment is an
        // AdvanceSearchFragment, but it pops the back stack in every case.
        menuCancelIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Fragment fragmentToBack = ((MainActivity) getActivity()).getPreviousFragment();
                if (fragmentToBack != null && fragmentToBack instanceof AdvanceSearchFragment) {
                    // clear search term on cancel icon clicked
                    ((AdvanceSearchFragment) fragmentToBack).setPreviousSearchTerm("");
                }

                getActivity().getSupportFragmentManager().popBackStack();
                return true;
            }
        });

        // This listener is set on the activity's shared toolbar title. It returns to the search
        // screen, keeping the term, only when the previous fragment is an AdvanceSearchFragment;
        // otherwise a click does nothing.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getToolbarTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        MainActivity activity = (MainActivity) getActivity();
                        Fragment fragmentToBack = activity.getPreviousFragment();
                        if (fragmentToBack != null && fragmentToBack instanceof AdvanceSearchFragment) {
                            // save the current search term when going back to search screen
                            ((AdvanceSearchFragment) fragmentToBack).setPreviousSearchTerm(searchTerm);

                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the filter button is handled; it gets this listener in renderSearchResults, and
        // only when there are results.
        switch (v.getId()) {
            case R.id.filterBtn:
                displaySearchFilter();
                break;
        }
    }

    @Override
    public void renderSearchResults(List<RecipeListViewModel> recipes, int recipeCount) {
        // The text is just the number followed by " recipes", for example 57 gives "57 recipes".
        this.recipeCount.setText(recipeCount + " recipes");

        // A count of zero or less shows the empty view and hides sorting and filtering, so no
        // adapter, scroll listener or filter click handler is set up.
        if (recipeCount <= 0) {
            displayResultNotFound(true);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recipeListView.setLayoutManager(layoutManager);

            // The adapter gets its own copy of the list, along with the RecyclerView and the total
            // count it uses for paging.
            recipeListAdapter = new RecipeListingAdapter(getActivity(), getComponent().recipeManager().get(), recipeListView, recipeCount, new ArrayList<>(recipes));
            recipeListView.setAdapter(recipeListAdapter);

            // The count header moves with scrolling: onMoved shifts it up by the scroll offset,
            // onHide slides it fully up by 300 px, and onShow brings it back to 0.
            onScrollHideItemListener = new RecyclerViewOnScrollHideItemListener(getActivity(), 300) {
                @Override
                public void onHide() {
                    if (recipeCountWrapper != null) {
                        recipeCountWrapper.animate()
                                .translationY(-300)
                                .setInterpolator(new AccelerateInterpolator(2))
                                .start();

                    }
                }

                @Override
                public void onMoved(int offset) {
                    if (recipeCountWrapper != null) {
                        recipeCountWrapper.setTranslationY(-offset);
                    }
                }

                @Override
                public void onShow() {
                    if (recipeCountWrapper != null) {
                        recipeCountWrapper.animate()
                                .translationY(0)
                                .setInterpolator(new DecelerateInterpolator(2))
                                .start();
                    }
                }
            };
            recipeListView.addOnScrollListener(onScrollHideItemListener);

            // The Handler belongs to the thread that runs renderSearchResults, so the delayed page
            // request runs on that thread too.
            final Handler handler = new Handler();
            recipeListAdapter.setOnLoadMoreListener(new RecipeListingAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The loading row is added at once, and onUpdateRecipeSuccess removes it when
                    // the next page arrives.
                    recipeListAdapter.addLoading();

                    // load the next page after 1 second
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passes false, the paging case, while sort and filter changes pass
                            // true to replace the whole list.
                            presenter.updateSearchRecipes(false);
                        }
                    }, 1000);
                }
            });

            // disable onscroll listener if all the items have already fetched
            if (recipeListAdapter.data.size() >= recipeCount) {
                recipeListAdapter.disableOnScrollListener();
            }

            filterBtn.setOnClickListener(this);
        }
    }

    /**
     * Swaps the list for the loading layout; displayContent does the reverse.
     */
    public void displayLoadingScreen() {
        recipeListView.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.VISIBLE);
    }

    public void displayContent() {
        recipeListView.setVisibility(View.VISIBLE);
        loadingScreen.setVisibility(View.GONE);
    }

    /**
     * Passing false keeps the sort spinner and filter button visible, so an empty result after a
     * filter change can still be re-filtered.
     */
    public void displayResultNotFound(Boolean hideFilters) {
        recipeListView.setVisibility(View.GONE);
        emptyRecipeListView.setVisibility(View.VISIBLE);

        if (hideFilters) {
            sortingSpinner.setVisibility(View.GONE);
            filterBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Apply calls this before reloading, so an earlier empty state is cleared.
     */
    public void hideResultNotFound() {
        recipeListView.setVisibility(View.VISIBLE);
        emptyRecipeListView.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateRecipeSuccess(List<RecipeListViewModel> recipes, int totalCount, Boolean replaceAll) {
        recipeCount.setText(totalCount + " recipes");

        // When replacing, the header is slid back into view and the list jumps to the top. An
        // empty result shows the empty view but keeps the controls.
        if (replaceAll) {
            recipeCountWrapper.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();

            recipeListAdapter.replaceItems(recipes);

            if (recipeListView.getAdapter().getItemCount() > 0) {
                recipeListView.smoothScrollToPosition(0);
            }

            if (totalCount <= 0) {
                displayResultNotFound(false);
            }
        } else {
            // When paging, the loading row is removed and the adapter is marked as loaded before
            // the new page is appended.
            recipeListAdapter.removeLoading();
            recipeListAdapter.setLoaded();
            recipeListAdapter.addItems(recipes);
        }

        // disable onscroll listener if all the items have already fetched
        if (recipeListAdapter.data.size() >= totalCount) {
            recipeListAdapter.disableOnScrollListener();
        } else {
            recipeListAdapter.enableOnScrollListener();
        }
    }

    @Override
    public void disableRecipeListOnScrollingListener() {
        // The adapter can be null if the first render found no results.
        if (recipeListAdapter != null) {
            recipeListAdapter.disableOnScrollListener();
        }
    }

    @Override
    public void initialiseSortSpinner() {
        // The listener below matches these three labels by text, so a label changed here must also
        // be changed there.
        SortingSpinnerAdapter adapter = new SortingSpinnerAdapter(getActivity(),
                new ArrayList<>(Arrays.asList("Relevance", "A-Z", "Most recent")));
        sortingSpinner.setAdapter(adapter);
        sortingSpinner.setSelection(Integer.MIN_VALUE, false);
        // The listener is attached in a posted runnable, so it is set after the current message.
        // The null check covers the view having been unbound in the meantime.
        sortingSpinner.post(new Runnable() {
            @Override
            public void run() {
                if (sortingSpinner != null) {
                    sortingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (view != null) {
                                // The label is read from the row view's tag holder, not from the
                                // position.
                                SortingSpinnerAdapter.SpinnerViewHolder holder = (SortingSpinnerAdapter.SpinnerViewHolder) view.getTag();
                                TextView text = holder.getText();
                                String selectedItem = text.getText().toString();

                                if ("Relevance".equals(selectedItem)) {
                                    presenter.setSortFilter(AdvanceSearchResultPresenter.RELEVANCE_SORT_FILTER);
                                } else if ("A-Z".equals(selectedItem)) {
                                    presenter.setSortFilter(AdvanceSearchResultPresenter.A_TO_Z_SORT_FILTER);
                                } else if ("Most recent".equals(selectedItem)) {
                                    presenter.setSortFilter(AdvanceSearchResultPresenter.MOST_RECENT_SORT_FILTER);
                                }

                                // Any selection, even a label that matches none of the three,
                                // reloads and replaces the list with the current sort.
                                presenter.updateSearchRecipes(true);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes kilojoules, not a step index, and keeps the value for showFilterInformation and
     * onDestroyView.
     */
    public void setKjFilter(int kjFilter) {
        this.kjValue = kjFilter;
        presenter.setKjSearchFilter(kjFilter);
    }

    public void setTotalTimeFilter(int minutes) {
        this.totalTimeValue = minutes;
        presenter.setTotalTimeSearchFilter(minutes);
    }

    public void displaySearchFilter() {
        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();
            activity.openRightDrawer();
        }
    }

    /**
     * Builds the header text from the real values; for example, 2000 kJ and 75 minutes (1 h, 15
     * min) give "Filters: < 2000 kJ, < 1h 15min", and 60 minutes gives "< 1h".
     */
    public void showFilterInformation() {
        int totalHour = totalTimeValue / 60;
        int remainingMinute = totalTimeValue % 60;
        String filterText = "";

        // 7000 is kjFilterMax * kjFilterUnit, the "Everything" position, so no kJ part is shown at
        // the maximum.
        if (kjValue < 7000) {
            filterText = "Filters: " + "< " + kjValue + " kJ";
        }

        // 180 is (totalTimeMax + 1) * totalTimeFilterUnit, the "Everything" position for time.
        if (totalTimeValue < 180) {
            if (filterText.length() > 0) {
                filterText += ", ";
            }
            filterText += "< " + (totalHour > 0 ? totalHour + "h" : "") + (remainingMinute > 0 ? " " + remainingMinute + "min" : "");
        }

        filterSelectionText.setText(filterText);

        // The list's top padding and the header height are both 87 dp here, making room for the
        // filter line; hideFilterInformation uses 70 dp padding and a 58 dp header.
        recipeListView.setPadding(
                recipeListView.getPaddingLeft(),
                DpiUtils.toPixels(87, getResources().getDisplayMetrics()),
                recipeListView.getPaddingRight(),
                recipeListView.getPaddingBottom());

        recipeCountWrapper.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DpiUtils.toPixels(87, getResources().getDisplayMetrics())
        ));
    }

    @Override
    public void hideFilterInformation() {
        recipeListView.setPadding(
                recipeListView.getPaddingLeft(),
                DpiUtils.toPixels(70, getResources().getDisplayMetrics()),
                recipeListView.getPaddingRight(),
                recipeListView.getPaddingBottom());

        recipeCountWrapper.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DpiUtils.toPixels(58, getResources().getDisplayMetrics())
        ));
    }

    private void addKjSeekbarOnSeekListener(SeekBar kjSeekbar, SeekBar totalTimeSeekbar, TextView kjSeekbarTxt, TextView filterRecipeCount, ProgressBar loadingRecipeCount) {
        kjSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Label examples: progress 28 gives "Everything", 0 gives "0", and 8 gives "<
                // 2000kJ".
                if (progress >= kjFilterMax) {
                    kjSeekbarTxt.setText("Everything");
                } else if (progress == 0) {
                    kjSeekbarTxt.setText("0");
                } else {
                    kjSeekbarTxt.setText("< " + (progress * kjFilterUnit) + "kJ");
                }

                // Every change, including setProgress calls from the drawer listener, swaps the
                // count for the loading indicator; the count is only fetched again when a drag
                // ends.
                filterRecipeCount.setVisibility(View.GONE);
                loadingRecipeCount.setVisibility(View.VISIBLE);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passes the kJ step index and the time step plus one, the same form that
                // onDrawerOpen uses for the unfiltered count (kjFilterMax, totalTimeMax + 1).
                presenter.getSearchCount(kjSeekbar.getProgress(), totalTimeSeekbar.getProgress() + 1,
                        new RecipeCountQueryResponse() {
                            @Override
                            public void failure(RetrofitError failure) {
                                // On failure the count view comes back with its previous text.
                                try {
                                    filterRecipeCount.setVisibility(View.VISIBLE);
                                    loadingRecipeCount.setVisibility(View.GONE);
                                } catch (NullPointerException e) {
                                    // do nothing
                                }
                            }

                            @Override
                            public void success(int recipeCount) {
                                filterRecipeCount.setText(recipeCount + " recipes");
                                filterRecipeCount.setVisibility(View.VISIBLE);
                                loadingRecipeCount.setVisibility(View.GONE);
                            }
                        });
            }
        });
    }

    private void addTotalTimeSeekbarOnSeekListener(SeekBar kjSeekbar, SeekBar totalTimeSeekbar, TextView totalTimeSeekbarTxt, TextView filterRecipeCount, ProgressBar loadingRecipeCount) {
        totalTimeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // timeValue counts quarter hours: progress 0 gives "< 15min", progress 3 gives "<
                // 1 h", and progress 4 (timeValue 5, one hour and remainder 1) gives "< 1h 15min".
                int timeValue = progress + 1;
                if (timeValue % 4 == 0) {
                    // exactly on hour case
                    totalTimeSeekbarTxt.setText("< " + (timeValue / 4) + " h");
                } else {
                    int totalHour = (int) Math.floor(timeValue / 4);
                    String displayTime = "< " + (totalHour > 0 ? totalHour + "h " : "");

                    if (timeValue % 4 / 4f == 0.25f) {
                        displayTime += "15min";
                    } else if (timeValue % 4 / 4f == 0.5f) {
                        displayTime += "30min";
                    } else if (timeValue % 4 / 4f == 0.75f) {
                        displayTime += "45min";
                    }
                    totalTimeSeekbarTxt.setText(displayTime);
                }

                // At the maximum the label built above ("< 3 h" for progress 11) is replaced by
                // "Everything".
                if (progress >= totalTimeMax) {
                    totalTimeSeekbarTxt.setText("Everything");
                }

                filterRecipeCount.setVisibility(View.GONE);
                loadingRecipeCount.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Both seek bars send the same pair of values, so moving either one asks for the
                // count with both filters together.
                presenter.getSearchCount(kjSeekbar.getProgress(), totalTimeSeekbar.getProgress() + 1,
                        new RecipeCountQueryResponse() {
                            @Override
                            public void failure(RetrofitError failure) {
                                try {
                                    filterRecipeCount.setVisibility(View.VISIBLE);
                                    loadingRecipeCount.setVisibility(View.GONE);
                                } catch (NullPointerException e) {
                                    // do nothing
                                }
                            }

                            @Override
                            public void success(int recipeCount) {
                                filterRecipeCount.setText(recipeCount + " recipes");
                                filterRecipeCount.setVisibility(View.VISIBLE);
                                loadingRecipeCount.setVisibility(View.GONE);
                            }
                        });
            }
        });

    }

    private void initOnRightPanelDrawerListener(MainActivity activity, SeekBar kjSeekbar, SeekBar totalTimeSeekbar, TextView filterRecipeCount, ProgressBar loadingRecipeCount) {
        activity.setDrawerEventListener(new FragmentDrawer.DrawerEventListener() {
            @Override
            public void onDrawerClose() {
                // Closing puts the seek bars back to the last applied steps, dropping any moves
                // that were not applied.
                activity.setToolbarTitle(searchTerm);
                kjSeekbar.setProgress(kJFilter);
                totalTimeSeekbar.setProgress(totalTimeFilter);
            }

            @Override
            public void onDrawerOpen() {
                activity.setToolbarTitle("Filter search result");
                kjSeekbar.setProgress(kJFilter);
                totalTimeSeekbar.setProgress(totalTimeFilter);
                // This comes after setProgress because setProgress can fire onProgressChanged,
                // which would otherwise leave the loading indicator showing.
                filterRecipeCount.setVisibility(View.VISIBLE);
                loadingRecipeCount.setVisibility(View.GONE);

                // fetch the total recipe count the first time the right panel drawer is opened, regardless of the chosen filters
                if (firstTimeInitialiseSearch) {
                    filterRecipeCount.setVisibility(View.GONE);
                    loadingRecipeCount.setVisibility(View.VISIBLE);
                    // Sends the maximum of both bars, so the count has no filters.
                    presenter.getSearchCount(kjFilterMax, totalTimeMax + 1,
                            new RecipeCountQueryResponse() {
                                @Override
                                public void failure(RetrofitError failure) {
                                    try {
                                        filterRecipeCount.setVisibility(View.VISIBLE);
                                        loadingRecipeCount.setVisibility(View.GONE);
                                    } catch (NullPointerException e) {
                                        // do nothing
                                    }
                                }

                                @Override
                                public void success(int recipeCount) {
                                    try {
                                        filterRecipeCount.setText(recipeCount + " recipes");
                                        filterRecipeCount.setVisibility(View.VISIBLE);
                                        loadingRecipeCount.setVisibility(View.GONE);
                                    } catch (NullPointerException e) {
                                        // do nothing
                                    }
                                }
                            });

                    // The flag is cleared when the request is sent, not when it answers, so
                    // reopening the drawer before the reply does not send a second request.
                    firstTimeInitialiseSearch = false;
                }
            }
        });
    }

    public void initialiseRightPanelFilter() {

        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();

            // The panel is inflated with no parent and then passed to the activity, which places
            // it in the right drawer.
            View drawerRightView = getActivity().getLayoutInflater().inflate(R.layout.partial_search_filter, null);

            TextView filterRecipeTitle = ButterKnife.findById(drawerRightView, R.id.filterRecipeTitle);
            SeekBar kjSeekbar = ButterKnife.findById(drawerRightView, R.id.kjSeekbar);
            TextView kjSeekbarTxt = ButterKnife.findById(drawerRightView, R.id.kjSeekbarTxt);
            SeekBar totalTimeSeekbar = ButterKnife.findById(drawerRightView, R.id.totalTimeSeekbar);
            TextView totalTimeSeekbarTxt = ButterKnife.findById(drawerRightView, R.id.totalTimeSeekbarTxt);
            TextView clearFiltersBtn = ButterKnife.findById(drawerRightView, R.id.clearFiltersBtn);
            TextView applyFiltersBtn = ButterKnife.findById(drawerRightView, R.id.applyFiltersBtn);
            ProgressBar loadingRecipeCount = ButterKnife.findById(drawerRightView, R.id.loadingRecipeCount);
            TextView filterRecipeCount = ButterKnife.findById(drawerRightView, R.id.filterRecipeCount);

            // disable touch event to the components below the right drawer
            drawerRightView.setClickable(false);
            drawerRightView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true marks every touch that reaches the panel itself as handled.
                    return true;
                }
            });

            activity.populateRightDrawerView(drawerRightView);

            // apply the app theme seekbar drawables on versions below lollipop
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                kjSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.apptheme_scrubber_progress_horizontal_holo_light));
                kjSeekbar.setThumb(getResources().getDrawable(R.drawable.apptheme_scrubber_control_selector_holo_light));

                totalTimeSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.apptheme_scrubber_progress_horizontal_holo_light));
                totalTimeSeekbar.setThumb(getResources().getDrawable(R.drawable.apptheme_scrubber_control_selector_holo_light));
            }

            // The drawer listener and both seek bar listeners share the same count and loading
            // views.
            initOnRightPanelDrawerListener(activity, kjSeekbar, totalTimeSeekbar, filterRecipeCount, loadingRecipeCount);

            filterRecipeTitle.setText(searchTerm);
            addKjSeekbarOnSeekListener(kjSeekbar, totalTimeSeekbar, kjSeekbarTxt, filterRecipeCount, loadingRecipeCount);
            addTotalTimeSeekbarOnSeekListener(kjSeekbar, totalTimeSeekbar, totalTimeSeekbarTxt, filterRecipeCount, loadingRecipeCount);

            // Clear resets the seek bars and the applied steps to the maxima, but it does not
            // change kjValue or totalTimeValue or reload; that happens only on Apply.
            clearFiltersBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kjSeekbar.setProgress(kjFilterMax);
                    totalTimeSeekbar.setProgress(totalTimeMax);

                    kJFilter = kjFilterMax;
                    totalTimeFilter = totalTimeMax;

                    // clear all filter count
                    filterRecipeCount.setText("");
                    filterRecipeCount.setVisibility(View.VISIBLE);
                    loadingRecipeCount.setVisibility(View.GONE);

                    // allow a right panel open to make a query to get the total records
                    firstTimeInitialiseSearch = true;
                }
            });

            applyFiltersBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving the steps before closing means onDrawerClose puts the seek bars back
                    // to these new positions.
                    kJFilter = kjSeekbar.getProgress();
                    totalTimeFilter = totalTimeSeekbar.getProgress();

                    activity.closeRightDrawer();
                    // Converts steps to real values; for example, kJ step 8 gives 2000 kJ, and
                    // time step 4 gives (4 + 1) * 15 = 75 minutes.
                    setKjFilter(kJFilter * kjFilterUnit);
                    setTotalTimeFilter((totalTimeFilter + 1) * totalTimeFilterUnit);
                    hideResultNotFound();
                    presenter.updateSearchRecipes(true);

                    // When both bars are at the maximum, no filter is active, so the short header
                    // without the filter line is used.
                    if (kjSeekbar.getProgress() >= kjFilterMax && totalTimeFilter >= totalTimeMax) {
                        hideFilterInformation();
                    } else {
                        showFilterInformation();
                    }
                }
            });

            // The panel is built and wired, but the drawer is left disabled here.
            activity.disableRightDrawer();
        }
    }

    public Boolean onBackPressedCallback() {
        return false;
    }

    public void onDestroyView() {
        // The state is written into the arguments before unbinding, and onCreateView reads it back
        // when the view is created again.
        getArguments().putParcelable(ADVANCE_SEARCH_ITEMS, Parcels.wrap(presenter.getRecipeViewModelList()));
        getArguments().putInt(ADVANCE_SEARCH_TOTAL_HITS, presenter.getTotalHits());
        getArguments().putInt(ADVANCE_SEARCH_OFFSET, presenter.getCurrentOffset());
        getArguments().putInt(ADVANCE_SEARCH_KJ_FILTER, kjValue);
        getArguments().putInt(ADVANCE_SEARCH_TOTAL_TIME_FILTER, totalTimeValue);
        getArguments().putString(ADVANCE_SEARCH_SORT_STRING, presenter.getSortString());

        // Removing the drawer listener stops drawer events from reaching seek bars whose view is
        // gone.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).disableRightDrawer();
            ((MainActivity) getActivity()).setDrawerEventListener(null);
        }

        // Unbinding nulls the view fields before super tears the view down.
        ButterKnife.unbind(this);

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Adds nothing beyond super; state that must survive re-creating the view is carried in
        // the arguments.
        super.onSaveInstanceState(outState);
    }
}
