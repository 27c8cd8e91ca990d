/*
 * Links SmartTimerCookMethodFragment's five annotated fields to views looked up by id in the given
 * source. findRequiredView fails when an id is absent, and castView casts the found view to the
 * field's declared type. unbind sets all five fields back to null.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class SmartTimerCookMethodFragment$$ViewBinder<T extends com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerCookMethodFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this, rootView) in the fragment's onCreateView, with the
   * inflated layout as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.previousBtn, "field 'previousBtn'");
    target.previousBtn = finder.castView(view, R.id.previousBtn, "field 'previousBtn'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.typeTitle, "field 'typeTitle'");
    target.typeTitle = finder.castView(view, R.id.typeTitle, "field 'typeTitle'");
    view = finder.findRequiredView(source, R.id.categorySelection, "field 'categorySelection'");
    target.categorySelection = finder.castView(view, R.id.categorySelection, "field 'categorySelection'");
    view = finder.findRequiredView(source, R.id.roundedImage, "field 'roundedImage'");
    target.roundedImage = finder.castView(view, R.id.roundedImage, "field 'roundedImage'");
  }

  /**
   * Reached from ButterKnife.unbind in onDestroyView, so no bound view outlives the fragment's
   * view.
   */
  @Override public void unbind(T target) {
    target.previousBtn = null;
    target.nextBtn = null;
    target.typeTitle = null;
    target.categorySelection = null;
    target.roundedImage = null;
  }
}
