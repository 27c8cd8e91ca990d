/*
 * Connects the summary fragment's view fields to the views in its layout, and clears them again.
 * bind looks up each required view by its resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind sets the same fifteen fields back to null, so
 * the two methods must change together whenever a field is added or removed.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class SmartTimerSummaryFragment$$ViewBinder<T extends com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerSummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks one of these ids, or the view found there is not
   * of the field's type, binding fails with a message built from the quoted field description. Any
   * fields after the failing one stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.typeTitle, "field 'typeTitle'");
    target.typeTitle = finder.castView(view, R.id.typeTitle, "field 'typeTitle'");
    view = finder.findRequiredView(source, R.id.roundedImage, "field 'roundedImage'");
    target.roundedImage = finder.castView(view, R.id.roundedImage, "field 'roundedImage'");
    view = finder.findRequiredView(source, R.id.methodLabelTxt, "field 'methodLabelTxt'");
    target.methodLabelTxt = finder.castView(view, R.id.methodLabelTxt, "field 'methodLabelTxt'");
    view = finder.findRequiredView(source, R.id.thicknessLabelTxt, "field 'thicknessLabelTxt'");
    target.thicknessLabelTxt = finder.castView(view, R.id.thicknessLabelTxt, "field 'thicknessLabelTxt'");
    view = finder.findRequiredView(source, R.id.weightLabelTxt, "field 'weightLabelTxt'");
    target.weightLabelTxt = finder.castView(view, R.id.weightLabelTxt, "field 'weightLabelTxt'");
    view = finder.findRequiredView(source, R.id.donenessLabelTxt, "field 'donenessLabelTxt'");
    target.donenessLabelTxt = finder.castView(view, R.id.donenessLabelTxt, "field 'donenessLabelTxt'");
    view = finder.findRequiredView(source, R.id.methodTxt, "field 'methodTxt'");
    target.methodTxt = finder.castView(view, R.id.methodTxt, "field 'methodTxt'");
    view = finder.findRequiredView(source, R.id.thicknessTxt, "field 'thicknessTxt'");
    target.thicknessTxt = finder.castView(view, R.id.thicknessTxt, "field 'thicknessTxt'");
    view = finder.findRequiredView(source, R.id.weightTxt, "field 'weightTxt'");
    target.weightTxt = finder.castView(view, R.id.weightTxt, "field 'weightTxt'");
    view = finder.findRequiredView(source, R.id.donenessTxt, "field 'donenessTxt'");
    target.donenessTxt = finder.castView(view, R.id.donenessTxt, "field 'donenessTxt'");
    view = finder.findRequiredView(source, R.id.chefsNoteTxt, "field 'chefsNoteTxt'");
    target.chefsNoteTxt = finder.castView(view, R.id.chefsNoteTxt, "field 'chefsNoteTxt'");
    view = finder.findRequiredView(source, R.id.restTimeLabelTxt, "field 'restTimeLabelTxt'");
    target.restTimeLabelTxt = finder.castView(view, R.id.restTimeLabelTxt, "field 'restTimeLabelTxt'");
    // The id is spelled cookTimeTxt while the field is cooktimeTxt. The description string names
    // the field, so an error points at the Java member rather than the layout id.
    view = finder.findRequiredView(source, R.id.cookTimeTxt, "field 'cooktimeTxt'");
    target.cooktimeTxt = finder.castView(view, R.id.cookTimeTxt, "field 'cooktimeTxt'");
    view = finder.findRequiredView(source, R.id.restTimeTxt, "field 'restTimeTxt'");
    target.restTimeTxt = finder.castView(view, R.id.restTimeTxt, "field 'restTimeTxt'");
    view = finder.findRequiredView(source, R.id.startTimerBtn, "field 'startTimerBtn'");
    target.startTimerBtn = finder.castView(view, R.id.startTimerBtn, "field 'startTimerBtn'");
  }

  /**
   * Nulling each field lets the old view tree be released while the fragment object lives on. Code
   * that touches these fields afterwards sees null, which is why the fragment checks typeTitle
   * before writing to it.
   */
  @Override public void unbind(T target) {
    target.typeTitle = null;
    target.roundedImage = null;
    target.methodLabelTxt = null;
    target.thicknessLabelTxt = null;
    target.weightLabelTxt = null;
    target.donenessLabelTxt = null;
    target.methodTxt = null;
    target.thicknessTxt = null;
    target.weightTxt = null;
    target.donenessTxt = null;
    target.chefsNoteTxt = null;
    target.restTimeLabelTxt = null;
    target.cooktimeTxt = null;
    target.restTimeTxt = null;
    target.startTimerBtn = null;
  }
}
