/*
 * Copies view references from an inflated layout into the fields of a RecipeFragment and clears
 * them again. bind looks up each view by its resource id in the given source, casts it to the type
 * of the matching field and stores it, so the fragment can use the fields directly afterwards.
 * unbind sets the same fields back to null, so the fragment no longer holds views of a layout it
 * has dropped. bind must run before any field is read, and after unbind every field stays null
 * until bind runs again.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

/**
 * Typed on RecipeFragment or a subclass, so each assignment writes straight into the fragment's
 * package-visible fields; a field renamed or retyped in the fragment has to change here as well.
 */
public class RecipeFragment$$ViewBinder<T extends com.fenbevik.tasteapp.activity.fragment.RecipeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if a view id is missing from the source, findRequiredView throws and
   * binding stops, leaving the later fields unset. The quoted description in each call only names
   * the field in that error message. source is whatever the fragment passed to ButterKnife.bind,
   * here the root view of the inflated fragment layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Pattern for nearly every line: find the view by id, then castView turns it into the field's
    // declared type, here a RelativeLayout. A layout holding a view of another class at that id
    // makes the cast fail.
    target.loadingScreen = finder.castView((View) finder.findRequiredView(source, R.id.loadingScreen, "field 'loadingScreen'"), R.id.loadingScreen, "field 'loadingScreen'");
    target.recipeContainer = finder.castView((View) finder.findRequiredView(source, R.id.recipeContainer, "field 'recipeContainer'"), R.id.recipeContainer, "field 'recipeContainer'");
    target.recipeImageCarousel = finder.castView((View) finder.findRequiredView(source, R.id.recipeImageCarousel, "field 'recipeImageCarousel'"), R.id.recipeImageCarousel, "field 'recipeImageCarousel'");
    target.addToShoppingListBtn = finder.castView((View) finder.findRequiredView(source, R.id.addToShoppingListBtn, "field 'addToShoppingListBtn'"), R.id.addToShoppingListBtn, "field 'addToShoppingListBtn'");
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.topNavigationLayout = finder.castView((View) finder.findRequiredView(source, R.id.topNavigationLayout, "field 'topNavigationLayout'"), R.id.topNavigationLayout, "field 'topNavigationLayout'");
    target.ingredientsJumpToTitle = finder.castView((View) finder.findRequiredView(source, R.id.ingredientsJumpToTitle, "field 'ingredientsJumpToTitle'"), R.id.ingredientsJumpToTitle, "field 'ingredientsJumpToTitle'");
    target.methodsJumpToTitle = finder.castView((View) finder.findRequiredView(source, R.id.methodsJumpToTitle, "field 'methodsJumpToTitle'"), R.id.methodsJumpToTitle, "field 'methodsJumpToTitle'");
    target.recipeTitle = finder.castView((View) finder.findRequiredView(source, R.id.recipeTitle, "field 'recipeTitle'"), R.id.recipeTitle, "field 'recipeTitle'");
    target.cookInfoWrapper = finder.castView((View) finder.findRequiredView(source, R.id.cookInfoWrapper, "field 'cookInfoWrapper'"), R.id.cookInfoWrapper, "field 'cookInfoWrapper'");
    // The id and the field name differ here: the view with id prepareTime fills the field
    // prepTime, so both names must be kept in step when either is renamed.
    target.prepTime = finder.castView((View) finder.findRequiredView(source, R.id.prepareTime, "field 'prepTime'"), R.id.prepareTime, "field 'prepTime'");
    target.cookTime = finder.castView((View) finder.findRequiredView(source, R.id.cookTime, "field 'cookTime'"), R.id.cookTime, "field 'cookTime'");
    target.servings = finder.castView((View) finder.findRequiredView(source, R.id.servings, "field 'servings'"), R.id.servings, "field 'servings'");
    target.makeServingsLabel = finder.castView((View) finder.findRequiredView(source, R.id.makeServingsLabel, "field 'makeServingsLabel'"), R.id.makeServingsLabel, "field 'makeServingsLabel'");
    target.effortText = finder.castView((View) finder.findRequiredView(source, R.id.effortText, "field 'effortText'"), R.id.effortText, "field 'effortText'");
    // No castView step, since the field is a plain View and needs no cast; the fragment reads this
    // anchor only for its position when scrolling.
    target.recipeIngredientsAnchor = (View) finder.findRequiredView(source, R.id.recipeIngredientsAnchor, "field 'recipeIngredientsAnchor'");
    target.ingredientListTitle = finder.castView((View) finder.findRequiredView(source, R.id.ingredientListTitle, "field 'ingredientListTitle'"), R.id.ingredientListTitle, "field 'ingredientListTitle'");
    // Another differing name: the RecyclerView with id ingredientExpandableList goes into
    // ingredientList.
    target.ingredientList = finder.castView((View) finder.findRequiredView(source, R.id.ingredientExpandableList, "field 'ingredientList'"), R.id.ingredientExpandableList, "field 'ingredientList'");
    target.recipeMethodAnchor = (View) finder.findRequiredView(source, R.id.recipeMethodAnchor, "field 'recipeMethodAnchor'");
    target.methodBlock = finder.castView((View) finder.findRequiredView(source, R.id.methodBlock, "field 'methodBlock'"), R.id.methodBlock, "field 'methodBlock'");
    target.methodListTitle = finder.castView((View) finder.findRequiredView(source, R.id.methodListTitle, "field 'methodListTitle'"), R.id.methodListTitle, "field 'methodListTitle'");
    target.methodList = finder.castView((View) finder.findRequiredView(source, R.id.methodList, "field 'methodList'"), R.id.methodList, "field 'methodList'");
    // The id nutritionInformationSection fills nutritionInfoSection; the same view is looked up
    // again below for loadingHideViews.
    target.nutritionInfoSection = finder.castView((View) finder.findRequiredView(source, R.id.nutritionInformationSection, "field 'nutritionInfoSection'"), R.id.nutritionInformationSection, "field 'nutritionInfoSection'");
    target.nutritionInfoTitle = finder.castView((View) finder.findRequiredView(source, R.id.nutritionInformationTitle, "field 'nutritionInfoTitle'"), R.id.nutritionInformationTitle, "field 'nutritionInfoTitle'");
    target.nutritionalInfoDataAlwaysVisibleView = finder.castView((View) finder.findRequiredView(source, R.id.nutritionalInfoDataAlwaysVisibleView, "field 'nutritionalInfoDataAlwaysVisibleView'"), R.id.nutritionalInfoDataAlwaysVisibleView, "field 'nutritionalInfoDataAlwaysVisibleView'");
    target.nutritionalInfoDataView = finder.castView((View) finder.findRequiredView(source, R.id.nutritionalInfoDataView, "field 'nutritionalInfoDataView'"), R.id.nutritionalInfoDataView, "field 'nutritionalInfoDataView'");
    target.nutritionInfoTitleArrowToggle = finder.castView((View) finder.findRequiredView(source, R.id.nutritionInfoTitleArrowToggle, "field 'nutritionInfoTitleArrowToggle'"), R.id.nutritionInfoTitleArrowToggle, "field 'nutritionInfoTitleArrowToggle'");
    target.noteSection = finder.castView((View) finder.findRequiredView(source, R.id.noteSection, "field 'noteSection'"), R.id.noteSection, "field 'noteSection'");
    target.noteTitle = finder.castView((View) finder.findRequiredView(source, R.id.noteTitle, "field 'noteTitle'"), R.id.noteTitle, "field 'noteTitle'");
    target.noteTitleArrowToggle = finder.castView((View) finder.findRequiredView(source, R.id.noteTitleArrowToggle, "field 'noteTitleArrowToggle'"), R.id.noteTitleArrowToggle, "field 'noteTitleArrowToggle'");
    // The id noteTxt fills the field noteText.
    target.noteText = finder.castView((View) finder.findRequiredView(source, R.id.noteTxt, "field 'noteText'"), R.id.noteTxt, "field 'noteText'");
    target.relatedSearchTermsSection = finder.castView((View) finder.findRequiredView(source, R.id.relatedSearchTermsSection, "field 'relatedSearchTermsSection'"), R.id.relatedSearchTermsSection, "field 'relatedSearchTermsSection'");
    target.relatedSearchTitle = finder.castView((View) finder.findRequiredView(source, R.id.relatedSearchTitle, "field 'relatedSearchTitle'"), R.id.relatedSearchTitle, "field 'relatedSearchTitle'");
    target.relatedSearchTitleArrowToggle = finder.castView((View) finder.findRequiredView(source, R.id.relatedSearchTitleArrowToggle, "field 'relatedSearchTitleArrowToggle'"), R.id.relatedSearchTitleArrowToggle, "field 'relatedSearchTitleArrowToggle'");
    target.relatedSearchTagsViewNonExpand = finder.castView((View) finder.findRequiredView(source, R.id.relatedSearchTagsViewNonExpand, "field 'relatedSearchTagsViewNonExpand'"), R.id.relatedSearchTagsViewNonExpand, "field 'relatedSearchTagsViewNonExpand'");
    target.relatedSearchTagsViewExpandable = finder.castView((View) finder.findRequiredView(source, R.id.relatedSearchTagsViewExpandable, "field 'relatedSearchTagsViewExpandable'"), R.id.relatedSearchTagsViewExpandable, "field 'relatedSearchTagsViewExpandable'");
    target.relatedRecipeContainer = finder.castView((View) finder.findRequiredView(source, R.id.relatedRecipeContainer, "field 'relatedRecipeContainer'"), R.id.relatedRecipeContainer, "field 'relatedRecipeContainer'");
    target.relatedRecipeBlock = finder.castView((View) finder.findRequiredView(source, R.id.relatedRecipeBlock, "field 'relatedRecipeBlock'"), R.id.relatedRecipeBlock, "field 'relatedRecipeBlock'");
    target.addToFavouriteBtn = finder.castView((View) finder.findRequiredView(source, R.id.addToFavouriteBtn, "field 'addToFavouriteBtn'"), R.id.addToFavouriteBtn, "field 'addToFavouriteBtn'");
    target.cookmodeBtn = finder.castView((View) finder.findRequiredView(source, R.id.cookmodeBtn, "field 'cookmodeBtn'"), R.id.cookmodeBtn, "field 'cookmodeBtn'");
    target.recipeCoordinatorLayout = finder.castView((View) finder.findRequiredView(source, R.id.recipeCoordinatorLayout, "field 'recipeCoordinatorLayout'"), R.id.recipeCoordinatorLayout, "field 'recipeCoordinatorLayout'");
    // Builds a list from the same four section views already bound to single fields above, in this
    // order: nutrition, note, related search terms, related recipes. The fragment shows or hides
    // them together around its loading screen, so a view added to this list changes what loading
    // hides.
    target.loadingHideViews = ButterKnife.Finder.listOf(
      (View) finder.findRequiredView(source, R.id.nutritionInformationSection, "field 'loadingHideViews'"), 
      (View) finder.findRequiredView(source, R.id.noteSection, "field 'loadingHideViews'"), 
      (View) finder.findRequiredView(source, R.id.relatedSearchTermsSection, "field 'loadingHideViews'"), 
      (View) finder.findRequiredView(source, R.id.relatedRecipeContainer, "field 'loadingHideViews'"));
  }

  /**
   * Sets every field filled by bind back to null, the list included. Code in the fragment that
   * runs after this, such as a late network callback or a posted runnable, sees null fields and
   * has to check for them.
   */
  @Override public void unbind(T target) {
    target.loadingScreen = null;
    target.recipeContainer = null;
    target.recipeImageCarousel = null;
    target.addToShoppingListBtn = null;
    target.scrollView = null;
    target.topNavigationLayout = null;
    target.ingredientsJumpToTitle = null;
    target.methodsJumpToTitle = null;
    target.recipeTitle = null;
    target.cookInfoWrapper = null;
    target.prepTime = null;
    target.cookTime = null;
    target.servings = null;
    target.makeServingsLabel = null;
    target.effortText = null;
    target.recipeIngredientsAnchor = null;
    target.ingredientListTitle = null;
    target.ingredientList = null;
    target.recipeMethodAnchor = null;
    target.methodBlock = null;
    target.methodListTitle = null;
    target.methodList = null;
    target.nutritionInfoSection = null;
    target.nutritionInfoTitle = null;
    target.nutritionalInfoDataAlwaysVisibleView = null;
    target.nutritionalInfoDataView = null;
    target.nutritionInfoTitleArrowToggle = null;
    target.noteSection = null;
    target.noteTitle = null;
    target.noteTitleArrowToggle = null;
    target.noteText = null;
    target.relatedSearchTermsSection = null;
    target.relatedSearchTitle = null;
    target.relatedSearchTitleArrowToggle = null;
    target.relatedSearchTagsViewNonExpand = null;
    target.relatedSearchTagsViewExpandable = null;
    target.relatedRecipeContainer = null;
    target.relatedRecipeBlock = null;
    target.addToFavouriteBtn = null;
    target.cookmodeBtn = null;
    target.recipeCoordinatorLayout = null;
    target.loadingHideViews = null;
  }
}
