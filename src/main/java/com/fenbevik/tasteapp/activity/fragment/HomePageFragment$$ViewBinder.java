/*
 * Populates the six view fields of a HomePageFragment from an inflated source and clears them
 * again; the fragment calls ButterKnife.bind after inflating its layout and ButterKnife.unbind
 * when its view is destroyed, and ButterKnife routes those calls here.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class HomePageFragment$$ViewBinder<T extends com.fenbevik.tasteapp.activity.fragment.HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // lacking any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.homepageRecyclerView, "field 'homepageRecyclerView'");
    target.homepageRecyclerView = finder.castView(view, R.id.homepageRecyclerView, "field 'homepageRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.carouselPlaceholder, "field 'carouselPlaceholder'");
    target.carouselPlaceholder = finder.castView(view, R.id.carouselPlaceholder, "field 'carouselPlaceholder'");
    view = finder.findRequiredView(source, R.id.disableOverlay, "field 'disableOverlay'");
    // disableOverlay is declared as a plain View, so it needs no cast.
    target.disableOverlay = view;
    view = finder.findRequiredView(source, R.id.personaliseLoaderWrapper, "field 'personaliseLoaderWrapper'");
    target.personaliseLoaderWrapper = finder.castView(view, R.id.personaliseLoaderWrapper, "field 'personaliseLoaderWrapper'");
    view = finder.findRequiredView(source, R.id.loadingText, "field 'loadingText'");
    target.loadingText = finder.castView(view, R.id.loadingText, "field 'loadingText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the fragment drop its references to the old view tree once that
    // tree is destroyed.
    target.homepageRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.carouselPlaceholder = null;
    target.disableOverlay = null;
    target.personaliseLoaderWrapper = null;
    target.loadingText = null;
  }
}
