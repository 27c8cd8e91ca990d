/*
 * Supplies the five steps of setting a smart timer as pager pages, in a fixed order: food type,
 * food category, cook method, measurement and summary. All five fragments are built up front in
 * the constructor, and each is given the parent SmartTimerFragment. getItem hands back those same
 * instances by position. destroy releases the parent and the list, after which getCount reports 0.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerBaseFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerCookMethodFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFoodCategoryFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFoodTypeFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerMeasurementFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerSummaryFragment;

import java.util.ArrayList;
import java.util.List;

public class SmartTimerSetTimerPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page order is the insertion order in the constructor, so position 0 is the food type step
     * and position 4 is the summary.
     */
    List<SmartTimerBaseFragment> smartTimerSetTimerFragmentList;
    SmartTimerFragment parentFragment;

    public SmartTimerSetTimerPagerAdapter(FragmentManager fm, SmartTimerFragment parent) {
        super(fm);
        this.parentFragment = parent;
        smartTimerSetTimerFragmentList = new ArrayList<>();
        SmartTimerFoodTypeFragment foodTypeFragment = new SmartTimerFoodTypeFragment();
        foodTypeFragment.setParentFragment(parentFragment);
        smartTimerSetTimerFragmentList.add(foodTypeFragment);
        SmartTimerFoodCategoryFragment food = new SmartTimerFoodCategoryFragment();
        food.setParentFragment(parentFragment);
        smartTimerSetTimerFragmentList.add(food);
        SmartTimerCookMethodFragment cook = new SmartTimerCookMethodFragment();
        cook.setParentFragment(parentFragment);
        smartTimerSetTimerFragmentList.add(cook);
        SmartTimerMeasurementFragment measure = new SmartTimerMeasurementFragment();
        measure.setParentFragment(parentFragment);
        smartTimerSetTimerFragmentList.add(measure);
        SmartTimerSummaryFragment summary = new SmartTimerSummaryFragment();
        summary.setParentFragment(parentFragment);
        smartTimerSetTimerFragmentList.add(summary);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance rather than a new one, so a repeated request for a
        // position gets the same object back.
        return smartTimerSetTimerFragmentList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Adds nothing to the base behaviour.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return smartTimerSetTimerFragmentList != null ? smartTimerSetTimerFragmentList.size() : 0;
    }

    /**
     * getItem must not be called after this, because the list becomes null.
     */
    public void destroy() {
        this.parentFragment = null;
        this.smartTimerSetTimerFragmentList.clear();
        this.smartTimerSetTimerFragmentList = null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
