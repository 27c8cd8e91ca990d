/*
 * Binds the view with id setTimerPager into a SmartTimerFragment's field, failing if the layout
 * lacks it; unbind clears the field, so a null pager marks an unbound view.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class SmartTimerFragment$$ViewBinder<T extends SmartTimerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setTimerPager, "field 'setTimerPager'");
    target.setTimerPager = finder.castView(view, R.id.setTimerPager, "field 'setTimerPager'");
  }

  @Override public void unbind(T target) {
    target.setTimerPager = null;
  }
}
