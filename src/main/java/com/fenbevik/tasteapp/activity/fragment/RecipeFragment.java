/*
 * Shows one recipe: it binds the layout, looks up the recipe by the id in its arguments in the
 * local store or else through the API, then fills the title, cooking info, ingredients, method
 * steps, nutrition, notes, related tags and related recipes. The title, image and saving happen at
 * once; the other sections are filled in a runnable posted 500 ms later, after the four
 * loadingHideViews sections are shown again. Toolbar buttons toggle favourites and shopping list
 * entries, open cook mode or scroll to anchors. View fields are null after onDestroyView, so late
 * callbacks check for null or catch NullPointerException.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeListResponse;
import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.CookModeActivity;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.helper.DpiUtils;
import com.fenbevik.tasteapp.helper.TimeConversion;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.manager.ShoppingListManager;
import com.fenbevik.tasteapp.view.adapter.IngredientListAdapter;
import com.fenbevik.tasteapp.view.adapter.MethodListAdapter;
import com.fenbevik.tasteapp.view.widget.ExpandableLayout;
import com.fenbevik.tasteapp.view.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecipeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * RECIPE_ID and RECIPE_IMAGE are keys read from the fragment arguments in renderTemplate;
     * RECIPE_ID is also used when a related recipe opens a new instance, and RECIPE_OBJ carries
     * the wrapped recipe to CookModeActivity.
     */
    public final static String RECIPE_ID    = "recipeId";
    public final static String RECIPE_IMAGE = "recipeImage";
    public final static String RECIPE_OBJ   = "recipeObj";

    /**
     * Filled by ButterKnife.bind in initTemplate and set to null by ButterKnife.unbind in
     * onDestroyView, so they are only usable between those two calls.
     */
    @Bind(R.id.loadingScreen)               RelativeLayout loadingScreen;
    @Bind(R.id.recipeContainer)             RelativeLayout recipeContainer;
    @Bind(R.id.recipeImageCarousel)         ImageView recipeImageCarousel;
    @Bind(R.id.addToShoppingListBtn)        ImageButton addToShoppingListBtn;
    @Bind(R.id.scrollView)                  ScrollView scrollView;
    @Bind(R.id.topNavigationLayout)         LinearLayout topNavigationLayout;
    @Bind(R.id.ingredientsJumpToTitle)      LinearLayout ingredientsJumpToTitle;
    @Bind(R.id.methodsJumpToTitle)          LinearLayout methodsJumpToTitle;
    @Bind(R.id.recipeTitle)                 TextView recipeTitle;
    @Bind(R.id.cookInfoWrapper)             LinearLayout cookInfoWrapper;
    @Bind(R.id.prepareTime)                 TextView prepTime;
    @Bind(R.id.cookTime)                    TextView cookTime;
    @Bind(R.id.servings)                    TextView servings;
    @Bind(R.id.makeServingsLabel)           TextView makeServingsLabel;
    @Bind(R.id.effortText)                  TextView effortText;
    @Bind(R.id.recipeIngredientsAnchor)     View recipeIngredientsAnchor;
    @Bind(R.id.ingredientListTitle)         TextView ingredientListTitle;
    @Bind(R.id.ingredientExpandableList)    RecyclerView ingredientList;
    @Bind(R.id.recipeMethodAnchor)          View recipeMethodAnchor;
    @Bind(R.id.methodBlock)                 LinearLayout methodBlock;
    @Bind(R.id.methodListTitle)             TextView methodListTitle;
    @Bind(R.id.methodList)                  RecyclerView methodList;
    @Bind(R.id.nutritionInformationSection) ExpandableLayout nutritionInfoSection;
    @Bind(R.id.nutritionInformationTitle)   TextView nutritionInfoTitle;
    @Bind(R.id.nutritionalInfoDataAlwaysVisibleView) FlowLayout nutritionalInfoDataAlwaysVisibleView;
    @Bind(R.id.nutritionalInfoDataView)     FlowLayout nutritionalInfoDataView;
    @Bind(R.id.nutritionInfoTitleArrowToggle) IconTextView nutritionInfoTitleArrowToggle;
    @Bind(R.id.noteSection)                 ExpandableLayout noteSection;
    @Bind(R.id.noteTitle)                   TextView noteTitle;
    @Bind(R.id.noteTitleArrowToggle)        IconTextView noteTitleArrowToggle;
    @Bind(R.id.noteTxt)                     TextView noteText;
    @Bind(R.id.relatedSearchTermsSection)   ExpandableLayout relatedSearchTermsSection;
    @Bind(R.id.relatedSearchTitle)          TextView relatedSearchTitle;
    @Bind(R.id.relatedSearchTitleArrowToggle) IconTextView relatedSearchTitleArrowToggle;
    @Bind(R.id.relatedSearchTagsViewNonExpand) FlowLayout relatedSearchTagsViewNonExpand;
    @Bind(R.id.relatedSearchTagsViewExpandable) FlowLayout relatedSearchTagsViewExpandable;
    @Bind(R.id.relatedRecipeContainer)      LinearLayout relatedRecipeContainer;
    @Bind(R.id.relatedRecipeBlock)          FlowLayout relatedRecipeBlock;
    @Bind(R.id.addToFavouriteBtn)           ImageButton addToFavouriteBtn;
    @Bind(R.id.cookmodeBtn)                 ImageButton cookmodeBtn;
    @Bind(R.id.recipeCoordinatorLayout)     CoordinatorLayout recipeCoordinatorLayout;

    /**
     * The four sections hidden while the loading screen shows and shown again by showContent; each
     * is also bound to its own field above.
     */
    @Bind({R.id.nutritionInformationSection, R.id.noteSection, R.id.relatedSearchTermsSection, R.id.relatedRecipeContainer})
    List<View> loadingHideViews;


    String fapiApiUrl;

    /**
     * Taken from the component in onCreateView and set to null in onDestroyView.
     */
    ApiService      apiService;
    RecipeManager   recipeManager;
    CookbookManager cookbookManager;
    ShoppingListManager shoppingListManager;

    Bitmap          thumbnailBitmap;
    Snackbar snackbarMessage;

    /**
     * The services are fetched before inflating because renderTemplate uses recipeManager and
     * apiService straight away; initTemplate has to run before renderTemplate, since rendering
     * reads the bound fields.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiService          = getApiService();
        recipeManager       = getComponent().recipeManager().get();
        cookbookManager     = getComponent().cookbookManager().get();
        shoppingListManager = getComponent().shoppingListManager().get();
        View v = inflater.inflate(R.layout.fragment_recipe, container, false);
        initTemplate(v);
        renderTemplate(v);
        return v;
    }

    /**
     * Unbinding here nulls every view field, which is why the posted runnable and the API
     * callbacks started earlier test for null or catch NullPointerException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity can be null once the fragment is detached; the cast assumes the host is
        // MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideRightActionBlock();
        }
        fapiApiUrl = null;
        apiService = null;
        recipeManager = null;
        cookbookManager = null;
        shoppingListManager = null;
        ButterKnife.unbind(this);
    }

    /**
     * Binding comes first because every later line reads bound fields; the toolbar title stays
     * empty until renderRecipe sets the recipe title.
     */
    private void initTemplate(View v) {
        ButterKnife.bind(this, v);
        ((MainActivity) getActivity()).displayToolbarTitle("");

        LinearLayoutManager ingredientLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ingredientList.setLayoutManager(ingredientLayoutManager);
        // Nested scrolling is turned off for both lists, so they do not take part in nested scroll
        // handling on their own.
        ingredientList.setNestedScrollingEnabled(false);

        LinearLayoutManager methodLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        methodList.setLayoutManager(methodLayoutManager);
        methodList.setNestedScrollingEnabled(false);

        // sections start expanded and are collapsed when the recipe is rendered
        nutritionInfoSection.setExpand(true);
        noteSection.setExpand(true);
        relatedSearchTermsSection.setExpand(true);
    }

    /**
     * Reads the recipe id and an optional thumbnail from the arguments, shows the loading screen,
     * then renders from the local store or fetches from the API. A missing RECIPE_ID gives a null
     * id, which is passed on as is.
     */
    private void renderTemplate(final View v) {

        String recipeId = getArguments().getString(RECIPE_ID);

        // The thumbnail is kept only when the key exists and holds a non-null value; otherwise
        // thumbnailBitmap stays null.
        if (getArguments().containsKey(RECIPE_IMAGE) && getArguments().getParcelable(RECIPE_IMAGE) != null) {
            thumbnailBitmap = getArguments().getParcelable(RECIPE_IMAGE);
        }

        showLoadingScreen();

        // display from db if exists, otherwise fetch from API
        Recipe recipe = recipeManager.getRecipeFromDb(recipeId);
        if (recipe != null) {
            renderRecipe(v, recipe);

        } else {
            // The callback runs when the request finishes, which can be after the view was
            // destroyed; renderRecipe then meets null fields, and the NullPointerException is
            // caught so the callback ends quietly.
            apiService.getRecipe(recipeId, new Callback<Recipe>() {
                @Override
                public void success(Recipe recipe, Response response) {
                    try {
                        renderRecipe(v, recipe);

                    } catch (NullPointerException e) {
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    try {
                        // Both the loading screen and the recipe container are hidden before the
                        // error snackbar appears.
                        showNone();
                        showMessage("Error fetching the data, please try again later");

                    } catch (NullPointerException e) {
                    }
                }
            });
        }

    }

    /**
     * Does the parts that need no section layout at once, stores the recipe both in the store and
     * as recently viewed, and defers the other sections by 500 ms. A recipe that came from the
     * store passes through saveToDb again too.
     */
    private void renderRecipe(final View v, final Recipe recipe) {

        if (getActivity() != null) {
            ((MainActivity) getActivity()).displayToolbarTitle(recipe.getTitle());
            ((MainActivity) getActivity()).getAnalyticsManager().trackState(recipe.getTitle(), "recipes", "recipe");
        }

        // The button is only switched to the selected image here; otherwise it keeps the image set
        // in the layout.
        if (shoppingListManager.checkAlreadyAddedToShoppingList(recipe.getGuid())) {
            addToShoppingListBtn.setImageResource(R.drawable.ic_add_to_shopping_selected);
        }

        // recipe poster/image
        getImageLoader().displayImage(recipe.getImageLarge(), recipeImageCarousel);

        recipeManager.saveToDb(recipe);
        recipeManager.saveRecentlyViewed(recipe);

        // title
        recipeTitle.setText(recipe.getTitle());

        // display the rest of content
        recipeContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can fire after onDestroyView, when getActivity or the unbound
                // recipeContainer is null; either check then skips all rendering.
                if (getActivity() != null && recipeContainer != null) {
                    // showContent must come before renderNotes and renderRelatedSearchTerms: it
                    // sets all four loadingHideViews sections visible, and those methods may then
                    // hide the note or tag section; in the reverse order a hidden section would
                    // reappear.
                    showContent();
                    renderCookbookInfo(recipe);
                    setOnClickActionForTopToolbar(recipe);

                    // On tablets the extra toolbar wrappers in the root view get click handlers as
                    // well.
                    if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                        setOnClickActionForTabletTopToolbar(v);
                    }

                    renderIngredientList(recipe);
                    renderMethodSteps(recipe);
                    renderNutritionalInfo(recipe);
                    renderNotes(recipe);
                    renderRelatedSearchTerms(recipe);
                    renderRelatedRecipes(recipe);
                }
            }
        }, 500);
    }

    /**
     * display and setup cooking meta info
     * @param recipe
     */
    private void renderCookbookInfo(Recipe recipe) {
        // Without cooking info the time, servings and effort views keep their layout text.
        if (recipe.getCookingInfo() != null) {
            // prepare and cook time
            String prepTimeParsed = TimeConversion.convertMinToHrFormat(recipe.getCookingInfo().getPrepTime());
            // A null result from the conversion is shown as empty text rather than the string
            // "null".
            prepTime.setText((prepTimeParsed != null) ? prepTimeParsed : "");

            String cookingTimeParsed = TimeConversion.convertMinToHrFormat(recipe.getCookingInfo().getCookTime());
            cookTime.setText((cookingTimeParsed != null) ? cookingTimeParsed : "");

            // display make quantity if present, otherwise servings
            if (recipe.getCookingInfo().getMakeQuantity() != null &&
                    !recipe.getCookingInfo().getMakeQuantity().isEmpty() &&
                    !recipe.getCookingInfo().getMakeQuantity().equals("0")) {

                // Make quantity wins only when it is non-null, non-empty and not "0": "12" shows
                // as "12 makes"; "0" or "" falls back to servings, where 4 shows "4 servings" and
                // 0 or less shows "- servings".
                servings.setText("" + recipe.getCookingInfo().getMakeQuantity());
                makeServingsLabel.setText(" makes");

            } else {
                if (recipe.getCookingInfo().getServeQuantity() > 0) {
                    servings.setText("" + recipe.getCookingInfo().getServeQuantity());
                } else {
                    servings.setText("-"); // when no servings info available
                }
                makeServingsLabel.setText(" servings");
            }

            // difficulty info
            if (recipe.getCookingInfo().getDifficulty() <= 1) {
                // Difficulty bands: 1 or less reads "super easy", 2 "easy", 3 "moderate", 4 or
                // more "difficult"; a difficulty of 0 still reads "super easy".
                effortText.setText("super easy");
            } else if (recipe.getCookingInfo().getDifficulty() == 2) {
                effortText.setText("easy");
            } else if (recipe.getCookingInfo().getDifficulty() == 3) {
                effortText.setText("moderate");
            } else if (recipe.getCookingInfo().getDifficulty() >= 4) {
                effortText.setText("difficult");
            }
        }
    }

    /**
     * render ingredients list
     * @param recipe
     */
    private void renderIngredientList(Recipe recipe) {
        // recipeManager converts the recipe sections into view models, and a new adapter replaces
        // any previous one on the list.
        IngredientListAdapter ingredientListAdapter = new IngredientListAdapter(recipeManager.convertFapiRecipeSectionToViewModel(recipe.getRecipeSections()));
        ingredientList.setAdapter(ingredientListAdapter);
    }


    /**
     * render method steps list
     * @param recipe
     */
    private void renderMethodSteps(Recipe recipe) {
        // The method steps go through the same conversion into a fresh adapter.
        MethodListAdapter adapter = new MethodListAdapter(recipeManager.convertFapiMethodStepsToViewModel(recipe.getMethodSteps()));
        methodList.setAdapter(adapter);
    }

    /**
     * Registers the title click handler, collapses the section that initTemplate left expanded
     * with its title in the grey colours, then fills the nutrition panels.
     */
    private void renderNutritionalInfo(Recipe recipe) {

        nutritionInfoTitle.setOnClickListener(this);

        // The isExpand check makes the collapse happen once; calling toggle on a collapsed section
        // would open it instead.
        if (nutritionInfoSection.isExpand()) {
            toggleNutritionInfoTitleColor(false);
            nutritionInfoSection.toggle();
        }

        populateNutritionalInfo(recipe.getNutritionalMappingData());
    }

    private void renderNotes(Recipe recipe) {

        // A note counts only when cooking info exists and the note is non-null and non-empty;
        // otherwise the whole section is hidden. The note is parsed as HTML by Html.fromHtml.
        if (recipe.getCookingInfo() != null && recipe.getCookingInfo().getNote() != null && !recipe.getCookingInfo().getNote().isEmpty()) {

            if (noteSection.isExpand()) {
                toggleNoteInfoTitleColor(false);
                noteSection.toggle();
            }

            // The title click handler is only set when there is a note, so a hidden section gets
            // none.
            noteTitle.setOnClickListener(this);
            noteText.setText(Html.fromHtml(recipe.getCookingInfo().getNote()));

        } else {
            // no note to show
            noteSection.setVisibility(View.GONE);
        }

    }

    /**
     * Same collapse step as the nutrition section; populateRelatedSearchTerms then adds the
     * matching tags or hides the section when none match.
     */
    private void renderRelatedSearchTerms(Recipe recipe) {

        relatedSearchTitle.setOnClickListener(this);

        if (relatedSearchTermsSection.isExpand()) {
            toggleRelatedSearchTitleColor(false);
            relatedSearchTermsSection.toggle();
        }

        populateRelatedSearchTerms(recipe.getKeywords());
    }

    /**
     * display the related recipe section
     * @param recipe
     */
    private void renderRelatedRecipes(Recipe recipe) {

        // The usable width is the screen width minus the horizontal margin on both sides; a 1080
        // px screen with a 48 px margin gives 984 px, and on tablets each related item gets half,
        // 492 px.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        float scrWidth = metrics.widthPixels - (int) getResources().getDimension(R.dimen.activity_horizontal_margin) * 2;

        final LinearLayout.LayoutParams layoutParamsTwoColWidth =
                new LinearLayout.LayoutParams(
                        (int) (scrWidth / 2f),
                        LinearLayout.LayoutParams.MATCH_PARENT);

        // set query string to fetch from API
        String advanceQuery = "(_exists_:related.images AND status:1 AND entityType:recipes) AND !id:" + recipe.getGuid();

        // Searches with the recipe title as text, filtered on entity type recipes, status 1 and
        // existing related images, and excludes this recipe by its guid so it never lists itself.
        apiService.searchRecipes(recipe.getTitle(), null, advanceQuery, null, 4, 0, new Callback<RecipeListResponse>() {

            @Override
            public void success(final RecipeListResponse res, Response response) {
                try {
                    // A null or empty item list hides the related recipe container instead of
                    // leaving an empty block.
                    if (res.getItems() != null && res.getItems().size() > 0) {

                        // Existing items are cleared first so the block only ever holds the latest
                        // results.
                        relatedRecipeBlock.removeAllViews();

                        for (final Recipe eachRelatedRecipe : res.getItems()) {
                            View searchItem = getActivity().getLayoutInflater().inflate(R.layout.viewholder_item_recipe_list, null, false);

                            if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                                searchItem.setLayoutParams(layoutParamsTwoColWidth);
                            }

                            ImageView thumbnail = ButterKnife.findById(searchItem, R.id.thumbnail);
                            TextView title      = ButterKnife.findById(searchItem, R.id.title);

                            getImageLoader().displayImage(eachRelatedRecipe.getImageLarge(), thumbnail);
                            title.setText(eachRelatedRecipe.getTitle());

                            // Each item opens a new RecipeFragment for its own guid; the activity
                            // check covers clicks after the fragment is detached.
                            searchItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(RecipeFragment.RECIPE_ID, eachRelatedRecipe.getGuid());
                                    Fragment fragment = new RecipeFragment();
                                    fragment.setArguments(bundle);
                                    if (getActivity() != null) ((MainActivity) getActivity()).replaceFragmentContent(fragment);
                                }
                            });


                            relatedRecipeBlock.addView(searchItem);
                        }

                    } else {
                        relatedRecipeContainer.setVisibility(View.GONE);
                    }


                } catch (NullPointerException e) {
                    // views may be unbound before API returns
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // On a failed search the section is hidden, so no empty related block is left.
                    relatedRecipeContainer.setVisibility(View.GONE);

                } catch (NullPointerException e) {
                    // views may be unbound before API returns
                }
            }
        });

    }


    /**
     * Scrolls the outer scrollView to the anchor. The target y adds the anchor's top to the
     * measured heights of the image, title and cook info views; a top of 200 with heights 600, 80
     * and 120 gives y = 1000.
     */
    private void navigateTo(View view) {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int x = (int) view.getX();
        int y = (int) (view.getTop() + recipeImageCarousel.getMeasuredHeight() + recipeTitle.getMeasuredHeight() + cookInfoWrapper.getMeasuredHeight());

        scrollView.smoothScrollTo(x, y);
    }

    /**
     * The result of saveToFavourite picks message and icon: true is reported as an add with the
     * selected icon, false as a removal with the unselected one.
     */
    private void addToFavourite(Recipe recipe) {
        if (recipeManager.saveToFavourite(recipe)) {
            showMessage("Added to Favourites");
            animateButtonTransition(addToFavouriteBtn, R.drawable.ic_add_to_favourites_selected);

        } else {
            showMessage("Removed from Favourites");
            animateButtonTransition(addToFavouriteBtn, R.drawable.ic_add_to_favourites_unselected);
        }
    }

    /**
     * Same pattern with the shopping list manager deciding between add and remove.
     */
    private void addToShoppingCart(Recipe recipe) {
        if (shoppingListManager.saveToDb(recipe)) {
            showMessage("Added to Shopping list");
            animateButtonTransition(addToShoppingListBtn, R.drawable.ic_add_to_shopping_selected);
        } else {
            showMessage("Removed from Shopping list");
            animateButtonTransition(addToShoppingListBtn, R.drawable.ic_add_to_shopping_unselected);
        }
    }

    /**
     * The recipe goes to CookModeActivity wrapped with Parcels under RECIPE_OBJ; startActivity
     * returns right away, so the loading screen is shown and hidden within this one call.
     */
    private void openCookmodeActivity(Recipe recipe) {
        showLoadingScreen();

        Intent intent = new Intent(getActivity(), CookModeActivity.class);
        intent.putExtra(RECIPE_OBJ, Parcels.wrap(recipe));
        startActivity(intent);

        showContent();
    }

    /**
     * when user hits the tag, open an advance search result fragment for the tag term
     * @param term
     */
    private void tagClickedAction(String term) {
        // The tag term reaches the new fragment under ADVANCE_SEARCH_TERM, and MainActivity swaps
        // that fragment in as the content.
        AdvanceSearchResultFragment advanceSearchResultFragment = new AdvanceSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(AdvanceSearchResultFragment.ADVANCE_SEARCH_TERM, term);
        advanceSearchResultFragment.setArguments(args);

        ((MainActivity) getActivity()).replaceFragmentContent(advanceSearchResultFragment);
    }

    /**
     * Sets all four loadingHideViews sections visible through the VISIBLE setter and hides the
     * loading screen, which is checked for null first.
     */
    private void showContent() {
        ButterKnife.apply(loadingHideViews, VISIBLE, true);
        if (loadingScreen != null) {
            loadingScreen.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showContent: the four sections are set to GONE and the loading screen is
     * shown.
     */
    private void showLoadingScreen() {
        ButterKnife.apply(loadingHideViews, VISIBLE, false);
        if (loadingScreen != null) {
            loadingScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used after a failed fetch: hides both the loading screen and the whole recipe container,
     * leaving only the error snackbar.
     */
    private void showNone() {
        if (loadingScreen != null) {
            loadingScreen.setVisibility(View.GONE);
        }
        if (recipeContainer != null) {
            recipeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Setter for ButterKnife.apply: true makes a view VISIBLE, false makes it GONE so it takes no
     * space in the layout.
     */
    static final ButterKnife.Setter<View, Boolean> VISIBLE = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            view.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public Boolean onBackPressedCallback() {
        return false;
    }

    /**
     * Handles the three section titles and the two jump links that use this fragment as listener.
     * On tablets clicks on the section titles do nothing; on phones the section toggles and its
     * title colour follows the state isExpand reports after the toggle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nutritionInformationTitle:
                if (!getActivity().getResources().getBoolean(R.bool.isTablet)) {
                    toggleExpand(nutritionInfoSection, nutritionInfoTitleArrowToggle);
                    toggleNutritionInfoTitleColor(!nutritionInfoSection.isExpand());
                }
                break;

            case R.id.noteTitle:
                if (!getActivity().getResources().getBoolean(R.bool.isTablet)) {
                    toggleExpand(noteSection, noteTitleArrowToggle);
                    toggleNoteInfoTitleColor(!noteSection.isExpand());
                }
                break;

            case R.id.relatedSearchTitle:
                if (!getActivity().getResources().getBoolean(R.bool.isTablet)) {
                    toggleExpand(relatedSearchTermsSection, relatedSearchTitleArrowToggle);
                    toggleRelatedSearchTitleColor(!relatedSearchTermsSection.isExpand());
                }
                break;

            // The jump links scroll to the ingredients or method anchor through navigateTo.
            case R.id.ingredientsJumpToTitle:
                navigateTo(recipeIngredientsAnchor);
                break;

            case R.id.methodsJumpToTitle:
                navigateTo(recipeMethodAnchor);
                break;
        }
    }

    /**
     * Set inside the delayed runnable, so these buttons do nothing until the content is shown;
     * each listener closes over the recipe passed in.
     */
    private void setOnClickActionForTopToolbar(final Recipe recipe) {

        methodsJumpToTitle.setOnClickListener(this);
        ingredientsJumpToTitle.setOnClickListener(this);

        addToShoppingListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShoppingCart(recipe);
            }
        });

        // As with the shopping list button, only the selected state is set here.
        if (recipeManager.checkFavouriteExists(recipe.getGuid())) {
            addToFavouriteBtn.setImageResource(R.drawable.ic_add_to_favourites_selected);
        }

        addToFavouriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavourite(recipe);
            }
        });

        cookmodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCookmodeActivity(recipe);
            }
        });
    }

    /**
     * top toolbar shown in tablet mode, forwards clicks to the main toolbar buttons
     * @param v
     */
    private void setOnClickActionForTabletTopToolbar(View v) {

        // Looked up only when the tablet flag is set; each wrapper forwards its click through
        // callOnClick to a toolbar button, so the listener set in setOnClickActionForTopToolbar
        // does the work. The more cookbooks wrapper forwards to the cook mode button.
        LinearLayout moreCookbooksWrapper   = ButterKnife.findById(v, R.id.moreCookbooksBtnTabletWrapper);
        LinearLayout favouriteWrapper       = ButterKnife.findById(v, R.id.addToFavouriteBtnTabletWrapper);
        LinearLayout shoppingListWrapper    = ButterKnife.findById(v, R.id.addToShoppingListBtnTabletWrapper);

        moreCookbooksWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cookmodeBtn.callOnClick();
            }
        });

        favouriteWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavouriteBtn.callOnClick();
            }
        });

        shoppingListWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShoppingListBtn.callOnClick();
            }
        });
    }

    /**
     * Adds one inflated item per map entry, in the map's insertion order, each sized as one column
     * of the usable width: 2 columns on phones, 5 on tablets. A usable width of 984 px gives 492
     * px per item on a phone and 196 px on a tablet.
     */
    private void populateNutritionalInfo(LinkedHashMap<String, String> nutritionalMappingData) {

        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        float scrWidth = metrics.widthPixels - (int) getResources().getDimension(R.dimen.activity_horizontal_margin) * 2;
        int numCol = getActivity().getResources().getBoolean(R.bool.isTablet) ? 5 : 2;

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        (int) (scrWidth / numCol),
                        LinearLayout.LayoutParams.MATCH_PARENT
                );

        Set<String> nutritionKeys = nutritionalMappingData.keySet();
        int index = 0;
        for (String key : nutritionKeys) {
            View v = li.inflate(R.layout.fragment_recipe_nutritional_info_item, null);
            TextView nutritionalTitle = ButterKnife.findById(v, R.id.nutritionalTitle);
            TextView nutritionalTxt   = ButterKnife.findById(v, R.id.nutritionalTxt);
            TextView nutritionalMeasurement   = ButterKnife.findById(v, R.id.nutritionalMeasurement);

            // Each value is split on commas into number and unit: "12,g" shows "12" followed by "
            // g", while a value with no comma shows only the number and leaves the measurement
            // view as inflated.
            String[] values = nutritionalMappingData.get(key).split(",");

            nutritionalTitle.setText(key.toUpperCase());
            nutritionalTxt.setText(values[0]);

            // value with no measurement
            if (values[0].equals("-")) {
                // A "-" value is centred horizontally in its item; the cast assumes the text view
                // sits inside a RelativeLayout.
                RelativeLayout.LayoutParams txtLayoutParams = (RelativeLayout.LayoutParams) nutritionalTxt.getLayoutParams();
                txtLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                nutritionalTxt.setLayoutParams(txtLayoutParams);
            }

            if (values.length > 1) {
                nutritionalMeasurement.setText(" " + values[1]);
            }

            // The same layoutParams object is shared by every item.
            v.setLayoutParams(layoutParams);

            // On tablets every item goes to the always-visible panel; on phones items 0 to 3 go
            // there and the rest to the collapsible view, so 6 entries split 4 and 2.
            if (getActivity().getResources().getBoolean(R.bool.isTablet)) {

                nutritionalInfoDataAlwaysVisibleView.addView(v);

            } else {
                if (index < 4) { // show 1st 4 in panel
                    nutritionalInfoDataAlwaysVisibleView.addView(v);

                } else { // show rest in flow layout
                    nutritionalInfoDataView.addView(v);
                }
            }

            index++;
        }
    }

    /**
     * Keeps only keywords whose lower-case form is a key of the included tag hash, shuffles them,
     * then shows at most six: the first three always, the next three in the same panel on tablets
     * or in the collapsible panel on phones. With no match the section is hidden.
     */
    private void populateRelatedSearchTerms(List<String> keywords) {

        // get tags from main tagsHash and check incoming keywords against tagsHash, get valid keywords only
        HashMap<String, String> tagHash = recipeManager.getIncludedRecipeTagHash();
        final List<String> targetKeywords = new ArrayList<>();

        for (String eachKeyword : keywords) {
            if (tagHash.containsKey(eachKeyword.toLowerCase())) {
                targetKeywords.add(eachKeyword);
            }
        }

        if (targetKeywords.size() <= 0) {
            relatedSearchTermsSection.setVisibility(View.GONE);

        } else {

            // Because of the shuffle the tag order changes each time the recipe is shown, and with
            // more than six matches so does the selection.
            Collections.shuffle(targetKeywords);

            // Six backgrounds, one for each shown tag index 0 to 5, so the loops never read past
            // the list.
            ArrayList<Integer> bgList = new ArrayList<>(Arrays.asList(
                    R.drawable.circle_bg_green_mid,
                    R.drawable.circle_bg_green_light,
                    R.drawable.circle_bg_green_lighter,
                    R.drawable.circle_bg_green_lighter,
                    R.drawable.circle_bg_green_mid,
                    R.drawable.circle_bg_green_light
            ));

            for (int i = 0; i < Math.min(targetKeywords.size(), 3); i++) {
                View v = renderRelatedSearchTermTags(targetKeywords.get(i), bgList.get(i));
                relatedSearchTagsViewNonExpand.addView(v);
            }

            // With 5 matching keywords, indexes 0 to 2 go to the non-expand view and 3 and 4 to
            // the expandable one on a phone.
            if (targetKeywords.size() > 3) {
                for (int i = 3; i < Math.min(targetKeywords.size(), 6); i++) {
                    View v = renderRelatedSearchTermTags(targetKeywords.get(i), bgList.get(i));
                    if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                        relatedSearchTagsViewNonExpand.addView(v);
                    } else {
                        relatedSearchTagsViewExpandable.addView(v);
                    }
                }
            }
        }
    }

    /**
     * Inflates one rounded tag with the given background; the text is lower-cased, and a click
     * searches for that lower-cased text.
     */
    private View renderRelatedSearchTermTags(String text, int bg) {
        RelativeLayout roundedTagsView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.partial_rounded_tags, null);

        // Below KitKat the tag gets a fixed size of 110 by 100 dp, turned into pixels with the
        // display metrics.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            roundedTagsView.setLayoutParams(new ViewGroup.LayoutParams(
                    DpiUtils.toPixels(110, getActivity().getResources().getDisplayMetrics()),
                    DpiUtils.toPixels(100, getActivity().getResources().getDisplayMetrics())
            ));
        }

        final TextView roundedTags = ButterKnife.findById(roundedTagsView, R.id.roundedTagText);
        roundedTags.setText(text.toLowerCase());
        roundedTags.setBackgroundResource(bg);
        roundedTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagClickedAction(roundedTags.getText().toString());
            }
        });

        return roundedTagsView;
    }

    /**
     * The rotation is picked from the state before toggle: an expanded section plays
     * rotate_negative_180, a collapsed one rotate_180. Reading isExpand after toggle would pick
     * the opposite direction.
     */
    private void toggleExpand(ExpandableLayout expandableLayout, View itemToAnimate) {
        Animation animation =
                AnimationUtils.loadAnimation(getActivity(),
                        expandableLayout.isExpand() ?
                                R.anim.rotate_negative_180 :
                                R.anim.rotate_180);

        itemToAnimate.startAnimation(animation);
        expandableLayout.toggle();
    }

    /**
     * true colours the arrow and title green, false grey; the related search and nutrition titles
     * use the same pattern.
     */
    private void toggleNoteInfoTitleColor(Boolean onFocus) {
        if (onFocus) {
            noteTitleArrowToggle.setTextColor(getResources().getColor(R.color.greenDark));
            noteTitle.setTextColor(getResources().getColor(R.color.green));
        } else {
            noteTitleArrowToggle.setTextColor(getResources().getColor(R.color.greyTextLight));
            noteTitle.setTextColor(getResources().getColor(R.color.greyTitle));
        }
    }

    private void toggleRelatedSearchTitleColor(Boolean onFocus) {
        if (onFocus) {
            relatedSearchTitleArrowToggle.setTextColor(getResources().getColor(R.color.greenDark));
            relatedSearchTitle.setTextColor(getResources().getColor(R.color.green));
        } else {
            relatedSearchTitleArrowToggle.setTextColor(getResources().getColor(R.color.greyTextLight));
            relatedSearchTitle.setTextColor(getResources().getColor(R.color.greyTitle));
        }
    }

    private void toggleNutritionInfoTitleColor(Boolean onFocus) {
        if (onFocus) {
            nutritionInfoTitleArrowToggle.setTextColor(getResources().getColor(R.color.greenDark));
            nutritionInfoTitle.setTextColor(getResources().getColor(R.color.green));
        } else {
            nutritionInfoTitleArrowToggle.setTextColor(getResources().getColor(R.color.greyTextLight));
            nutritionInfoTitle.setTextColor(getResources().getColor(R.color.greyTitle));
        }
    }

    /**
     * Fades the button out over 100 ms, swaps the image when the fade ends, then fades it back in
     * over 100 ms.
     */
    private void animateButtonTransition(final ImageButton btnView, final int imageResId) {
        btnView.animate()
                .alpha(0f)
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnView.setImageResource(imageResId);
                // The listener is cleared for the fade-in because the view's animator keeps its
                // listener between animations; without this the fade-in's end would run
                // onAnimationEnd again and start the cycle over.
                btnView.animate()
                        .alpha(1f)
                        .setDuration(100)
                        .setListener(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Each message replaces the stored snackbar, anchored to the coordinator layout and shown for
     * the short duration.
     */
    private void showMessage(String message) {
        snackbarMessage = Snackbar.make(recipeCoordinatorLayout, message, Snackbar.LENGTH_SHORT);
        snackbarMessage.show();
    }
}
