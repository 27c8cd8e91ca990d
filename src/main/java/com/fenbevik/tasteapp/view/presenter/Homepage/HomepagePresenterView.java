/*
 * Callbacks the homepage presenter needs from its host: image loading, the API service, the
 * recipe-list presenter, a component that supplies managers, and the pull-to-refresh switch
 * toggled during carousel drags.
 */
package com.fenbevik.tasteapp.view.presenter.Homepage;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.di.component.ActivityComponent;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList.FeaturedRecipeListPresenter;

public interface HomepagePresenterView {
    ImageLoaderHelper getImageLoader();
    ApiService getApiService();
    FeaturedRecipeListPresenter getFeatureRecipeListPresenter();
    ActivityComponent getComponent();
    void enablePullToRefresh();
    void disablePullToRefresh();
}
