/*
 * Copies views from an inflated layout into the fragment's bound fields, and clears them again on
 * unbind. bind looks up each id with findRequiredView, which fails when the id is missing from the
 * source, then casts the view to the field's type. unbind nulls every field that bind set, so the
 * fragment holds no views once they are released.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class FavouriteRecipeFragment$$ViewBinder<T extends FavouriteRecipeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favouriteListView, "field 'favouriteListView'");
    target.favouriteListView = finder.castView(view, R.id.favouriteListView, "field 'favouriteListView'");
    view = finder.findRequiredView(source, R.id.emptyFavouriteView, "field 'emptyFavouriteView'");
    target.emptyFavouriteView = finder.castView(view, R.id.emptyFavouriteView, "field 'emptyFavouriteView'");
    view = finder.findRequiredView(source, R.id.recipeCountWrapper, "field 'recipeCountWrapper'");
    target.recipeCountWrapper = finder.castView(view, R.id.recipeCountWrapper, "field 'recipeCountWrapper'");
    view = finder.findRequiredView(source, R.id.recipeCount, "field 'recipeCount'");
    target.recipeCount = finder.castView(view, R.id.recipeCount, "field 'recipeCount'");
    view = finder.findRequiredView(source, R.id.recentlyViewedHorizontalScroll, "field 'recentlyViewedHorizontalScroll'");
    target.recentlyViewedHorizontalScroll = finder.castView(view, R.id.recentlyViewedHorizontalScroll, "field 'recentlyViewedHorizontalScroll'");
    // The three ids go into one list in this fixed order so the fragment can switch their
    // visibility together. A missing id fails under the group field's name.
    target.emptyFavouriteGroup = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.greenDivider, "field 'emptyFavouriteGroup'"), 
        finder.findRequiredView(source, R.id.recentlyViewedTitle, "field 'emptyFavouriteGroup'"), 
        finder.findRequiredView(source, R.id.recentlyViewedHorizontalScrollView, "field 'emptyFavouriteGroup'"));
  }

  /**
   * Keep this in step with bind: any field added there also needs clearing here.
   */
  @Override public void unbind(T target) {
    target.favouriteListView = null;
    target.emptyFavouriteView = null;
    target.recipeCountWrapper = null;
    target.recipeCount = null;
    target.recentlyViewedHorizontalScroll = null;
    target.emptyFavouriteGroup = null;
  }
}
