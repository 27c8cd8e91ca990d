/*
 * Hosts the multi-step smart-timer setup in a pager whose pages share one SmartTimerSelection.
 * Each onCreateView wipes the stored timer state from the activity preferences, starts a fresh
 * selection and hands this fragment to the pager adapter. The pages then reach the pager and the
 * selection through the two getters. Back presses step the pager back one page until the first
 * page is reached.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.BaseFragment;
import com.fenbevik.tasteapp.model.timer.SmartTimerSelection;
import com.fenbevik.tasteapp.view.adapter.SmartTimerSetTimerPagerAdapter;
import com.fenbevik.tasteapp.view.widget.ViewPagerNonSwipe;

public class SmartTimerFragment extends BaseFragment {

  @Bind(R.id.setTimerPager) ViewPagerNonSwipe setTimerPager;

  SmartTimerSelection smartTimerSelection;
  SmartTimerSetTimerPagerAdapter smartTimerSetTimerPagerAdapter;

  /**
   * Removes the five keys that hold a previous smart timer run; commit writes the removal
   * synchronously before the new setup begins.
   */
  private void clearPreviousSmartTimerClock() {
    SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
    SharedPreferences.Editor smartTimerSharedPrefs = sharedPref.edit();
    smartTimerSharedPrefs.remove("smartTimerRemainingTime");
    smartTimerSharedPrefs.remove("smartTimerSelection");
    smartTimerSharedPrefs.remove("smartTimerResult");
    smartTimerSharedPrefs.remove("smartTimerTimeBeforeQuitting");
    smartTimerSharedPrefs.remove("smartTimerCurrentlyIsRunning");
    smartTimerSharedPrefs.commit();
  }

  @Override
  public Boolean onBackPressedCallback() {
    // The pager is null once the view is unbound, so the back press is left to the system.
    if (setTimerPager == null) {
      return false;
    }
    if (setTimerPager.getCurrentItem() == 0) {
      // If the user is currently looking at the first step, allow the system to handle the
      // Back button.
      return false;
    } else {
      // Otherwise, select the previous step.
      setTimerPager.setCurrentItem(setTimerPager.getCurrentItem() - 1);
      return true;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_smart_timer, container, false);

    ButterKnife.bind(this, rootView);

    clearPreviousSmartTimerClock();

    smartTimerSelection = new SmartTimerSelection();

    ((MainActivity) getActivity()).displayToolbarTitle("Set timer");

    // The adapter receives this fragment so that its pages can call getSetTimerPager and
    // getSmartTimerSelection.
    smartTimerSetTimerPagerAdapter = new SmartTimerSetTimerPagerAdapter(getChildFragmentManager(),
        this);
    setTimerPager.setAdapter(smartTimerSetTimerPagerAdapter);

    return rootView;
  }

  @Override public void onDestroyView() {
    ButterKnife.unbind(this);
    // Any page that asks for the selection after this point receives null.
    smartTimerSelection = null;
    super.onDestroyView();
  }

  public ViewPagerNonSwipe getSetTimerPager() {
    return setTimerPager;
  }

  public SmartTimerSelection getSmartTimerSelection() {
    return smartTimerSelection;
  }
}
