/*
 * Connects a SmartTimerFoodTypeFragment to the views of its inflated layout and later lets them
 * go. bind looks up six views by id in the source and stores each one, cast to the field's type,
 * into the target's fields. unbind sets those same six fields back to null.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

import org.apmem.tools.layouts.FlowLayout;

public class SmartTimerFoodTypeFragment$$ViewBinder<T extends SmartTimerFoodTypeFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the field when its id is absent from
   * source, so the layout must hold all six ids for bind to finish.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circleImageFlowMeat, "field 'circleImageFlowMeat'");
    target.circleImageFlowMeat = finder.castView(view, R.id.circleImageFlowMeat, "field 'circleImageFlowMeat'");
    view = finder.findRequiredView(source, R.id.circleImageFlowPoultry, "field 'circleImageFlowPoultry'");
    target.circleImageFlowPoultry = finder.castView(view, R.id.circleImageFlowPoultry, "field 'circleImageFlowPoultry'");
    view = finder.findRequiredView(source, R.id.circleImageFlowSeafood, "field 'circleImageFlowSeafood'");
    target.circleImageFlowSeafood = finder.castView(view, R.id.circleImageFlowSeafood, "field 'circleImageFlowSeafood'");
    view = finder.findRequiredView(source, R.id.circleImageFlowVegetarian, "field 'circleImageFlowVegetarian'");
    target.circleImageFlowVegetarian = finder.castView(view, R.id.circleImageFlowVegetarian, "field 'circleImageFlowVegetarian'");
    view = finder.findRequiredView(source, R.id.previousBtn, "field 'previousBtn'");
    target.previousBtn = finder.castView(view, R.id.previousBtn, "field 'previousBtn'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
  }

  /**
   * Reached through ButterKnife.unbind, so the fragment stops holding views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.circleImageFlowMeat = null;
    target.circleImageFlowPoultry = null;
    target.circleImageFlowSeafood = null;
    target.circleImageFlowVegetarian = null;
    target.previousBtn = null;
    target.nextBtn = null;
  }
}
