/*
 * Final questionnaire step: a flow of weekend activity tags built from paired label and icon
 * arrays, of which at least one must be chosen. On next it stores the weekend tags, fills the
 * parent's circular progress to 100 and slides the bottom controls away. As that slide begins, it
 * wraps the whole questionnaire with Parceler and hands it to MainActivity while finishing this
 * activity.
 */
package com.fenbevik.tasteapp.activity.fragment.preference;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.parceler.Parcels;

public class PreferenceStep4Fragment extends PreferenceBaseStepFragment {

  private String[] weekendsLabels = null;
  private TypedArray weekendsIcons = null;
  FlowLayout circleImageFlow;

  private List<String> weekendsSelected;

  @Override
  public int getTemplateLayout() {
    return R.layout.fragment_preference_step4;
  }

  @Override public void onClearClicked() {
    parentFragment.showNextBtn(false);
    parentFragment.showClearBtn(false);
    weekendsSelected.clear();

    for(int i=0; i < circleImageFlow.getChildCount(); i++){
      tagsSelected(circleImageFlow.getChildAt(i), false);
    }
  }

  @Override public void onNextClicked() {
    // An empty selection only shows a toast; nothing is saved or animated.
    if(weekendsSelected.size() < 1){
      Toast.makeText(getActivity(), "You need to select at least 1 weekend selection", Toast.LENGTH_SHORT).show();
    }else{
      parentFragment.questionnaire.setWeekendTags(weekendsSelected);
      // The progress ring animates to 100 over 300 ms. The bottom section waits 600 ms, then
      // slides 600 px down over 800 ms.
      parentFragment.circularProgress.setProgressWithAnimation(100.0f, 300);
      parentFragment.bottomControlSection.animate()
          .translationY(600f)
          .setStartDelay(600)
          .setDuration(800).setListener(new Animator.AnimatorListener() {
        // Navigation runs when the slide starts, after the 600 ms delay, so the fragment may
        // already be detached. In that case getActivity() is null and nothing happens.
        @Override public void onAnimationStart(Animator animation) {
          if(getActivity() == null){
            return;
          }
          Parcelable wrapped = Parcels.wrap(parentFragment.questionnaire);
          Intent mainActivityIntent = new Intent(getActivity(), MainActivity.class);
          // The wrapped questionnaire travels under the key "preferenceConfig", and finish()
          // removes the preference screen so back does not return to it.
          mainActivityIntent.putExtra("preferenceConfig", wrapped);
          startActivity(mainActivityIntent);
          getActivity().finish();
        }

        @Override public void onAnimationEnd(Animator animation) {

        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {

        }
      }).start();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView = initialiseBaseView(inflater, container, savedInstanceState);
    weekendsLabels = getActivity().getResources().getStringArray(R.array.preference_weekends_labels);
    weekendsIcons = getActivity().getResources().obtainTypedArray(R.array.preference_weekends_images);

    //init views
    circleImageFlow = (FlowLayout)rootView.findViewById(R.id.circleImageFlow);

    // Reuses any weekend tags already stored, so earlier choices are marked again.
    if(parentFragment.questionnaire.getWeekendTags() != null){
      weekendsSelected = parentFragment.questionnaire.getWeekendTags();
    }else{
      weekendsSelected = new ArrayList<>();
    }

    populateWeekendsThingsTags();

    return rootView;
  }

  private void populateWeekendsThingsTags() {

    for (int i = 0; i < weekendsLabels.length; i++) {
      final RelativeLayout thisTemplate = (RelativeLayout) renderRoundedRecipeTemplate(weekendsSelected, circleImageFlow,
          weekendsLabels[i], weekendsIcons.getResourceId(i, -1), 1, weekendsLabels.length);

      // Labels may contain line breaks for display, while selections are compared with those
      // breaks replaced by spaces. For example, a label "Eat\nOut" matches a stored "Eat Out".
      if(weekendsSelected.contains(weekendsLabels[i].replace("\n", " "))){
        tagsSelected(thisTemplate, true);
      }

      circleImageFlow.addView(thisTemplate);
    }

  }

  @Override public void onDestroyView() {
    // Removes the tag views and recycles the icon TypedArray before dropping the references; the
    // TypedArray must not be touched after recycle.
    circleImageFlow.removeAllViews();
    circleImageFlow = null;
    weekendsLabels = null;
    weekendsIcons.recycle();
    weekendsIcons = null;
    weekendsSelected = null;
    super.onDestroyView();
  }
}
