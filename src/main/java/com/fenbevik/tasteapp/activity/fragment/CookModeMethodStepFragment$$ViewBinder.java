/*
 * Connects each view field of the cook-mode step fragment to its widget in the inflated layout,
 * and releases them again. bind looks up every id in the source, casts the result to the field's
 * declared type and stores it on the target. unbind clears the same ten fields. bind must run
 * before the fragment touches any of these fields, and unbind after the view is gone, so the
 * fragment keeps no reference to a destroyed view tree.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class CookModeMethodStepFragment$$ViewBinder<T extends com.fenbevik.tasteapp.activity.fragment.CookModeMethodStepFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls first finds the view by id, failing with the quoted field description if
   * the layout lacks it, then casts it to the field type. A missing or wrongly typed widget
   * therefore stops binding at that field instead of leaving a null behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.methodListViewPager, "field 'methodListViewPager'");
    target.methodListViewPager = finder.castView(view, R.id.methodListViewPager, "field 'methodListViewPager'");
    view = finder.findRequiredView(source, R.id.methodStepProgressbar, "field 'methodStepProgressbar'");
    target.methodStepProgressbar = finder.castView(view, R.id.methodStepProgressbar, "field 'methodStepProgressbar'");
    view = finder.findRequiredView(source, R.id.stepProgressText, "field 'stepProgressText'");
    target.stepProgressText = finder.castView(view, R.id.stepProgressText, "field 'stepProgressText'");
    view = finder.findRequiredView(source, R.id.topbarExitCookMode, "field 'topbarExitCookMode'");
    target.topbarExitCookMode = finder.castView(view, R.id.topbarExitCookMode, "field 'topbarExitCookMode'");
    view = finder.findRequiredView(source, R.id.textIncreaseBtn, "field 'textIncreaseBtn'");
    target.textIncreaseBtn = finder.castView(view, R.id.textIncreaseBtn, "field 'textIncreaseBtn'");
    view = finder.findRequiredView(source, R.id.textDecreaseBtn, "field 'textDecreaseBtn'");
    target.textDecreaseBtn = finder.castView(view, R.id.textDecreaseBtn, "field 'textDecreaseBtn'");
    view = finder.findRequiredView(source, R.id.textIncreaseIcon, "field 'textIncreaseIcon'");
    target.textIncreaseIcon = finder.castView(view, R.id.textIncreaseIcon, "field 'textIncreaseIcon'");
    view = finder.findRequiredView(source, R.id.textDecreaseIcon, "field 'textDecreaseIcon'");
    target.textDecreaseIcon = finder.castView(view, R.id.textDecreaseIcon, "field 'textDecreaseIcon'");
    view = finder.findRequiredView(source, R.id.screenAlwaysOnBtn, "field 'screenAlwaysOnBtn'");
    target.screenAlwaysOnBtn = finder.castView(view, R.id.screenAlwaysOnBtn, "field 'screenAlwaysOnBtn'");
    view = finder.findRequiredView(source, R.id.screenAlwaysOnIcon, "field 'screenAlwaysOnIcon'");
    target.screenAlwaysOnIcon = finder.castView(view, R.id.screenAlwaysOnIcon, "field 'screenAlwaysOnIcon'");
  }

  /**
   * Nulls every bound field, so the fragment's view fields must not be used again until bind runs
   * on a new view.
   */
  @Override public void unbind(T target) {
    target.methodListViewPager = null;
    target.methodStepProgressbar = null;
    target.stepProgressText = null;
    target.topbarExitCookMode = null;
    target.textIncreaseBtn = null;
    target.textDecreaseBtn = null;
    target.textIncreaseIcon = null;
    target.textDecreaseIcon = null;
    target.screenAlwaysOnBtn = null;
    target.screenAlwaysOnIcon = null;
  }
}
