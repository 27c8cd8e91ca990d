/*
 * Shows the user's shopping list in a RecyclerView, or an empty state that offers recently viewed
 * recipes when there are no items. Each add or removal is written to the shopping list manager
 * first and then to the adapter, so the stored list and the displayed list change together.
 * Selection callbacks from the adapter drive the delete and select-all controls of the inherited
 * edit mode. The managers are set in onCreate, which runs before onCreateView, and onCreateView
 * must bind the views before any render method uses them.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.manager.ShoppingListManager;
import com.fenbevik.tasteapp.model.ShoppingListItem;
import com.fenbevik.tasteapp.view.adapter.ShoppingListAdapter;
import com.fenbevik.tasteapp.view.model.ShoppingListViewModel;
import com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList.FeaturedRecipeListPresenter;
import com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList.FeaturedRecipeListPresenterView;

import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class ShoppingListFragment extends EditModeFragment implements FeaturedRecipeListPresenterView {
    /**
     * This is the toolbar title in normal mode. normalViewMode restores it, and
     * renderShoppingListView sets it on first display.
     */
    private final String TOOLBAR_TITLE_STRING = "Shopping list";
    private final String TOOLBAR_TITLE_EDIT_STRING = "Edit shopping list";

    private ShoppingListManager shoppingListManager;
    RecipeManager recipeManager;
    Snackbar snackbarMessage;
    /**
     * Created in onCreateView before the list is rendered, because an empty list at that point
     * renders recently viewed recipes through it.
     */
    FeaturedRecipeListPresenter featuredRecipeListPresenter;

    private ShoppingListAdapter shoppingListAdapter;

    @Bind(R.id.shopping_list_wrapper) RelativeLayout shoppingListWrapper;
    @Bind(R.id.shoppingListItemView) RecyclerView shoppingListView;
    @Bind(R.id.emptyShoppingListView) ScrollView emptyShoppingListView;
    @Bind(R.id.recentlyViewedHorizontalScroll) LinearLayout recentlyViewedHorizontalScroll;
    @Bind({R.id.greenDivider, R.id.recentlyViewedTitle, R.id.recentlyViewedHorizontalScrollView })
    List<View> emptyShoppingListGroup;

    /**
     * Shared actions that collapse or reveal every view in a list passed to ButterKnife.apply.
     * Here that list is the recently viewed group.
     */
    static final ButterKnife.Action<View> HIDE = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.GONE);
        }
    };

    static final ButterKnife.Action<View> SHOW = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before anything else runs, so initTemplate and
        // renderShoppingListView can use the fields. The presenter is made before rendering.
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        ButterKnife.bind(this, view);
        featuredRecipeListPresenter = new FeaturedRecipeListPresenter(this);

        initTemplate(view);
        renderShoppingListView();
        // renderShoppingListView must run first, because it creates the adapter that is read here.
        // Edit mode is offered only when the flattened list already has at least one entry.
        initEditMode(view, R.id.shoppingListItemView, shoppingListAdapter.getFlatDataSize() > 0, false, TOOLBAR_TITLE_STRING);

        if(getActivity() != null)
            ((MainActivity) getActivity()).getAnalyticsManager().trackState("shopping-list", "shopping list", "recipe");

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The managers come from the injected component. They must be ready before onCreateView,
        // which reads the shopping list straight away.
        shoppingListManager  = getComponent().shoppingListManager().get();
        recipeManager  = getComponent().recipeManager().get();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. Any callback that arrives after this and touches them would
        // find null.
        ButterKnife.unbind(this);
    }

    private void initTemplate(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        shoppingListView.setLayoutManager(layoutManager);
    }

    /**
     * Builds a new adapter from the manager's current view models on every call. The adapter's
     * callbacks switch the inherited delete and select-all controls as the checkbox state changes.
     */
    private void renderShoppingListView() {
        if(getActivity() != null)
            ((MainActivity)getActivity()).displayToolbarTitle(TOOLBAR_TITLE_STRING);

        List<ShoppingListViewModel> passedInViewModel = shoppingListManager.getShoppingListViewModel();
        shoppingListAdapter = new ShoppingListAdapter(passedInViewModel, shoppingListManager, new ShoppingListAdapter.OnShoppingListRecipeChangeListener() {
            @Override
            public void allSelected() {
                // When every item is checked, the select-all control is flipped to its other state
                // and delete is offered.
                toggleSelectAllDelete(false);
                editModeDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void notAllSelected() {
                // When the selection drops below all, the select-all control flips back and the
                // delete control is hidden.
                toggleSelectAllDelete(true);
                editModeDelete.setVisibility(View.GONE);
            }

            @Override
            public void isOneChecked() {
                editModeDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void noneChecked() {
                editModeDelete.setVisibility(View.GONE);
            }
        });
        shoppingListView.setAdapter(shoppingListAdapter);
        // Items fade in and out over 200 ms when added or removed.
        shoppingListView.setItemAnimator(new FadeInAnimator());
        shoppingListView.getItemAnimator().setAddDuration(200);
        shoppingListView.getItemAnimator().setRemoveDuration(200);

        // With no view models, the empty state replaces the list at once.
        if(passedInViewModel.size() <= 0)
            showEmptyShoppingListView();
    }

    private void addItem(String itemName) {
        // Empty input is ignored, so nothing is stored or shown for a blank entry.
        if(!itemName.isEmpty()) {
            ShoppingListItem item = shoppingListManager.addCustomShoppingListItem(itemName);
            // The list view is made visible before the item is added, so the first item added from
            // the empty state becomes visible.
            showShoppingListView();
            shoppingListAdapter.addNewCustomItem(item);
            // Scrolls toward the end of the flattened list, where the new custom item was added.
            shoppingListView.smoothScrollToPosition(shoppingListAdapter.getFlatDataSize());
            showMessage(itemName + " added to My items");
        }
    }

    @Override
    protected void removeAllSelected() {
        // The adapter drops the checked entries and returns their names. The manager is then asked
        // to remove the same names, which keeps the stored list in step.
        List<String> recipeArray = shoppingListAdapter.removeAllSelectedRecipesFromAdapter();

        if(recipeArray.size() > 0) {
            shoppingListManager.removeRecipesByRecipeName(recipeArray);
            showMessage(recipeArray + " removed");
        } else
            showMessage("no item selected to remove");

        // Always leaves edit mode after a delete attempt, even when nothing was selected.
        normalViewMode();

        // If the removal emptied the list, the empty state takes over.
        if(shoppingListAdapter.getFlatDataSize() <= 0)
            showEmptyShoppingListView();
    }

    @Override
    protected void selectAllToDelete() {
        // The button's current label picks the action. "SELECT ALL" checks every item, and any
        // other label unchecks them all.
        if(editModeSelectAll.getText().equals("SELECT ALL"))
            shoppingListAdapter.setSelectAllCheckbox(true);
        else
            shoppingListAdapter.setSelectAllCheckbox(false);
    }

    private void showMessage(String message) {
        // The snackbar is anchored to the list wrapper, which is the view that is visible whenever
        // items exist.
        snackbarMessage = Snackbar.make(shoppingListWrapper, message, Snackbar.LENGTH_SHORT);
        snackbarMessage.show();
    }

    /**
     * Swaps to the empty state and refreshes the recently viewed recipes. The edit icon is hidden
     * only once the menu exists, since it is null before onCreateOptionsMenu.
     */
    public void showEmptyShoppingListView() {
        emptyShoppingListView.setVisibility(View.VISIBLE);
        shoppingListWrapper.setVisibility(View.GONE);

        renderEmptyRecentlyViewedList();

        if(menuEditIcon != null)
            menuEditIcon.setVisible(false);
    }

    /**
     * Hides the empty state, shows the list again and re-enables the edit icon once the menu has
     * been created.
     */
    public void showShoppingListView() {
        emptyShoppingListView.setVisibility(View.GONE);
        shoppingListWrapper.setVisibility(View.VISIBLE);

        if(menuEditIcon != null)
            menuEditIcon.setVisible(true);
    }

    @Override
    protected void editViewMode() {
        if(getActivity() != null) {
            ((MainActivity)getActivity()).setToolbarTitle(TOOLBAR_TITLE_EDIT_STRING);
        }

        setIsEditMode(true);
        shoppingListAdapter.setIsEditMode(true);
        super.editViewMode();
    }

    @Override
    protected void normalViewMode() {
        if(getActivity() != null) {
            ((MainActivity)getActivity()).setToolbarTitle(TOOLBAR_TITLE_STRING);
        }

        setIsEditMode(false);
        menuAddIcon.setVisible(true);
        shoppingListAdapter.setIsEditMode(false);
        super.normalViewMode();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    /**
     * The container is cleared first, so repeated calls do not stack old recipe views. The section
     * header group is shown only for a non-null, non-empty result. The presenter is still called
     * in both cases.
     */
    public void renderEmptyRecentlyViewedList() {
        recentlyViewedHorizontalScroll.removeAllViews();
        List<Recipe> recentlyViewedRecipes = recipeManager.getRecentlyViewed(10);

        if(recentlyViewedRecipes != null && recentlyViewedRecipes.size() > 0) {
            ButterKnife.apply(emptyShoppingListGroup, SHOW);
        } else
            ButterKnife.apply(emptyShoppingListGroup, HIDE);

        featuredRecipeListPresenter.renderFeaturedRecipes(recentlyViewedHorizontalScroll, recentlyViewedRecipes, FeaturedRecipeListPresenter.RECIPE_HORIZONTAL_SCROLL_LIST);
    }

    @Override
    protected void toolbarEditTextEnterPressed(String enteredText) {
        // Adds the typed text as a custom item, then closes the toolbar input with an empty
        // string.
        addItem(enteredText);
        closeAddEditText("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // On this screen the search icon is hidden and the add icon is shown, after the base class
        // has created the menu items.
        super.onCreateOptionsMenu(menu, inflater);
        menuSearchIcon.setVisible(false);
        menuAddIcon.setVisible(true);
    }
}
