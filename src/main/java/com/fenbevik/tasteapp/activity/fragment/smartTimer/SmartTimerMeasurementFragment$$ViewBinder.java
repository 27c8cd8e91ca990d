/*
 * Looks up each of the ten widgets the measurement fragment needs in the given source and stores
 * it, cast to its declared type, in the matching field of the target. unbind sets those same ten
 * fields back to null. The fragment calls bind right after inflating its root view and calls
 * unbind from onDestroyView, so the fields hold views between those two calls.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class SmartTimerMeasurementFragment$$ViewBinder<T extends com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerMeasurementFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field in its message, when the id is absent from source,
   * and castView throws when the view is not of the field's type. A layout change that drops or
   * retypes one of these ids therefore makes binding fail instead of leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; each pair finds by id and then casts with the same id and
    // description, so both error messages point to the same field.
    View view;
    view = finder.findRequiredView(source, R.id.previousBtn, "field 'previousBtn'");
    target.previousBtn = finder.<TextView>castView(view, R.id.previousBtn, "field 'previousBtn'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn'");
    target.nextBtn = finder.<TextView>castView(view, R.id.nextBtn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.typeTitle, "field 'typeTitle'");
    target.typeTitle = finder.<TextView>castView(view, R.id.typeTitle, "field 'typeTitle'");
    view = finder.findRequiredView(source, R.id.roundedImage, "field 'roundedImage'");
    target.roundedImage = finder.<ImageView>castView(view, R.id.roundedImage, "field 'roundedImage'");
    view = finder.findRequiredView(source, R.id.thicknessText, "field 'thicknessText'");
    target.thicknessText = finder.<TextView>castView(view, R.id.thicknessText, "field 'thicknessText'");
    view = finder.findRequiredView(source, R.id.weightText, "field 'weightText'");
    target.weightText = finder.<TextView>castView(view, R.id.weightText, "field 'weightText'");
    view = finder.findRequiredView(source, R.id.donenessText, "field 'donenessText'");
    target.donenessText = finder.<TextView>castView(view, R.id.donenessText, "field 'donenessText'");
    view = finder.findRequiredView(source, R.id.thicknessSpinner, "field 'thicknessSpinner'");
    target.thicknessSpinner = finder.<Spinner>castView(view, R.id.thicknessSpinner, "field 'thicknessSpinner'");
    view = finder.findRequiredView(source, R.id.weightSpinner, "field 'weightSpinner'");
    target.weightSpinner = finder.<Spinner>castView(view, R.id.weightSpinner, "field 'weightSpinner'");
    view = finder.findRequiredView(source, R.id.donenessSpinner, "field 'donenessSpinner'");
    target.donenessSpinner = finder.<Spinner>castView(view, R.id.donenessSpinner, "field 'donenessSpinner'");
  }

  /**
   * Clears every field that bind set, so the target keeps no references to views after its view is
   * destroyed; the views themselves are not changed.
   */
  @Override
  public void unbind(T target) {
    target.previousBtn = null;
    target.nextBtn = null;
    target.typeTitle = null;
    target.roundedImage = null;
    target.thicknessText = null;
    target.weightText = null;
    target.donenessText = null;
    target.thicknessSpinner = null;
    target.weightSpinner = null;
    target.donenessSpinner = null;
  }
}
