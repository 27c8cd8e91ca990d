/*
 * Supplies a featured recipe presenter with an image loader and the activity used for inflating
 * views.
 */
package com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList;

import android.app.Activity;

import com.fenbevik.tasteapp.helper.ImageLoaderHelper;

public interface FeaturedRecipeListPresenterView {
    ImageLoaderHelper getImageLoader();

    Activity getActivity();
}
