/*
 * Binds the icon, title and description views of a SmartTimerInstructionPagerFragment's layout
 * into its fields, each looked up by id and cast to the field's type; unbind clears all three.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class SmartTimerInstructionPagerFragment$$ViewBinder<T extends SmartTimerInstructionPagerFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these three ids throws instead of leaving
   * a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instructionIcon, "field 'instructionIcon'");
    target.instructionIcon = finder.castView(view, R.id.instructionIcon, "field 'instructionIcon'");
    view = finder.findRequiredView(source, R.id.instructionTitle, "field 'instructionTitle'");
    target.instructionTitle = finder.castView(view, R.id.instructionTitle, "field 'instructionTitle'");
    view = finder.findRequiredView(source, R.id.instructionDescription, "field 'instructionDescription'");
    target.instructionDescription = finder.castView(view, R.id.instructionDescription, "field 'instructionDescription'");
  }

  @Override public void unbind(T target) {
    target.instructionIcon = null;
    target.instructionTitle = null;
    target.instructionDescription = null;
  }
}
