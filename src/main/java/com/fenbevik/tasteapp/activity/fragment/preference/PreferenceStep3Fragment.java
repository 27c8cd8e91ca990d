/*
 * Third questionnaire step: two seek bars for cooking time and healthiness, plus a kids-at-home
 * switch. Values are restored from the shared questionnaire when the view is built and written
 * back to it on next, before moving to step 4. Clear resets them to defaults.
 */
package com.fenbevik.tasteapp.activity.fragment.preference;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fenbevik.tasteapp.R;

public class PreferenceStep3Fragment extends PreferenceBaseStepFragment {

  View rootView;
  SeekBar timeSpendCookingSeekbar;
  SeekBar healhtySeekbar;
  SwitchCompat haveKidsSwtich;

  @Override
  public int getTemplateLayout() {
    return R.layout.fragment_preference_step3;
  }

  @Override public void onClearClicked() {
    // Clear resets both seek bars to 3 and turns the switch off, without touching the
    // questionnaire until next is pressed.
    timeSpendCookingSeekbar.setProgress(3);
    healhtySeekbar.setProgress(3);
    haveKidsSwtich.setChecked(false);
  }

  @Override public void onNextClicked() {
    // Progress values are stored as the raw seek bar integers, with no scaling.
    parentFragment.questionnaire.setTimeSpendCooking(timeSpendCookingSeekbar.getProgress());
    parentFragment.questionnaire.setHowHealthy(healhtySeekbar.getProgress());
    parentFragment.questionnaire.setKidsAtHome(haveKidsSwtich.isChecked());

    parentFragment.goToNextStep(4);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView = initialiseBaseView(inflater, container, savedInstanceState);

    timeSpendCookingSeekbar = (SeekBar) rootView.findViewById(R.id.timeSpendCookingSeekbar);
    healhtySeekbar = (SeekBar) rootView.findViewById(R.id.healhtySeekbar);
    haveKidsSwtich = (SwitchCompat) rootView.findViewById(R.id.haveKidsSwtich);

    // The questionnaire's stored values seed the controls, so coming back to this step shows the
    // earlier answers.
    if (parentFragment.questionnaire != null) {
      timeSpendCookingSeekbar.setProgress(parentFragment.questionnaire.getTimeSpendCooking());
      healhtySeekbar.setProgress(parentFragment.questionnaire.getHowHealthy());
      haveKidsSwtich.setChecked(parentFragment.questionnaire.getKidsAtHome());
    }

    // Below API 21 (Lollipop), the app's holo-style progress and thumb drawables are applied to
    // both seek bars in code.
    if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
      timeSpendCookingSeekbar.setProgressDrawable(this.getResources()
          .getDrawable(R.drawable.apptheme_scrubber_progress_horizontal_holo_light));

      timeSpendCookingSeekbar.setThumb(this.getResources()
          .getDrawable(R.drawable.apptheme_scrubber_control_selector_holo_light));

      healhtySeekbar.setProgressDrawable(this.getResources()
          .getDrawable(R.drawable.apptheme_scrubber_progress_horizontal_holo_light));

      healhtySeekbar.setThumb(this.getResources()
          .getDrawable(R.drawable.apptheme_scrubber_control_selector_holo_light));

    }

    return rootView;
  }

  @Override public void onDestroyView() {
    // Drops every view reference so the destroyed hierarchy is not kept alive by the fragment.
    rootView = null;
    timeSpendCookingSeekbar = null;
    healhtySeekbar = null;
    haveKidsSwtich = null;
    super.onDestroyView();
  }
}
