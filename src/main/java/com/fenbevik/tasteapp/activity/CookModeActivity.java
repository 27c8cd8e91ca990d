/*
 * Shows a two-page pager for cook mode and exposes the recipe from its launching intent through
 * getRecipe.
 */
package com.fenbevik.tasteapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.fragment.CookModeIngredientsFragment;
import com.fenbevik.tasteapp.activity.fragment.CookModeMethodStepFragment;
import com.fenbevik.tasteapp.activity.fragment.RecipeFragment;

import org.parceler.Parcels;

/**
 * Cook mode for the recipe passed in the "recipeObj" extra: the method steps, and the ingredients
 * one swipe away.
 */
public class CookModeActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // findViewById finds the pager only once a content view containing cookModePager is set, which
    // has to happen before this line.
    ViewPager cookModePager = (ViewPager) findViewById(R.id.cookModePager);
    cookModePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        // Position 0 is the method step page and every other position is the ingredients page; the
        // pager asks only for positions below getCount.
        return position == 0 ? new CookModeMethodStepFragment() : new CookModeIngredientsFragment();
      }

      @Override public int getCount() {
        return 2;
      }
    });
  }

  public Recipe getRecipe() {
    // The recipe must be put in the intent, wrapped by Parcels, under RecipeFragment.RECIPE_OBJ,
    // or unwrap has nothing to return.
    return Parcels.unwrap(getIntent().getParcelableExtra(RecipeFragment.RECIPE_OBJ));
  }

  @Override int setTemplateLayout() {
    return R.layout.activity_cook_mode;
  }
}
