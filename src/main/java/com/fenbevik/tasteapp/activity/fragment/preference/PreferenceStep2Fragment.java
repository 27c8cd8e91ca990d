/*
 * Second questionnaire step: shows a flow of icon tags built from paired label and image resource
 * arrays and keeps the chosen labels in a list. At least five must be chosen before they are saved
 * as weekday tags and the flow moves to step 3. A previously saved list is reused, so returning to
 * this step marks its tags again.
 */
package com.fenbevik.tasteapp.activity.fragment.preference;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenbevik.tasteapp.R;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class PreferenceStep2Fragment extends PreferenceBaseStepFragment {

  View rootView;
  private String[] fiveThingsLabels = null;
  private TypedArray fiveThingsIcons = null;
  FlowLayout circleImageFlow;

  private List<String> fiveThingsSelected;

  @Override
  public int getTemplateLayout() {
    return R.layout.fragment_preference_step2;
  }

  @Override public void onClearClicked() {
    parentFragment.showNextBtn(false);
    parentFragment.showClearBtn(false);
    // Empties the selection, then unmarks every tag view in the flow so the visuals match the
    // empty list.
    fiveThingsSelected.clear();

    for(int i=0; i < circleImageFlow.getChildCount(); i++){
      tagsSelected(circleImageFlow.getChildAt(i), false);
    }
  }

  @Override public void onNextClicked() {
    // For example, with 3 tags chosen the toast reads "You only selected 3" and nothing is saved.
    if(fiveThingsSelected.size() < 5){
      Toast.makeText(getActivity(), "You only selected "+ fiveThingsSelected.size() + " You need to select 5 things you enjoy", Toast.LENGTH_SHORT).show();
    }else{
      parentFragment.questionnaire.setWeekdayTags(fiveThingsSelected);
      parentFragment.goToNextStep(3);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView = initialiseBaseView(inflater, container, savedInstanceState);

    fiveThingsLabels = getActivity().getResources().getStringArray(R.array.preference_five_things_labels);
    // Icons are fetched by the same index as the labels, so both arrays must list items in the
    // same order. This TypedArray is recycled in onDestroyView.
    fiveThingsIcons = getActivity().getResources().obtainTypedArray(R.array.preference_five_things_images);

    //init views
    circleImageFlow = (FlowLayout)rootView.findViewById(R.id.circleImageFlow);

    if(parentFragment.questionnaire.getWeekdayTags() != null){
      fiveThingsSelected = parentFragment.questionnaire.getWeekdayTags();
    }else{
      fiveThingsSelected = new ArrayList<>();
    }

    populateFiveThingsTags();

    return rootView;
  }

  private void populateFiveThingsTags() {

    for (int i = 0; i < fiveThingsLabels.length; i++) {
      final RelativeLayout thisTemplate = (RelativeLayout) renderRoundedRecipeTemplate(fiveThingsSelected, circleImageFlow,
          fiveThingsLabels[i], fiveThingsIcons.getResourceId(i, -1), 5, 18);

      // Tags whose label is already in the selection start out marked, which restores earlier
      // choices.
      if(fiveThingsSelected.contains(fiveThingsLabels[i])){
        tagsSelected(thisTemplate, true);
      }

      circleImageFlow.addView(thisTemplate);
    }

  }

  @Override public void onDestroyView() {
    rootView = null;
    // Child views are removed before the references are dropped. The TypedArray is recycled
    // because it must not be used afterwards.
    circleImageFlow.removeAllViews();
    circleImageFlow = null;
    fiveThingsLabels = null;
    fiveThingsIcons.recycle();
    fiveThingsIcons = null;
    fiveThingsSelected = null;
    super.onDestroyView();
  }
}
