/*
 * Copies nine views from the search result layout into the matching package-visible fields of an
 * AdvanceSearchResultFragment, and clears them again. bind looks up each id with the Finder's
 * findRequiredView, which fails with the given field description if the view is missing. It then
 * uses castView to convert the view to the field's declared type. unbind sets the same nine fields
 * back to null. ButterKnife finds this class by its $$ViewBinder suffix when the fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class AdvanceSearchResultFragment$$ViewBinder<T extends AdvanceSearchResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local view is reused for every lookup; each pair of lines finds a view in source
        // and then casts it into its field.
        View view;
        view = finder.findRequiredView(source, R.id.loadingScreen, "field 'loadingScreen'");
        target.loadingScreen = finder.castView(view, R.id.loadingScreen, "field 'loadingScreen'");
        view = finder.findRequiredView(source, R.id.recipeListContainer, "field 'recipeListContainer'");
        target.recipeListContainer = finder.castView(view, R.id.recipeListContainer, "field 'recipeListContainer'");
        view = finder.findRequiredView(source, R.id.recipeListView, "field 'recipeListView'");
        target.recipeListView = finder.castView(view, R.id.recipeListView, "field 'recipeListView'");
        view = finder.findRequiredView(source, R.id.emptyRecipeListView, "field 'emptyRecipeListView'");
        target.emptyRecipeListView = finder.castView(view, R.id.emptyRecipeListView, "field 'emptyRecipeListView'");
        view = finder.findRequiredView(source, R.id.recipeCountWrapper, "field 'recipeCountWrapper'");
        target.recipeCountWrapper = finder.castView(view, R.id.recipeCountWrapper, "field 'recipeCountWrapper'");
        view = finder.findRequiredView(source, R.id.recipeCount, "field 'recipeCount'");
        target.recipeCount = finder.castView(view, R.id.recipeCount, "field 'recipeCount'");
        view = finder.findRequiredView(source, R.id.filterSelectionText, "field 'filterSelectionText'");
        target.filterSelectionText = finder.castView(view, R.id.filterSelectionText, "field 'filterSelectionText'");
        view = finder.findRequiredView(source, R.id.sortingSpinner, "field 'sortingSpinner'");
        target.sortingSpinner = finder.castView(view, R.id.sortingSpinner, "field 'sortingSpinner'");
        view = finder.findRequiredView(source, R.id.filterBtn, "field 'filterBtn'");
        target.filterBtn = finder.castView(view, R.id.filterBtn, "field 'filterBtn'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, any fragment code that reads these fields gets null, which is why the
        // fragment's scroll and spinner callbacks check for null first.
        target.loadingScreen = null;
        target.recipeListContainer = null;
        target.recipeListView = null;
        target.emptyRecipeListView = null;
        target.recipeCountWrapper = null;
        target.recipeCount = null;
        target.filterSelectionText = null;
        target.sortingSpinner = null;
        target.filterBtn = null;
    }
}
