package com.fenbevik.tasteapp.view.presenter.AdvanceSearch;

import android.app.Activity;
import android.widget.Toast;

import com.fenbevik.fapi.model.RecipeListResponse;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.AdvanceSearchResultFragment;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.view.model.RecipeListViewModel;
import com.fenbevik.tasteapp.view.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Runs the advanced search screen. It builds filter strings, fetches results pageSize at a time,
 * and keeps the list, hit count and offset so setPreviousSearchState can restore them without a
 * new request.
 */
public class AdvanceSearchResultPresenter extends BasePresenter {
    // Sort options
    public static String RELEVANCE_SORT_FILTER = null;
    public static String A_TO_Z_SORT_FILTER = "title:asc";
    public static String MOST_RECENT_SORT_FILTER = "created:desc";
    AdvanceSearchPresenterView presenterView;
    RecipeManager recipeManager;
    CookbookManager cookbookManager;
    List<RecipeListViewModel> recipeViewModelList;
    /**
     * Search query parameters
     */
    String searchTerm = "";
    /**
     * Always rebuilt from the base filter by initTemplate and updateSearchRecipes. Empty kj and
     * total time filters are simply not appended.
     */
    String searchFilter = "";
    String kjSearchFilter = "";
    String totalTimeSearchFilter = "";
    String sortString;
    int pageSize = 50;
    int currentOffset = 0;
    int totalHits = 0;

    public AdvanceSearchResultPresenter(AdvanceSearchPresenterView presenterView) {
        this.presenterView = presenterView;
    }

    /**
     * Initialise variables
     */
    private void initTemplate() {
        // Set up search filter
        searchFilter = "(_exists_:related.images AND status:1 AND entityType:recipes)";

        // Get recipe manager
        recipeManager = presenterView.getComponent().recipeManager().get();

        // Get cookbook manager
        cookbookManager = presenterView.getComponent().cookbookManager().get();
    }

    /**
     * Template rendering method
     */
    private void renderTemplate() {
        // Set title
        if (getActivity() != null) {
            ((MainActivity) getActivity()).displayToolbarTitle(searchTerm);
        }

        // Initialise filter
        presenterView.initialiseRightPanelFilter();

        // Initialise sort spinner
        presenterView.initialiseSortSpinner();

        presenterView.hideFilterInformation();

        // Load recipes
        if (recipeViewModelList == null || recipeViewModelList.size() <= 0
                || totalHits <= 0 || currentOffset <= 0) {
            // Restored state is reused only when the list is non-empty and both totalHits and
            // currentOffset are positive. If any one of them is missing, a fresh first page is
            // requested.
            loadRecipesFromApi();
        } else {
            presenterView.renderSearchResults(recipeViewModelList, totalHits);
            presenterView.displayContent();
        }
    }

    @Override
    public Activity getActivity() {
        // presenterView must be an AdvanceSearchResultFragment, or this cast throws. A null view
        // gives a null activity, which callers check for.
        return (presenterView == null) ?  null : ((AdvanceSearchResultFragment) presenterView).getActivity();
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public List<RecipeListViewModel> getRecipeViewModelList() {
        return recipeViewModelList;
    }

    /**
     * Builds its own filter from the base plus both ranges and ignores searchFilter and
     * sortString. Page size 0 and offset 0 ask only for the total. For example, ranges 4 and 2
     * give energy:lt:1000 and totalTime:lt:30. Presenter state is not changed.
     */
    public void getSearchCount(int selectedKJRange, int selectedMinutesRange, final AdvanceSearchPresenterView.RecipeCountQueryResponse recipeCountQueryResponse) {
        String kjSearch = "(nutritionalInfo.energy:lt:" + selectedKJRange * 250 + ")";
        String totalTimeSearch = "(cookingInfo.totalTime:lt:" + selectedMinutesRange * 15 + ")";
        String customSearchFilter = "(_exists_:related.images AND status:1 AND entityType:recipes) AND " + kjSearch + " AND " + totalTimeSearch;

        // With no API service the callback is never called.
        if (presenterView.getApiService() != null) {
            presenterView
                    .getApiService()
                    .searchRecipes(searchTerm, null, customSearchFilter, null, 0, 0, new Callback<RecipeListResponse>() {
                        @Override
                        public void success(RecipeListResponse recipeListResponse, Response response) {
                            try {
                                recipeCountQueryResponse.success(recipeListResponse.getTotalHits());
                            } catch (NullPointerException error) {
                                // If the user press back button the presenter view will be null
                                // and null pointer exception will be thrown.
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            try {
                                recipeCountQueryResponse.failure(error);
                            } catch (NullPointerException error1) {
                                // If the user press back button the presenter view will be null
                                // and null pointer exception will be thrown.
                            }
                        }
                    });
        }
    }

    public String getSortString() {
        return sortString;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public void loadRecipesFromApi() {
        // Reset first so the request always starts at the first page.
        currentOffset = 0;
        // Both callbacks call displayContent, so the loading screen is dismissed on success and on
        // failure.
        presenterView.displayLoadingScreen();
        presenterView
                .getApiService()
                .searchRecipes(searchTerm, null, searchFilter, sortString, pageSize, currentOffset, new Callback<RecipeListResponse>() {
                    @Override
                    public void success(RecipeListResponse response, Response response2) {
                        try {
                            // Get view model
                            recipeViewModelList = recipeManager.convertRecipeToViewModel(response.getItems());

                            // Get total number of recipes found
                            totalHits = response.getTotalHits();

                            // Render search results
                            presenterView.renderSearchResults(recipeViewModelList, totalHits);

                            // Set current offset past the first page
                            currentOffset = response.getCount();

                            // Dismiss loading progress dialog box
                            presenterView.displayContent();
                        } catch (NullPointerException error) {
                            // If the user press back button the presenter view will be null
                            // and null pointer exception will be thrown.
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try {
                            presenterView.displayContent();
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Error fetching recipe data", Toast.LENGTH_SHORT).show();
                        } catch (NullPointerException error1) {
                            // If the user press back button the presenter view will be null
                            // and null pointer exception will be thrown.
                        }
                    }
                });
    }

    /**
     * initTemplate must run first, because it sets the managers used in the API callbacks and the
     * base searchFilter.
     */
    @Override
    public void render() {
        // Set up template
        initTemplate();

        // Render the template
        renderTemplate();
    }

    /**
     * The value is used as the upper bound itself: 1000 gives "(nutritionalInfo.energy:lt:1000)".
     */
    public void setKjSearchFilter(int selectedKJRange) {
        kjSearchFilter = "(nutritionalInfo.energy:lt:" + selectedKJRange + ")";
    }

    /**
     * The list is stored as given. Later updates clear it and append to it, so anyone else holding
     * it sees those changes.
     */
    public void setPreviousSearchState(List<RecipeListViewModel> recipeViewModelList, int totalHits, int currentOffset) {
        this.recipeViewModelList = recipeViewModelList;
        this.totalHits = totalHits;
        this.currentOffset = currentOffset;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    /**
     * Set API call sort filter
     *
     * @param selectedSort see sort constants above
     */
    public void setSortFilter(String selectedSort) {
        // Null (RELEVANCE_SORT_FILTER) sends no sort string with the request.
        sortString = selectedSort;
    }

    public void setTotalTimeSearchFilter(int selectedTime) {
        totalTimeSearchFilter = "(cookingInfo.totalTime:lt:" + selectedTime + ")";
    }

    /**
     * With replaceItems true, the search restarts at offset 0 and the current list is replaced.
     * With false, the next page from currentOffset is appended. replaceItems must not be null,
     * because it is unboxed before any request is made.
     */
    public void updateSearchRecipes(final Boolean replaceItems) {
        // Reset searchfilter
        searchFilter = "(_exists_:related.images AND status:1 AND entityType:recipes)";

        // Check if we have to replace items on search or not
        if (replaceItems) {
            currentOffset = 0;
            presenterView.displayLoadingScreen();
        }

        // Check if we have any filters for calories
        if (!kjSearchFilter.isEmpty()) {
            // The filter was reset above, so repeated calls never stack the same clause twice.
            searchFilter += " AND " + kjSearchFilter;
        }

        // Check if we have any filters for total time search
        if (!totalTimeSearchFilter.isEmpty()) {
            searchFilter += " AND " + totalTimeSearchFilter;
        }

        // With no earlier results, as after a failed first load, the first page is loaded afresh.
        if (recipeViewModelList == null) {
            loadRecipesFromApi();
            return;
        }

        // Turn off onScroll listener
        presenterView.disableRecipeListOnScrollingListener();

        // Update search results
        presenterView
                .getApiService()
                .searchRecipes(searchTerm, null, searchFilter, sortString, pageSize, currentOffset, new Callback<RecipeListResponse>() {
                    @Override
                    public void success(RecipeListResponse response, Response response2) {
                        try {
                            // Get view model
                            List<RecipeListViewModel> newRecipeViewModelList = recipeManager.convertRecipeToViewModel(response.getItems());

                            // Append the updated data to the current list. Replace if the flag has been set
                            if (replaceItems) {
                                // Cleared only after the response arrives, so the old results stay
                                // visible while loading. recipeViewModelList must already exist
                                // from an earlier load or a restore.
                                recipeViewModelList.clear();
                            }

                            recipeViewModelList.addAll(newRecipeViewModelList);

                            // Increase current offset
                            currentOffset = currentOffset + response.getCount();

                            // Get the total hits
                            totalHits = response.getTotalHits();

                            // Method call for onUpdateSuccess render elements tweaking
                            presenterView.onUpdateRecipeSuccess(newRecipeViewModelList, totalHits, replaceItems);

                            // Dismiss loading progress dialog box
                            presenterView.displayContent();
                        } catch (NullPointerException error) {
                            // If the user press back button the presenter view will be null
                            // and null pointer exception will be thrown.
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try {
                            // Dismiss loading progress dialog box
                            presenterView.displayContent();

                            // A failed next page drops its loading row and lets scrolling ask for
                            // it again.
                            if (!replaceItems) {
                                presenterView.onUpdateRecipeSuccess(new ArrayList<RecipeListViewModel>(), totalHits, false);
                            }

                            // Runs after displayContent, so the loading screen is dismissed even
                            // if showing the toast throws.
                            Toast.makeText(getActivity(), "Error fetching recipe data", Toast.LENGTH_SHORT).show();
                        } catch (NullPointerException error1) {
                            // If the user press back button the presenter view will be null
                            // and null pointer exception will be thrown.
                        }
                    }
                });
    }
}
