/*
 * Attaches the step page's title and description views to the page fragment's fields, failing if
 * either id is missing from the layout or has the wrong type. unbind clears both fields again so
 * no destroyed view is kept.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class CookModeMethodStepPagerFragment$$ViewBinder<T extends com.fenbevik.tasteapp.activity.fragment.CookModeMethodStepPagerFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.methodStepTitle, "field 'methodStepTitle'");
    target.methodStepTitle = finder.castView(view, R.id.methodStepTitle, "field 'methodStepTitle'");
    view = finder.findRequiredView(source, R.id.methodStepDescription, "field 'methodStepDescription'");
    target.methodStepDescription = finder.castView(view, R.id.methodStepDescription, "field 'methodStepDescription'");
  }

  @Override public void unbind(T target) {
    target.methodStepTitle = null;
    target.methodStepDescription = null;
  }
}
