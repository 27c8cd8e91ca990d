/*
 * Pages through smart timer cook-method instructions, building a new
 * SmartTimerInstructionPagerFragment for each page from the list entry at that position. getCount
 * reports 0 once destroy has emptied and dropped the list.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerInstructionPagerFragment;
import com.fenbevik.tasteapp.manager.SmartTimerManager;

import java.util.List;

public class SmartTimerCookInstructionPagerAdapter extends FragmentStatePagerAdapter {
    List<SmartTimerManager.CookMethodInstruction> cookMethodInstructionList;

    public SmartTimerCookInstructionPagerAdapter(FragmentManager fm, List<SmartTimerManager.CookMethodInstruction> list) {
        super(fm);
        cookMethodInstructionList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The base pager calls getItem when it needs a new page fragment, and each call builds a
        // separate instance.
        SmartTimerInstructionPagerFragment fragment = new SmartTimerInstructionPagerFragment();
        fragment.setInstructionContent(cookMethodInstructionList.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return cookMethodInstructionList == null ? 0 : cookMethodInstructionList.size();
    }

    /**
     * This clears the caller's own list, since the adapter keeps the reference it was given, and
     * then drops it so getCount returns 0.
     */
    public void destroy() {
        this.cookMethodInstructionList.clear();
        this.cookMethodInstructionList = null;
    }
}
