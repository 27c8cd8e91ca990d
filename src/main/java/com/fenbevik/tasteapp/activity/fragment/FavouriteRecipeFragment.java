/*
 * Shows the user's favourite recipes as a list with bulk deletion in edit mode and a name filter,
 * and falls back to a recently viewed strip when there are none. onCreate fetches the recipe
 * manager. onCreateView binds the views and builds the list through renderTemplate, and the
 * parent's edit-mode hooks then switch the toolbar title, the count label and the adapter's
 * checkbox behaviour. recipeListViewModels holds the last loaded list, and both the count text and
 * the empty check read it, so any reload has to reassign it before calling them. Removals go
 * through the adapter first and then to the manager, one id at a time.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.listener.RecyclerViewOnScrollHideItemListener;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.view.adapter.RecipeListingAdapter;
import com.fenbevik.tasteapp.view.model.RecipeListViewModel;
import com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList.FeaturedRecipeListPresenter;
import com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList.FeaturedRecipeListPresenterView;

import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class FavouriteRecipeFragment extends EditModeFragment implements FeaturedRecipeListPresenterView {
  private final String TOOLBAR_TITLE_STRING = "Favourites";
  private final String TOOLBAR_TITLE_EDIT_STRING = "Edit favourites";
  private final String TOOLBAR_SEARCH_HINT_STRING = "Find a favourite recipe";

  @Bind(R.id.favouriteListView) RecyclerView favouriteListView;
  @Bind(R.id.emptyFavouriteView) ScrollView emptyFavouriteView;
  @Bind(R.id.recipeCountWrapper) RelativeLayout recipeCountWrapper;
  @Bind(R.id.recipeCount) TextView recipeCount;

  // Empty view
  @Bind({ R.id.greenDivider, R.id.recentlyViewedTitle, R.id.recentlyViewedHorizontalScrollView })
  List<View> emptyFavouriteGroup;
  @Bind(R.id.recentlyViewedHorizontalScroll) LinearLayout recentlyViewedHorizontalScroll;
  FeaturedRecipeListPresenter featuredRecipeListPresenter;

  private View rootView;
  private RecipeManager recipeManager;
  private RecipeListingAdapter recipeListingAdapter;
  private List<RecipeListViewModel> recipeListViewModels;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fetched here, before onCreateView, because renderTemplate reads it to load the favourites.
    recipeManager = getComponent().recipeManager().get();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_favourite_recipe, container, false);

    setSearchHintText(TOOLBAR_SEARCH_HINT_STRING);

    // Binding has to come before renderTemplate, which uses the list, count and empty views.
    ButterKnife.bind(this, rootView);

    featuredRecipeListPresenter = new FeaturedRecipeListPresenter(this);

    renderTemplate();

    // Runs after renderTemplate because the adapter it queries is created there. The flag is true
    // only when at least one favourite was loaded.
    initEditMode(rootView, R.id.favouriteListView, recipeListingAdapter.getItemCount() > 0);

    if (getActivity() != null) {
      ((MainActivity) getActivity()).getAnalyticsManager()
          .trackState("saved-recipes", "favourites", "recipe");
    }

    return rootView;
  }

  /**
   * Reloads all favourites and builds a new adapter whose callbacks drive the delete button and
   * the count label. It then wires scrolling and animations before choosing between the list and
   * the empty view.
   */
  public void renderTemplate() {
    if (getActivity() != null) {
      ((MainActivity) getActivity()).displayToolbarTitle(TOOLBAR_TITLE_STRING);
    }
    List<Recipe> recipes = recipeManager.getAllFavourite();
    recipeListViewModels = recipeManager.convertRecipeToViewModel(recipes);

    recipeListingAdapter =
        new RecipeListingAdapter(getActivity(), recipeManager, recipeListViewModels, true,
            new RecipeListingAdapter.OnRecipeListRecipeChangeListener() {
              @Override public void isOneChecked() {
                editModeDelete.setVisibility(View.VISIBLE);
              }

              @Override public void noneChecked() {
                editModeDelete.setVisibility(View.GONE);
              }

              // When every item is checked, the select-all control is toggled with false and
              // delete stays shown. notAllSelected does the reverse and hides delete.
              @Override public void allSelected() {
                toggleSelectAllDelete(false);
                editModeDelete.setVisibility(View.VISIBLE);
                updateRecipeSelectedCount();
              }

              @Override public void notAllSelected() {
                toggleSelectAllDelete(true);
                editModeDelete.setVisibility(View.GONE);
                updateRecipeSelectedCount();
              }

              @Override public void onItemClicked(int position, Boolean isEditMode) {
                updateRecipeSelectedCount();
              }
            });

    favouriteListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    favouriteListView.setAdapter(recipeListingAdapter);
    // The 160 passed here matches the -160 used in onHide, so the count bar hides by the same
    // distance the listener works with.
    favouriteListView.addOnScrollListener(new RecyclerViewOnScrollHideItemListener(getActivity(), 160) {
      @Override public void onMoved(int distance) {
        // Moves the bar up in step with the scroll: a distance of 40 sets translationY to -40.
        recipeCountWrapper.setTranslationY(-distance);
      }

      @Override public void onShow() {
        recipeCountWrapper.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
      }

      @Override public void onHide() {
        recipeCountWrapper.animate().translationY(-160).setInterpolator(new AccelerateInterpolator(2))
            .start();
      }
    });

    favouriteListView.setItemAnimator(new SlideInUpAnimator());
    favouriteListView.getItemAnimator().setAddDuration(300);
    favouriteListView.getItemAnimator().setRemoveDuration(300);
    recipeListingAdapter.notifyDataSetChanged();
    updateRecipeCountView();
    checkRenderEmptyView();
  }

  private void checkRenderEmptyView() {
    // An empty list hides the menu icons and shows the recently viewed fallback. Any other size
    // shows the list and the count.
    if (recipeListViewModels.size() <= 0) {
      showEmptyRecipeView();
      hideAllMenuIcon();
    } else {
      showRecipeListView();
      displayAllMenuIcon();
    }
  }

  private void showEmptyRecipeView() {
    emptyFavouriteView.setVisibility(View.VISIBLE);
    recipeCountWrapper.setVisibility(View.GONE);
    favouriteListView.setVisibility(View.GONE);

    renderEmptyRecentlyViewedList();
  }

  private void showRecipeListView() {
    emptyFavouriteView.setVisibility(View.GONE);
    recipeCountWrapper.setVisibility(View.VISIBLE);
    favouriteListView.setVisibility(View.VISIBLE);
  }

  private void updateRecipeCountView() {
    // Shows the size of the last loaded list, e.g. "3 recipes", not the number of checked items.
    recipeCount.setText(recipeListViewModels.size() + " recipes");
  }

  private void updateRecipeSelectedCount() {
    recipeCount.setText(recipeListingAdapter.totalRecipeChecked() + " recipes selected");
  }

  @Override protected void toolbarEditTextEnterPressed(String text) {
    // ignore
  }

  @Override protected void editViewMode() {
    super.editViewMode();
    menuSearchIcon.setVisible(false);

    if (getActivity() != null) {
      ((MainActivity) getActivity()).setToolbarTitle(TOOLBAR_TITLE_EDIT_STRING);
    }
    updateRecipeSelectedCount();
    recipeListingAdapter.setClickItemChecked(true);
  }

  @Override protected void normalViewMode() {
    super.normalViewMode();
    menuSearchIcon.setVisible(true);

    if (getActivity() != null) {
      ((MainActivity) getActivity()).setToolbarTitle(TOOLBAR_TITLE_STRING);
    }
    updateRecipeCountView();
    recipeListingAdapter.setClickItemChecked(false);
  }

  @Override protected void selectAllToDelete() {
    // The button's current label decides the action: while it reads "SELECT ALL", every item gets
    // checked, and any other label unchecks them all.
    if (editModeSelectAll.getText().equals("SELECT ALL")) {
      recipeListingAdapter.setSelectAllCheckbox(true);
    } else {
      recipeListingAdapter.setSelectAllCheckbox(false);
    }
  }

  @Override protected void removeAllSelected() {
    // The adapter drops the checked rows and returns their ids, and each id is then removed from
    // the stored favourites. Leaving edit mode afterwards restores the plain count.
    List<String> recipeIds = recipeListingAdapter.removeAllSelectedRecipesFromAdapter();
    for (String recipeId : recipeIds) {
      recipeManager.removeRecipeFromFavourite(recipeId);
    }
    normalViewMode();
    updateRecipeCountView();
    checkRenderEmptyView();
  }

  @Override public boolean onQueryTextSubmit(String query) {
    return false;
  }

  /**
   * By query length: "" reloads every favourite and hides the close icon. "a" only passes the text
   * to the adapter and shows the icon, keeping the current list. "ab" replaces the list with the
   * name search result and shows the icon.
   */
  @Override public boolean onQueryTextChange(String query) {
    recipeListingAdapter.setSearchText(query);

    if (query.length() <= 0) {
      List<Recipe> recipes = recipeManager.getAllFavourite();
      recipeListViewModels = recipeManager.convertRecipeToViewModel(recipes);
      recipeListingAdapter.replaceItems(recipeListViewModels);
      setSearchCloseIconVisible(false);
    }

    if (query.length() > 1) {
      List<Recipe> recipes = recipeManager.searchFavouriteByRecipeByName(query);
      recipeListViewModels = recipeManager.convertRecipeToViewModel(recipes);
      recipeListingAdapter.replaceItems(recipeListViewModels);
    }

    if (query.length() > 0) {
      setSearchCloseIconVisible(true);
    }

    // Counts whatever recipeListViewModels holds now, so with a one-letter query it is still the
    // earlier list.
    updateRecipeCountView();
    return false;
  }

  @Override public Boolean onBackPressedCallback() {
    if (recipeListingAdapter != null) {
      // Clears every checkbox before the parent handles back. The null check covers a back press
      // that comes before onCreateView built the adapter.
      recipeListingAdapter.setSelectAllCheckbox(false);
    }
    return super.onBackPressedCallback();
  }

  static final ButterKnife.Action<View> HIDE = new ButterKnife.Action<View>() {
    @Override public void apply(View view, int index) {
      view.setVisibility(View.GONE);
    }
  };

  static final ButterKnife.Action<View> SHOW = new ButterKnife.Action<View>() {
    @Override public void apply(View view, int index) {
      view.setVisibility(View.VISIBLE);
    }
  };

  public void renderEmptyRecentlyViewedList() {
    // Cleared first so that repeated calls do not pile up cards.
    recentlyViewedHorizontalScroll.removeAllViews();
    List<Recipe> recipes = recipeManager.getRecentlyViewed(10);
    // Fetches up to 10 recent recipes. When there are none, the divider, title and scroll view are
    // hidden together; otherwise all three are shown.
    if (recipes != null  && recipes. size() > 0) {
      ButterKnife.apply(emptyFavouriteGroup, SHOW);
    } else {
      ButterKnife.apply(emptyFavouriteGroup, HIDE);
    }
    featuredRecipeListPresenter.renderFeaturedRecipes(recentlyViewedHorizontalScroll, recipes, FeaturedRecipeListPresenter.RECIPE_HORIZONTAL_SCROLL_LIST);
  }
}
