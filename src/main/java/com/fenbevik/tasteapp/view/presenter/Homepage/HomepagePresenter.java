/*
 * Builds the homepage's sections as separate views for a host fragment: a cookbook carousel,
 * recently viewed recipes, preference-based recipes, trending search tags, weekday or weekend
 * cookbooks, a because-you-liked row and a footer. Each render method inflates its layout against
 * the given container without attaching it, and returns it for the caller to place. Data comes
 * from managers taken from the view's component. Results are kept in the application-wide variable
 * store under fixed keys so that later renders reuse them, and several sections skip caching empty
 * results so they are fetched again. Two sections load through the API service and fill their
 * views inside Retrofit callbacks, which may run after the fragment has gone. Tapping a tag or a
 * cookbook replaces the MainActivity content fragment.
 */
package com.fenbevik.tasteapp.view.presenter.Homepage;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeListResponse;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.TasteAppApplication;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.AdvanceSearchResultFragment;
import com.fenbevik.tasteapp.activity.fragment.CookbookListFragment;
import com.fenbevik.tasteapp.activity.fragment.CookbookViewFragment;
import com.fenbevik.tasteapp.activity.fragment.HomePageFragment;
import com.fenbevik.tasteapp.helper.DpiUtils;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.manager.SearchManager;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.model.Questionnaire;
import com.fenbevik.tasteapp.view.adapter.CookbookCarouselAdapter;
import com.fenbevik.tasteapp.view.presenter.BasePresenter;
import com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList.FeaturedRecipeListPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.apmem.tools.layouts.FlowLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomepagePresenter extends BasePresenter {

    /**
     * The constructor fills these four from the view's component, so the view must be able to
     * supply its component from the moment it is passed in.
     */
    QuestionnaireManager questionnaireManager;
    RecipeManager recipeManager;
    CookbookManager cookbookManager;
    SearchManager searchManager;

    /**
     * Keys into the application variable store, which is shared beyond this presenter, so they
     * outlive the presenter and the fragment.
     */
    final String cookbookCarouselKey = "homepageCookbookCarousel";
    final String preferenceRecipesTitleKey = "randomUserPreferenceTagTitle";
    final String preferenceRecipesKey = "randomUserPreferenceRecipe";
    final String becauseYouLikedKey = "becauseYouLikedKey";

    /**
     * Set once at construction, so a presenter built on a weekday keeps "weekday" for its whole
     * life.
     */
    final String weekType;
    /**
     * Built from weekType, giving "homepageCookbookPreferenceweekdayKey" or
     * "homepageCookbookPreferenceweekendKey", so weekday and weekend picks are cached apart.
     */
    final String homepageCookbookPreferenceKey;

    public HomepagePresenter(HomepagePresenterView view) {
        this.presenterView = view;
        questionnaireManager = this.presenterView.getComponent().questionnaireManager().get();
        recipeManager = this.presenterView.getComponent().recipeManager().get();
        cookbookManager = this.presenterView.getComponent().cookbookManager().get();
        searchManager = this.presenterView.getComponent().searchManager().get();

        weekType = (cookbookManager.isWeekday()) ? "weekday" : "weekend";
        homepageCookbookPreferenceKey = "homepageCookbookPreference" + weekType + "Key";
    }

    HomepagePresenterView presenterView;

    /**
     * Left empty: the homepage is assembled by the caller from the views that the render methods
     * return.
     */
    @Override
    public void render(){

    }

    @Override
    public Activity getActivity(){
        // The view is cast to HomePageFragment, so any other HomepagePresenterView implementation
        // fails here; this is null once the fragment is detached.
        return (presenterView == null) ? null : ((HomePageFragment)presenterView).getActivity();
    }

    /**
     * Reads go through the current activity's application, so this needs an attached fragment; a
     * detached one throws NullPointerException, which the callbacks below catch.
     */
    public Object getCache(String key) {
        return ((TasteAppApplication) getActivity().getApplication()).getApplicationVariable(key);
    }

    public void putCache(String key, Object value) {
        ((TasteAppApplication) getActivity().getApplication()).setApplicationVariable(key, value);
    }

    /**
     * Goes through removeAllApplicationVariable rather than removing this class's keys one by one.
     */
    public void removeAllHomepageCache(){
        ((TasteAppApplication) getActivity().getApplication()).removeAllApplicationVariable();
    }

    public View renderCookbookCarousel(ViewGroup container) {
        // -- attempt to get the cookbook carousel list from cache if not, get from database
        List list = (List) getCache(cookbookCarouselKey);
        // The database result is cached only when it is non-empty, so an empty carousel is queried
        // again on the next render.
        if(list == null) {
            list = this.cookbookManager.getHomepageCookbookCarousel();
            if (list.size() > 0) {
                putCache(cookbookCarouselKey, list);
            }
        }

        View convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_homepage_cookbook_carousel, container, false);

        final ViewPager cookbookCarousel = (ViewPager) convertView.findViewById(R.id.cookbookViewPager);
        // Every event disables pull-to-refresh, and only ACTION_UP or ACTION_CANCEL turns it back
        // on.
        cookbookCarousel.setOnTouchListener(new View.OnTouchListener() {
            // Where the gesture started, kept for its later events. A page takes the down event
            // itself, so the first event seen of each gesture stands in for it.
            long downTime;
            // Raw screen coordinates of the gesture start, used to measure how far the finger has
            // moved on each MOVE event.
            int oX;
            int oY;

            public boolean onTouch(View v, MotionEvent event) {
                presenterView.disablePullToRefresh();
                // A new down time marks a new gesture, so the origin is reset even when the pager
                // never passed the DOWN event here.
                if (event.getDownTime() != downTime) {
                    downTime = event.getDownTime();
                    oX = (int) event.getRawX();
                    oY = (int) event.getRawY();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        oX = (int) event.getRawX();
                        oY = (int) event.getRawY();
                        break;
                    }
                    // The larger displacement picks the direction. For example, a move from
                    // (100,200) to (103,220) gives dX 3 and dY 20, so the vertical branch runs.
                    // When the two are equal, neither branch changes interception.
                    case MotionEvent.ACTION_MOVE: {
                        int dX = Math.abs((int) event.getRawX() - oX);
                        int dY = Math.abs((int) event.getRawY() - oY);
                        if (dY > dX) {
                            if (dY > 1) {
                                // In the vertical case, the carousel's parent may intercept again,
                                // while the container's parent and the views above it are told not
                                // to.
                                cookbookCarousel.getParent().requestDisallowInterceptTouchEvent(false);
                                container.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else if (dX > dY) {
                            if (dX > 1) {
                                // In the horizontal case, the carousel's parent is told not to
                                // intercept so the pager keeps the swipe, and the container's
                                // parent may intercept again.
                                cookbookCarousel.getParent().requestDisallowInterceptTouchEvent(true);
                                container.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        break;
                    }
                    // Both cases fall through to default; pull-to-refresh comes back only when the
                    // gesture ends.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        presenterView.enablePullToRefresh();
                    default:
                        break;
                }
                // The event is never consumed, so the ViewPager still gets it and pages normally.
                return false;
            }
        });
        CookbookCarouselAdapter adapter = new CookbookCarouselAdapter(getActivity(), list, presenterView.getImageLoader());
        cookbookCarousel.setAdapter(adapter);
        // Without this, the side padding set below would hide the neighbouring pages instead of
        // showing them at the edges.
        cookbookCarousel.setClipToPadding(false);

        // set the padding to display other views in the side
        int padding = (int) getActivity().getResources().getDimension(R.dimen.carousel_padding);
        int margin = (int) getActivity().getResources().getDimension(R.dimen.carousel_margin);

        cookbookCarousel.setPadding(padding, 0, padding, 0);
        cookbookCarousel.setPageMargin(margin);

        CircleIndicator indicator = (CircleIndicator) convertView.findViewById(R.id.circleIndicator);
        indicator.setViewPager(cookbookCarousel);

        // On tablets the page dots are hidden but stay attached to the pager.
        if(getActivity().getResources().getBoolean(R.bool.isTablet)) {
            indicator.setVisibility(View.GONE);
        }

        return convertView;
    }

    public View renderRecentlyViewedRecipe(ViewGroup container) {
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_homepage_recently_viewed_recipes, container, false);

        TableLayout table = (TableLayout) convertView.findViewById(R.id.featuredRecipeBlock);

        // Asks the manager for 4 recently viewed recipes; this section is read afresh on each
        // render and never cached.
        List<Recipe> list = recipeManager.getRecentlyViewed(4);
        // With no history, the whole section is hidden rather than shown empty.
        if(list != null && list.size() > 0){
            presenterView.getFeatureRecipeListPresenter().renderFeaturedRecipes(table, list, FeaturedRecipeListPresenter.RECIPE_VERTICAL_LIST);
        }else{
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public View renderPreferredRecipes(ViewGroup container){
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_homepage_preferred_recipes, container, false);

        TableLayout table = (TableLayout) convertView.findViewById(R.id.featuredRecipeBlock);
        TextView preferredRecipeTitle = (TextView) convertView.findViewById(R.id.preferredRecipeTitle);

        // Two cache levels: a tag entry, whose key is shown in the title and whose value is the
        // search query, and the recipes found for it. A null entry is stored as null, so it is
        // looked up again next time.
        Map.Entry<String, String> data = (Map.Entry<String, String>) getCache(preferenceRecipesTitleKey);
        if(data == null) {
            data = this.cookbookManager.getRandomUserRecipePreferenceTag();
            putCache(preferenceRecipesTitleKey, data);
        }

        // With no tag, the title keeps its layout text and the table stays empty.
        if(data != null) {
            preferredRecipeTitle.setText("Because you enjoy " + data.getKey().toLowerCase());

            List<Recipe> recipes = (List<Recipe>) getCache(preferenceRecipesKey);
            if (recipes != null) {
                presenterView.getFeatureRecipeListPresenter().renderFeaturedRecipes(table, recipes, FeaturedRecipeListPresenter.RECIPE_VERTICAL_LIST);

                // An empty cached list is still rendered, and then both keys are dropped. So the
                // next render picks a new tag. For example, a fetch returning 0 items is cached as
                // empty, the following render clears it, and the one after that chooses again.
                if (recipes.size() == 0) {
                    ((TasteAppApplication) getActivity().getApplication()).removeApplicationVariableKey(preferenceRecipesTitleKey);
                    ((TasteAppApplication) getActivity().getApplication()).removeApplicationVariableKey(preferenceRecipesKey);
                }
            } else {
                // Searches the tag's value for 4 recipes from offset 0, limited by the filter
                // string to recipe entries with images and status 1.
                presenterView.getApiService().searchRecipes(data.getValue(), "keywords", "(_exists_:related.images AND status:1 AND entityType:recipes)", null, 4, 0, new Callback<RecipeListResponse>() {
                    @Override
                    public void failure(RetrofitError arg0) {
                        try {
                            // The callback can arrive after the fragment is detached; the toast is
                            // skipped then, and the NullPointerException catch covers what
                            // remains.
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Error fetching preferred recipe data, please try reload the homepage", Toast.LENGTH_SHORT).show();
                        } catch (NullPointerException ex) {
                            // Activity failed to run because it doesn't have a reference to a activity
                        }
                    }

                    @Override
                    public void success(RecipeListResponse response, Response arg1) {
                        try {
                            // The items are cached even when empty, which makes the next render
                            // clear both keys, as above.
                            putCache(preferenceRecipesKey, response.getItems());
                            presenterView.getFeatureRecipeListPresenter().renderFeaturedRecipes(table, response.getItems(), FeaturedRecipeListPresenter.RECIPE_VERTICAL_LIST);
                        } catch (NullPointerException ex) {
                            // Activity failed to run because it doesn't have a reference to a activity
                        }
                    }
                });
            }
        }

        return convertView;
    }

    public View renderTrendingRecipeSearch(ViewGroup container){
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_homepage_trending_searches, container, false);

        FlowLayout flowLayout = (FlowLayout) convertView.findViewById(R.id.trendingSearchFlowlayout);

        // The number of tags comes from the trending_search_count resource.
        ArrayList<String> tags = searchManager.getRandomTrendingSearchTags(getActivity().getResources().getInteger(R.integer.trending_search_count));

        TypedArray colors = getActivity().getResources().obtainTypedArray(R.array.round_tag_colors_array);

        int counter = 0;
        // Clears anything already in the flow layout before the tags are added.
        flowLayout.removeAllViews();
        for(String item : tags){
            // The item is inflated with no parent, so no layout params come from its XML root.
            // Before KitKat, fixed 110 by 100 dp params are set in their place.
            final RelativeLayout viewItem = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.partial_rounded_tags, null);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        DpiUtils.toPixels(110, getActivity().getResources().getDisplayMetrics()), DpiUtils.toPixels(100, getActivity().getResources().getDisplayMetrics()));

                viewItem.setLayoutParams(params);
            }

            final TextView roundedTags = (TextView) viewItem.findViewById(R.id.roundedTagText);
            roundedTags.setText(item);
            // The colour index is not wrapped: the n-th tag takes the n-th entry of
            // round_tag_colors_array, and -1 is the fallback.
            roundedTags.setBackgroundResource(colors.getResourceId(counter, -1));
            roundedTags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagClickedAction(roundedTags.getText().toString());
                }
            });

            counter += 1;
            flowLayout.addView(viewItem);
        }
        // The typed array is released only after the loop, because every tag reads a colour from
        // it.
        colors.recycle();

        return convertView;
    }

    /**
     * The tag text becomes the search term of a new AdvanceSearchResultFragment. The host activity
     * must be a MainActivity.
     */
    private void tagClickedAction(String tagName){
        Bundle bundle = new Bundle();
        bundle.putString(AdvanceSearchResultFragment.ADVANCE_SEARCH_TERM, tagName);

        Fragment fragment = new AdvanceSearchResultFragment();
        fragment.setArguments(bundle);
        ((MainActivity) this.getActivity()).replaceFragmentContent(fragment);
    }

    public View renderPreferredCookbooks(ViewGroup container) {
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_homepage_preferred_cookbooks, container, false);
        LinearLayout cookbookListContainer = (LinearLayout) convertView.findViewById(R.id.cookbookListContainer);
        RelativeLayout moreBtn = (RelativeLayout) convertView.findViewById(R.id.moreCookbooksBtn);
        cookbookListContainer.removeAllViews();

        // On tablets the list runs horizontally with a weight sum of 1, and each item below gets
        // weight 0.5 and width 0, so two cookbooks share the row equally.
        if(getActivity().getResources().getBoolean(R.bool.isTablet)){
            cookbookListContainer.setOrientation(LinearLayout.HORIZONTAL);
            cookbookListContainer.setWeightSum(1.0f);
        }

        List<Cookbook> cookbooks = (List<Cookbook>) getCache(homepageCookbookPreferenceKey);
        // A missing or empty cache entry triggers a request for 2 cookbooks of this week type.
        // Only a non-empty result is cached.
        if(cookbooks == null || cookbooks.size() < 1){
            cookbooks =  cookbookManager.getRandomHomepageCookbooks(weekType, 2);
            if(cookbooks != null && cookbooks.size() > 0){
                putCache(homepageCookbookPreferenceKey, cookbooks);
            }
        }

        Iterator<Cookbook> cookbookIt = cookbooks.iterator();

        while (cookbookIt.hasNext()) {
            final Cookbook cookbook = cookbookIt.next();
            // The item is inflated with no parent, which is why the tablet layout params are set
            // on it directly.
            View cookbookItem = getActivity().getLayoutInflater().inflate(R.layout.viewholder_homepage_cookbook_item, null, false);

            if(getActivity().getResources().getBoolean(R.bool.isTablet)){
                cookbookItem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
            }

            final ImageView imageView = (ImageView) cookbookItem.findViewById(R.id.imageView);
            final TextView cookbookTitle = (TextView) cookbookItem.findViewById(R.id.cookbookTitle);
            final TextView cookbookRecipeCount = (TextView) cookbookItem.findViewById(R.id.cookbookCount);

            // The cookbook's "og" image is shown through the host's image loader.
            presenterView.getImageLoader().displayImage(cookbook.getImages().getOg(), imageView);
            cookbookTitle.setText(cookbook.getTitle());
            cookbookRecipeCount.setText(cookbook.getRecipeCount() + " recipes");

            cookbookItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cookbook is passed to the next fragment by its slug, under the
                    // "cookbookSlug" key.
                    bundle.putString("cookbookSlug", cookbook.getSlug());

                    Fragment fragment = new CookbookViewFragment();
                    fragment.setArguments(bundle);
                    ((MainActivity)getActivity()).replaceFragmentContent(fragment);
                }
            });
            cookbookListContainer.addView(cookbookItem);
        }

        if(getActivity().getResources().getBoolean(R.bool.isTablet)) {
            // On tablets this width is set in raw pixels; unlike the trending tags, it is not
            // converted with DpiUtils.
            moreBtn.getLayoutParams().width = 566;
        }
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CookbookListFragment();
                ((MainActivity) getActivity()).replaceFragmentContent(fragment);
            }
        });

        return convertView;
    }

    public View renderFooter(ViewGroup container){
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_homepage_copyright, container, false);

        TextView footerText = (TextView) convertView.findViewById(R.id.footerText);

        // The year is read from the device clock at each render.
        footerText.setText("Copyright \u00A9" + Calendar.getInstance().get(Calendar.YEAR) + " Acme Publishing");

        return convertView;
    }

    public View renderBecauseYouLiked(ViewGroup container){
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_homepage_becaused_you_liked, container, false);

        final LinearLayout body = (LinearLayout) convertView.findViewById(R.id.becausedYouLikedRecipeBlock);

        // The cached value is used only when it holds at least one recipe, and it is cast to
        // ArrayList because that is the type stored below.
        final ArrayList<Recipe> recipes = (ArrayList<Recipe>) getCache(becauseYouLikedKey);
        if(recipes != null && recipes.size() > 0){
            presenterView.getFeatureRecipeListPresenter().renderFeaturedRecipes(body, recipes, FeaturedRecipeListPresenter.RECIPE_HORIZONTAL_FEATURE_HIGHLIGHTED_LIST);
            convertView.setVisibility(View.VISIBLE);
        }else{
            final ArrayList<Recipe> recipeList = new ArrayList<Recipe>();
            // The favourite goes first in the list before the null check, so when results arrive
            // it leads the row ahead of them.
            Recipe recipe = recipeManager.getRandomFavouriteRecipe();
            recipeList.add(recipe);

            if(recipe == null){
                convertView.setVisibility(View.GONE);
            }else{
                // The "!id:" clause keeps the liked recipe itself out of the up to 10 search
                // results, which are matched on its title.
                String filter = "(_exists_:related.images AND status:1 AND entityType:recipes) AND !id:" + recipe.getGuid();
                presenterView.getApiService().searchRecipes(recipe.getTitle(), null, filter, null, 10, 0, new Callback<RecipeListResponse>() {
                    @Override
                    public void failure(RetrofitError arg0) {
                        try {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Error fetching becaused you liked recipe data, please try reload the homepage", Toast.LENGTH_SHORT).show();
                        } catch (NullPointerException ex) {
                            // Activity failed to run because it doesn't have a reference to a activity
                        }
                    }

                    @Override
                    public void success(RecipeListResponse response, Response arg1) {
                        try {
                            // Only a non-empty result is cached. With no related recipes, the
                            // section is hidden, nothing is cached, and the next render picks
                            // another random favourite.
                            if(response.getItems() != null && response.getItems().size() > 0){
                                recipeList.addAll(response.getItems());
                                putCache(becauseYouLikedKey, recipeList);
                            }else{
                                convertView.setVisibility(View.GONE);
                            }

                            // The list is rendered in both branches, so a hidden section still
                            // holds the favourite alone.
                            presenterView.getFeatureRecipeListPresenter().renderFeaturedRecipes(body, recipeList, FeaturedRecipeListPresenter.RECIPE_HORIZONTAL_FEATURE_HIGHLIGHTED_LIST);
                        } catch (NullPointerException ex) {
                            // Activity failed to run because it doesn't have a reference to a activity
                        }
                    }
                });
            }
        }

        return convertView;
    }

    public void saveQuestionnaire(Questionnaire questionnaire)
    {
        // Passes the questionnaire straight to the questionnaire manager.
        questionnaireManager.save(questionnaire);
    }
}
