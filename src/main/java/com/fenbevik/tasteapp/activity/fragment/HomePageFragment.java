/*
 * Shows the home screen as a RecyclerView whose rows are whole views built by HomepagePresenter
 * and collected in viewList, which a HeterogeneousViewAdapter displays. onCreate takes a
 * questionnaire from the launching intent. onCreateView binds views, creates both presenters and
 * sets up the list. It then renders at once or, when a questionnaire arrived, shows a
 * personalising loader, saves the questionnaire and renders after a delay. Pull-to-refresh empties
 * the list, clears application variables and rebuilds it. The search action opens the advanced
 * search screen.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.TasteAppApplication;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.model.Questionnaire;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.HeterogeneousViewAdapter;
import com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList.FeaturedRecipeListPresenter;
import com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList.FeaturedRecipeListPresenterView;
import com.fenbevik.tasteapp.view.presenter.Homepage.HomepagePresenter;
import com.fenbevik.tasteapp.view.presenter.Homepage.HomepagePresenterView;

import java.util.ArrayList;

import org.parceler.Parcels;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, FeaturedRecipeListPresenterView, HomepagePresenterView {
  View rootView;
  @Bind(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @Bind(R.id.homepageRecyclerView)
  RecyclerView homepageRecyclerView;
  @Bind(R.id.carouselPlaceholder)
  ImageView carouselPlaceholder;
  @Bind(R.id.disableOverlay)
  View disableOverlay;
  @Bind(R.id.personaliseLoaderWrapper)
  RelativeLayout personaliseLoaderWrapper;
  @Bind(R.id.loadingText)
  TextView loadingText;

  // data binding
  ArrayList<View> viewList;

  // adapter binding
  HeterogeneousViewAdapter heterogeneousViewAdapter;

  // action views
  SearchView searchView;
  MenuItem menuSearchIcon;

  // Presenters
  FeaturedRecipeListPresenter featuredRecipeListPresenter;
  HomepagePresenter homepagePresenter;

  // setup by launch activity
  Questionnaire questionnaire;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    questionnaire = Parcels.unwrap(getActivity().getIntent().getParcelableExtra("preferenceConfig"));
    // Removing the extra right after reading it means a later onCreate on the same activity intent
    // no longer finds it, so personalisation happens once per launch.
    getActivity().getIntent().removeExtra("preferenceConfig");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // setup action bar style
    ((MainActivity) getActivity()).getToolbar().setBackgroundColor(getResources().getColor(R.color.blueDark));
    // setStatusBarColor exists only from Lollipop, so older devices keep their default status bar
    // colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blueDarker));
    }
    ((MainActivity) getActivity()).displayTasteLogo();
    // Without this, onCreateOptionsMenu is not called and the search icon never appears.
    this.setHasOptionsMenu(true);
    // setup view
    rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
    // Binding must come first because initTemplate and the render methods use the bound fields.
    ButterKnife.bind(this, rootView);

    featuredRecipeListPresenter = new FeaturedRecipeListPresenter(this);
    homepagePresenter = new HomepagePresenter(this);

    // initTemplate must run before either branch, since both end up adding to viewList and
    // notifying the adapter it creates.
    initTemplate();
    if (questionnaire != null) {
      displayPersonalisingMessage();
      // Clearing it means a view recreated later, such as on return from another screen, renders
      // directly instead of showing the loader again.
      questionnaire = null;
    } else {
      renderHomepage();
    }
    if (getActivity() != null) {
      ((MainActivity) getActivity()).getAnalyticsManager().trackState("homepage", "homepage", "index");
    }
    return rootView;

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    questionnaire = null;
    apiService = null;
  }

  @Override
  public void onDestroyView() {
    // Adapter and list are released with the view rather than in onDestroy because initTemplate
    // builds new ones for each new view.
    heterogeneousViewAdapter.destroy();
    heterogeneousViewAdapter = null;
    viewList.clear();
    viewList = null;

    // Unbinding nulls the view fields, which the delayed runnable and the pull-to-refresh methods
    // test before use.
    ButterKnife.unbind(this);
    super.onDestroyView();
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first leaves only the items from menu_search in the menu.
    menu.clear();
    inflater.inflate(R.menu.menu_search, menu);
    menuSearchIcon = menu.findItem(R.id.action_search);
    searchView = (SearchView) menuSearchIcon.getActionView();

    searchView.setOnSearchClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // collapse the search view and open the advanced search screen
        searchView.setIconified(true);
        AdvanceSearchFragment fragment = new AdvanceSearchFragment();
        Bundle args = new Bundle();
        args.putString("SearchMode", "SearchSuggestedSearchMode");
        fragment.setArguments(args);
        ((MainActivity) getActivity()).replaceFragmentContent(fragment);
      }
    });
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Creates an empty viewList and hands the adapter that list, which renderHomepage later fills
   * before calling notifyDataSetChanged.
   */
  private void initTemplate() {
    // initialise the view list
    viewList = new ArrayList<>();

    // initialise the recyclerView
    LinearLayoutManager  layoutManager = new LinearLayoutManager (getActivity());
    homepageRecyclerView.setLayoutManager(layoutManager);

    // initialise the viewAdapter
    heterogeneousViewAdapter = new HeterogeneousViewAdapter(getActivity(), viewList);
    homepageRecyclerView.setAdapter(heterogeneousViewAdapter);
  }

  /**
   * Runs on each render, so the listener is set again each time and replaces the previous one;
   * nothing is set when the views are unbound.
   */
  private void addSwipeFreshLayoutListener() {
    if (this.swipeRefreshLayout != null)
      swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          // The list is emptied and the adapter notified before rendering so the rebuilt sections
          // replace the old ones rather than being appended after them.
          viewList.clear();
          ((TasteAppApplication) getActivity().getApplication()).removeAllApplicationVariable();
          heterogeneousViewAdapter.notifyDataSetChanged();
          renderHomepage();
          swipeRefreshLayout.setRefreshing(false);
          Toast.makeText(getActivity(), "content refreshed", Toast.LENGTH_SHORT).show();

        }
      });
  }

  /**
   * Appends seven sections in fixed order (carousel, trending search, preferred recipes, preferred
   * cookbooks, because-you-liked, recently viewed, footer), each a View the presenter builds
   * against the RecyclerView, then notifies the adapter once; callers wanting a rebuild must empty
   * viewList first, as onRefresh does.
   */
  private void renderHomepage() {
    addSwipeFreshLayoutListener();


    // render cookbook carousel
    addViewToHomepage(homepagePresenter.renderCookbookCarousel(this.homepageRecyclerView));
    addViewToHomepage(homepagePresenter.renderTrendingRecipeSearch(this.homepageRecyclerView));
    addViewToHomepage(homepagePresenter.renderPreferredRecipes(this.homepageRecyclerView));
    addViewToHomepage(homepagePresenter.renderPreferredCookbooks(this.homepageRecyclerView));
    addViewToHomepage(homepagePresenter.renderBecauseYouLiked(this.homepageRecyclerView));
    addViewToHomepage(homepagePresenter.renderRecentlyViewedRecipe(this.homepageRecyclerView));
    addViewToHomepage(homepagePresenter.renderFooter(this.homepageRecyclerView));


    this.heterogeneousViewAdapter.notifyDataSetChanged();
  }

  private void addViewToHomepage(View v) {
    viewList.add(v);
  }

  private void displayPersonalisingMessage() {
    // Overlay, loader and carousel placeholder are shown together and hidden together by the
    // delayed runnable below.
    disableOverlay.setVisibility(View.VISIBLE);
    personaliseLoaderWrapper.setVisibility(View.VISIBLE);
    carouselPlaceholder.setVisibility(View.VISIBLE);

    // Upper-cases only the first letter, so a name of "sam" becomes "Sam"; the name must be at
    // least one character long for substring(0, 1).
    String name = questionnaire.getName().substring(0, 1).toUpperCase() + questionnaire.getName().substring(1);
    loadingText.setText(name + ", we're personalising your app...");
    // The cache is cleared and the questionnaire saved before the delayed render is scheduled.
    homepagePresenter.removeAllHomepageCache();
    homepagePresenter.saveQuestionnaire(questionnaire);

    /*
      remove loading message and render homepage
     */
    final View page = rootView;
    // The loader stays up for a fixed 8000 ms, eight seconds, not tied to any loading result,
    // before the homepage renders.
    personaliseLoaderWrapper.postDelayed(new Runnable() {
      @Override
      public void run() {
        // A home page left for another screen keeps its activity but not its views; one come back
        // to has new views, already rendered.
        if (getActivity() != null && getView() == page) {
          // remove the loader
          if (disableOverlay != null) {
            disableOverlay.setVisibility(View.GONE);
          }
          if (personaliseLoaderWrapper != null) {
            personaliseLoaderWrapper.setVisibility(View.GONE);
          }
          if (carouselPlaceholder != null) {
            carouselPlaceholder.setVisibility(View.GONE);
          }
          // render homepage
          renderHomepage();
        }
      }
    }, 8000);
  }

  @Override
  public void enablePullToRefresh() {
    // The null check makes the call a no-op while the views are unbound.
    if (this.swipeRefreshLayout != null)
      this.swipeRefreshLayout.setEnabled(true);
  }

  @Override
  public void disablePullToRefresh() {
    if (this.swipeRefreshLayout != null)
      this.swipeRefreshLayout.setEnabled(false);
  }

  @Override
  public FeaturedRecipeListPresenter getFeatureRecipeListPresenter() {
    // Null until onCreateView has created the presenter.
    return featuredRecipeListPresenter;
  }

}
