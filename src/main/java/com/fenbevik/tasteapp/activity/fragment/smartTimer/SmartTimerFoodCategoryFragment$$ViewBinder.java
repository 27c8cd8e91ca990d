/*
 * Links SmartTimerFoodCategoryFragment's four annotated fields to views found by id in the given
 * source. findRequiredView fails when an id is absent, and castView casts each view to its field
 * type. unbind sets all four fields back to null.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class SmartTimerFoodCategoryFragment$$ViewBinder<T extends com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFoodCategoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Invoked through ButterKnife.bind(this, rootView) in the fragment's onCreateView, after the
   * layout is inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleDescription, "field 'titleDescription'");
    target.titleDescription = finder.castView(view, R.id.titleDescription, "field 'titleDescription'");
    view = finder.findRequiredView(source, R.id.circleImageFlow, "field 'circleImageFlow'");
    target.circleImageFlow = finder.castView(view, R.id.circleImageFlow, "field 'circleImageFlow'");
    view = finder.findRequiredView(source, R.id.previousBtn, "field 'previousBtn'");
    target.previousBtn = finder.castView(view, R.id.previousBtn, "field 'previousBtn'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView, leaving the four fields null afterwards.
   */
  @Override public void unbind(T target) {
    target.titleDescription = null;
    target.circleImageFlow = null;
    target.previousBtn = null;
    target.nextBtn = null;
  }
}
