/*
 * Copies the fragment's eleven bound views out of an inflated layout into the matching fields of
 * the target, then clears those same fields again on unbind. Each lookup is a required one:
 * findRequiredView searches source for the id and is given a text naming the field, and castView
 * turns the found View into the field's declared type. bind and unbind must cover the same fields,
 * so a field added to one also needs adding to the other.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class SmartTimerClockFragment$$ViewBinder<T extends SmartTimerClockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup; each pair of lines finds a view by its id and
    // then casts it into its field.
    View view;
    view = finder.findRequiredView(source, R.id.imageBg, "field 'imageBg'");
    target.imageBg = finder.castView(view, R.id.imageBg, "field 'imageBg'");
    view = finder.findRequiredView(source, R.id.cookingInstructionViewPager, "field 'cookingInstructionViewPager'");
    target.cookingInstructionViewPager = finder.castView(view, R.id.cookingInstructionViewPager, "field 'cookingInstructionViewPager'");
    view = finder.findRequiredView(source, R.id.timerProgress, "field 'timerProgress'");
    target.timerProgress = finder.castView(view, R.id.timerProgress, "field 'timerProgress'");
    view = finder.findRequiredView(source, R.id.timeHr, "field 'timeHr'");
    target.timeHr = finder.castView(view, R.id.timeHr, "field 'timeHr'");
    view = finder.findRequiredView(source, R.id.timeMin, "field 'timeMin'");
    target.timeMin = finder.castView(view, R.id.timeMin, "field 'timeMin'");
    view = finder.findRequiredView(source, R.id.timeSec, "field 'timeSec'");
    target.timeSec = finder.castView(view, R.id.timeSec, "field 'timeSec'");
    view = finder.findRequiredView(source, R.id.totalTimeProgressbarTxt, "field 'totalTimeProgressbarTxt'");
    target.totalTimeProgressbarTxt = finder.castView(view, R.id.totalTimeProgressbarTxt, "field 'totalTimeProgressbarTxt'");
    view = finder.findRequiredView(source, R.id.progressBarContainer, "field 'progressBarContainer'");
    target.progressBarContainer = finder.castView(view, R.id.progressBarContainer, "field 'progressBarContainer'");
    view = finder.findRequiredView(source, R.id.playBtn, "field 'playBtn'");
    target.playBtn = finder.castView(view, R.id.playBtn, "field 'playBtn'");
    view = finder.findRequiredView(source, R.id.pauseBtn, "field 'pauseBtn'");
    target.pauseBtn = finder.castView(view, R.id.pauseBtn, "field 'pauseBtn'");
    view = finder.findRequiredView(source, R.id.resetBtn, "field 'resetBtn'");
    target.resetBtn = finder.castView(view, R.id.resetBtn, "field 'resetBtn'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the fragment holds no views once its layout is
    // gone.
    target.imageBg = null;
    target.cookingInstructionViewPager = null;
    target.timerProgress = null;
    target.timeHr = null;
    target.timeMin = null;
    target.timeSec = null;
    target.totalTimeProgressbarTxt = null;
    target.progressBarContainer = null;
    target.playBtn = null;
    target.pauseBtn = null;
    target.resetBtn = null;
  }
}
