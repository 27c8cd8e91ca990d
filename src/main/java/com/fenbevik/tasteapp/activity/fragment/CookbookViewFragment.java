/*
 * Shows one cookbook, chosen by the slug passed in the arguments under COOKBOOK_SLUG: a hero
 * image, title, recipe count, up to three featured recipes and a list of its collections.
 * onCreateView reads the slug and, when it is not empty, runs initTemplate to fetch services and
 * find views, then renderTemplate to look up the cookbook and fill them. Featured recipes come
 * from an asynchronous API call whose result is kept in featuredRecipeList, so a recreated view
 * renders them without calling the API again. An empty slug or an unknown cookbook shows a toast
 * and pops the back stack.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbevik.fapi.model.CollectionListResponse;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.iab.IABManager;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.view.adapter.CollectionListAdapter;
import com.fenbevik.tasteapp.view.model.CollectionListViewModel;
import com.fenbevik.tasteapp.view.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CookbookViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key under which callers put the cookbook slug.
     */
    public static final String COOKBOOK_SLUG = "cookbookSlug";

    private View rootView;
    private CookbookManager cookbookManager;
    /**
     * Lives on the fragment rather than on the view, so it survives onDestroyView;
     * populateFeaturedRecipes reuses it whenever it is non-empty.
     */
    List<Recipe> featuredRecipeList = new ArrayList<>();
    ProgressDialog alertDialog;
    String cookbookSlug;
    IABManager iabManager;
    String fapiApiUrl;
    ApiService apiService;
    LayoutInflater layoutInflater;
    Cookbook recipeCookbook;
    ScrollView scrollView;
    ImageView heroImage;
    TextView bundleTitle;
    TextView recipeCount;
    LinearLayout featuredRecipeBlock;
    TextView featuredRecipeTitle;
    RecyclerView collectionListView;

    private void populateCollections() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        collectionListView.setLayoutManager(llm);

        // Converts the collections of the cookbook loaded by renderTemplate into view models for
        // the adapter; recipeCookbook must be non-null here.
        List<CollectionListViewModel> finalCollectionList = cookbookManager.convertAllCollectionToViewModel(recipeCookbook.getCollections());
        CollectionListAdapter collectionListAdapter = new CollectionListAdapter(getActivity(), finalCollectionList);
        collectionListView.setAdapter(collectionListAdapter);
        collectionListView.setNestedScrollingEnabled(false);//Disable inner ScrollView
    }

    /**
     * Decides in order: reuse an already fetched list; hide the section when the cookbook has no
     * collections or the manager finds no featured collection id; otherwise fetch that
     * collection's recipes from the API and render them when the callback arrives.
     */
    private void populateFeaturedRecipes() {
        String featuredCollectionIdString;

        featuredRecipeTitle.setText("Featured recipes");
        if (featuredRecipeList.size() > 0) {//Featured list already fetched
            renderTopThreeFeaturedRecipeTemplate();
        }
        else {
            if (recipeCookbook.getCollections().size() == 0) {//No collection for this cookbook, hide title and block
                featuredRecipeTitle.setVisibility(View.GONE);
                featuredRecipeBlock.removeAllViews();
            }
            else {
                featuredCollectionIdString = cookbookManager.getFeaturedCollectionId(recipeCookbook);
                if (featuredCollectionIdString == null) {//No featured collection for api, hide title and block
                    featuredRecipeTitle.setVisibility(View.GONE);
                    featuredRecipeBlock.removeAllViews();
                } else {
                    // The callback can arrive after the view is gone. failure checks the activity
                    // first, and both handlers swallow a NullPointerException instead of crashing.
                    apiService.getFeaturedCookbookRecipes(featuredCollectionIdString, new Callback<CollectionListResponse>() {

                        @Override
                        public void failure(RetrofitError error) {
                            try {
                                if (getActivity() != null) {
                                    featuredRecipeBlock.removeAllViews();
                                    Toast.makeText(getActivity(), "Error fetching data", Toast.LENGTH_SHORT).show();
                                }
                            } catch (NullPointerException e) {
                            }
                        }

                        @Override
                        public void success(CollectionListResponse object, Response response) {
                            try {
                                // Only a non-empty result replaces featuredRecipeList. An empty
                                // reply clears the block without caching anything, so the next
                                // render asks the API again.
                                if (object.getItems().getItems().size() > 0) {
                                    featuredRecipeList = object.getItems().getItems();
                                    renderTopThreeFeaturedRecipeTemplate();
                                }
                                else {//Fetched collection is empty
                                    featuredRecipeBlock.removeAllViews();
                                }
                            }
                            catch (NullPointerException e) {}
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears the block first so repeated calls don't stack rows, then inflates one recipe row per
     * entry until three have been added. For example, 5 featured recipes give 3 rows, and 2 give
     * 2.
     */
    private void renderTopThreeFeaturedRecipeTemplate() {
        featuredRecipeBlock.removeAllViews();

        int renderCount = 0;
        for (final Recipe recipe : featuredRecipeList) {
            if (renderCount >= 3) {
                break;
            }

            View view = layoutInflater.inflate(R.layout.viewholder_item_recipe_list, null);
            ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            TextView title = (TextView) view.findViewById(R.id.title);

            getImageLoader().displayImage(recipe.getImageLarge(), thumbnail);
            title.setText(recipe.getTitle());
            // The listener captures this row's recipe and opens a RecipeFragment for its guid
            // under the "recipeId" argument, replacing the main content.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("recipeId", recipe.getGuid());

                    RecipeFragment recipeFragment = new RecipeFragment();
                    recipeFragment.setArguments(bundle);

                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).replaceFragmentContent(recipeFragment);
                    }
                }
            });

            featuredRecipeBlock.addView(view);

            renderCount++;
        }
    }

    public void initTemplate(View view) {
        cookbookManager = getComponent().cookbookManager().get();
        apiService = getApiService();

        // The inflater comes from the application context and is used here only for the featured
        // recipe rows.
        layoutInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iabManager = ((MainActivity) getActivity()).getIabManager();

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        heroImage = (ImageView) view.findViewById(R.id.thumbnail);
        bundleTitle = (TextView) view.findViewById(R.id.bundleTitle);
        recipeCount = (TextView) view.findViewById(R.id.recipeCount);
        featuredRecipeBlock = (LinearLayout) view.findViewById(R.id.featuredRecipeBlock);
        collectionListView = (RecyclerView) view.findViewById(R.id.collectionListView);
        featuredRecipeTitle = (TextView) view.findViewById(R.id.featuredRecipeTitle);

        alertDialog = new ProgressDialog(getActivity());
    }

    @Override
    public Boolean onBackPressedCallback() {
        return false;
    }

    public void renderTemplate() {
        // Looked up by slug on every render; a null means the slug matched no cookbook the manager
        // holds.
        recipeCookbook = cookbookManager.getCookbookBySlug(cookbookSlug);
        if (recipeCookbook == null) {
            Toast.makeText(getActivity(), "Cookbook not found, please restart the app and try again later", Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        }
        else {
            if (getActivity() != null) {
                ((MainActivity)getActivity()).displayToolbarTitle(recipeCookbook.getTitle());
            }

            bundleTitle.setText(recipeCookbook.getTitle());

            // For example, a count of 24 shows as "24 recipes".
            recipeCount.setText(recipeCookbook.getRecipeCount() + " recipes");

            getImageLoader().displayImage(recipeCookbook.getImages().getOg(), heroImage);

            // Both run only when the cookbook was found, since each reads recipeCookbook.
            populateFeaturedRecipes();
            populateCollections();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cookbook_view, container, false);

        cookbookSlug = getArguments().getString(COOKBOOK_SLUG);
        // On an empty slug the fragment returns its bare layout without running initTemplate, so
        // none of the view fields are set.
        if (cookbookSlug.isEmpty()) {
            Toast.makeText(getActivity(), "No Cookbook slug defined", Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
            return rootView;
        }

        initTemplate(rootView);
        renderTemplate();

        // recipeCookbook stays null when renderTemplate found nothing, which skips the analytics
        // call.
        if (getActivity() != null && recipeCookbook != null) {
            ((MainActivity) getActivity()).getAnalyticsManager().trackState(recipeCookbook.getTitle(), "cookbooks", "category");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Hides the main activity's right action block when this view goes away.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideRightActionBlock();
        }
    }
}
