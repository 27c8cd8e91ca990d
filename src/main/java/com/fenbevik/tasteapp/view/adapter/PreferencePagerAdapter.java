/*
 * Feeds a ViewPager the four preference step fragments, built once in the constructor and each
 * given the same parent PreferenceFragment. Only the first progress pages are exposed: getCount
 * returns progress, which starts at 1, so the pager shows step 1 alone until setProgress raises it
 * and notifyDataSetChanged lets the pager add later steps. destroy drops both references and must
 * come last, since getItem and updateToolbarTitleUsername read the list it nulls.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceBaseStepFragment;
import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceFragment;
import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceStep1Fragment;
import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceStep2Fragment;
import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceStep3Fragment;
import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceStep4Fragment;

import java.util.ArrayList;

public class PreferencePagerAdapter extends FragmentStatePagerAdapter {

    private PreferenceFragment parentFragment;
    private ArrayList<PreferenceBaseStepFragment> stepFragments;
    /**
     * Number of steps visible to the pager; getItem indexes stepFragments directly with positions
     * below this count, so it must stay between 1 and 4.
     */
    private int progress = 1;

    public PreferencePagerAdapter(FragmentManager fm, PreferenceFragment parentFragment) {
        super(fm);
        this.parentFragment = parentFragment;
        this.stepFragments = new ArrayList<>();

        PreferenceStep1Fragment step1
                = new PreferenceStep1Fragment();
        step1.setParentFragment(this.parentFragment);
        stepFragments.add(step1);

        PreferenceStep2Fragment step2
                = new PreferenceStep2Fragment();
        step2.setParentFragment(this.parentFragment);
        stepFragments.add(step2);

        PreferenceStep3Fragment step3
                = new PreferenceStep3Fragment();
        step3.setParentFragment(this.parentFragment);
        stepFragments.add(step3);

        PreferenceStep4Fragment step4
                = new PreferenceStep4Fragment();
        step4.setParentFragment(this.parentFragment);
        stepFragments.add(step4);
    }

    public void destroy() {
        this.parentFragment = null;
        this.stepFragments.clear();
        this.stepFragments = null;
    }

    @Override
    public int getCount() {
        return progress;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same prebuilt instance each time for a given position rather than creating a
        // new fragment.
        return stepFragments.get(position);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    public void updateToolbarTitleUsername() {
        // Indices 1 to 3 cover steps 2 to 4, so step 1 is left out, and a step is refreshed only
        // once it is attached to an activity.
        for (int i = 1; i < 4; i ++) {
            if (stepFragments.get(i).getActivity() != null) {
                stepFragments.get(i).displayToolbarUser();
            }
        }
    }

}
