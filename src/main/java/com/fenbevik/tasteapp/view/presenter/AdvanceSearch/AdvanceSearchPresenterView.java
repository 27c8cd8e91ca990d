/*
 * Declares what a search results screen gives its presenter: the dependency component, the API
 * service, and the loading, content and result-page displays. The nested callback reports a recipe
 * count or a request failure.
 */
package com.fenbevik.tasteapp.view.presenter.AdvanceSearch;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.di.component.ActivityComponent;
import com.fenbevik.tasteapp.view.model.RecipeListViewModel;

import java.util.List;

import retrofit.RetrofitError;

public interface AdvanceSearchPresenterView {
    ActivityComponent getComponent();

    ApiService getApiService();

    void initialiseRightPanelFilter();

    void initialiseSortSpinner();

    void hideFilterInformation();

    void displayContent();

    void renderSearchResults(List<RecipeListViewModel> results, int totalHits);

    void displayLoadingScreen();

    /**
     * replaceItems says whether the given recipes replace the shown list or are appended to it as
     * the next page.
     */
    void onUpdateRecipeSuccess(List<RecipeListViewModel> recipeListViewModels, int totalHits, Boolean replaceItems);

    void disableRecipeListOnScrollingListener();

    public interface RecipeCountQueryResponse {
        void success(int totalRecipesFound);

        void failure(RetrofitError error);
    }
}
