package com.fenbevik.tasteapp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenbevik.tasteapp.activity.fragment.CookModeMethodStepPagerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cook-mode pager with one fragment per method step. All pages share one adjustable text size
 * between 12 and 23, starting at 15.
 */
public class MethodStepViewPagerAdapter extends FragmentStatePagerAdapter {

    List<String> methodSteps;
    /**
     * Keyed by page position. getItem replaces the entry when a position is recreated, so each key
     * holds the latest fragment created for it.
     */
    HashMap<Integer,CookModeMethodStepPagerFragment> fragments;

    //Manage text size in instance
    int textSize = 15;
    int textSizeMin = 12;
    int textSizeMax = 23;

    public MethodStepViewPagerAdapter(FragmentManager mgr, List<String> steps) {
        super(mgr);
        methodSteps = steps;
        fragments = new HashMap<>();
    }

    /**
     * Clears the caller's step list, which is held by reference; afterwards getCount reports 0.
     */
    public void destroy() {
        methodSteps.clear();
        methodSteps = null;
        fragments.clear();
        fragments = null;
    }

    @Override
    public int getCount() {
        return methodSteps == null ? 0 : methodSteps.size();
    }

    /**
     * Fragments created later start at the current textSize, so a size change reaches both
     * existing and future pages. Position 0 is labelled "Step 1".
     */
    @Override
    public Fragment getItem(int pos) {
        //Create the fragment
        CookModeMethodStepPagerFragment fragment = new CookModeMethodStepPagerFragment();
        //Set content
        fragment.setMethodPagerStepContent("Step " + (pos+1) , methodSteps.get(pos));
        //Set text size
        fragment.setMethodStepTextSize(textSize);
        //Add to hashmap instance
        fragments.put(pos,fragment);
        //Return fragment
        return fragment;
    }

    //Returns if MIN size reached
    public boolean decreaseTextSize() {
        //Check if min reached
        if(textSize <= textSizeMin) {
            // At the limit the size is left unchanged and true is returned. Example: from 13, one
            // call gives 12 and false, and the next returns true.
            return true;
        } else {
            //Subtract text size
            textSize -= 1;
            //Set text size on all
            for(Map.Entry<Integer, CookModeMethodStepPagerFragment> entry : fragments.entrySet()) {
                if(entry.getValue() != null) {
                    entry.getValue().setMethodStepTextSize(textSize);
                }
            }
            //Return false for unhit
            return false;
        }
    }

    //Returns if MAX size reached
    public boolean increaseTextSize() {
        //Check if max reached
        if(textSize >= textSizeMax) {
            // Mirrors decreaseTextSize. From 22, one call gives 23 and false, and the next returns
            // true without a change.
            return true;
        } else {
            //Add text size
            textSize += 1;
            //Set text size on all
            for(Map.Entry<Integer, CookModeMethodStepPagerFragment> entry : fragments.entrySet()) {
                if(entry.getValue() != null) {
                    entry.getValue().setMethodStepTextSize(textSize);
                }
            }
            //Return false for unhit
            return false;
        }
    }
}
