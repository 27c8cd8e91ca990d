/*
 * Connects the shopping list fragment's views from an inflated layout to its fields, and clears
 * them again. bind looks up each required view by resource id and casts it to the field's declared
 * type. unbind nulls the same five fields. Both methods must stay in step with the @Bind fields
 * declared on the fragment.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class ShoppingListFragment$$ViewBinder<T extends ShoppingListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the inflated root that the fragment passes to ButterKnife.bind. A required
   * lookup fails straight away if the layout lacks that id, so a renamed id shows up at bind time
   * and not as a later null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopping_list_wrapper, "field 'shoppingListWrapper'");
    target.shoppingListWrapper = finder.castView(view, R.id.shopping_list_wrapper, "field 'shoppingListWrapper'");
    view = finder.findRequiredView(source, R.id.shoppingListItemView, "field 'shoppingListView'");
    target.shoppingListView = finder.castView(view, R.id.shoppingListItemView, "field 'shoppingListView'");
    view = finder.findRequiredView(source, R.id.emptyShoppingListView, "field 'emptyShoppingListView'");
    target.emptyShoppingListView = finder.castView(view, R.id.emptyShoppingListView, "field 'emptyShoppingListView'");
    view = finder.findRequiredView(source, R.id.recentlyViewedHorizontalScroll, "field 'recentlyViewedHorizontalScroll'");
    target.recentlyViewedHorizontalScroll = finder.castView(view, R.id.recentlyViewedHorizontalScroll, "field 'recentlyViewedHorizontalScroll'");
    // The divider, the title and the horizontal scroll view of the recently viewed section go into
    // one list, so the fragment can show or hide them together with a single action.
    target.emptyShoppingListGroup = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.greenDivider, "field 'emptyShoppingListGroup'"), 
        finder.<View>findRequiredView(source, R.id.recentlyViewedTitle, "field 'emptyShoppingListGroup'"), 
        finder.<View>findRequiredView(source, R.id.recentlyViewedHorizontalScrollView, "field 'emptyShoppingListGroup'"));
  }

  /**
   * After this runs every bound field is null, so no code may touch those views until bind runs
   * again on a new view.
   */
  @Override public void unbind(T target) {
    target.shoppingListWrapper = null;
    target.shoppingListView = null;
    target.emptyShoppingListView = null;
    target.recentlyViewedHorizontalScroll = null;
    target.emptyShoppingListGroup = null;
  }
}
