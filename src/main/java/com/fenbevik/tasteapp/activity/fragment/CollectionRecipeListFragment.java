/*
 * Lists the recipes of one cookbook collection, chosen by the id in the fragment arguments, and
 * lets the user search within it. Every request goes through apiService.getCollectionRecipes with
 * the collection's slug, an optional term, a page size of 50 and an offset kept in currentOffset.
 * onCreateView loads or re-renders the first page, and renderTemplate builds the adapter. After
 * that, the search box's debounced watcher and the adapter's load-more callback both call
 * updateSearchRecipes, which either replaces the list from offset 0 or appends the next page.
 * searchTerm, currentOffset and the adapter are shared by these paths, and updateSearchRecipes
 * needs renderTemplate to have run first.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbevik.fapi.model.RecipeListResponse;
import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.listener.RecyclerViewOnScrollHideItemListener;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.model.db.CollectionDb;
import com.fenbevik.tasteapp.view.adapter.RecipeListingAdapter;
import com.fenbevik.tasteapp.view.model.RecipeListViewModel;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollectionRecipeListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Text must be longer than this to search, so the shortest query is three characters.
     * onTextChanged uses the same bound to show the loading screen.
     */
    public static final int SEARCHMINTEXT = 2;

    /**
     * Argument key. initTemplate reads it with getLong, which gives 0 when the key is absent.
     */
    public static final String COLLECTION_ID = "collectionId";

    protected ImageView menuSearchCloseIcon;

    View rootView;
    MenuItem menuSearchIcon;
    EditText searchEditText;
    SearchView searchView;
    String searchHintText;
    /**
     * The term the list currently shows. Empty means the whole collection, and in that case the
     * term is sent to the API as null.
     */
    String searchTerm = "";

    /**
     * Assigned only by the first-page request in onCreateView. updateSearchRecipes changes the
     * adapter's items, not this field.
     */
    List<RecipeListViewModel> recipeViewModelList;
    /**
     * Kept with recipeViewModelList on the fragment instance. When the view is recreated with no
     * search shown, the list is re-rendered without a new request.
     */
    int totalHits = 0;

    //Template variables
    RelativeLayout loadingScreen;
    RelativeLayout recipeListContainer;
    RecyclerView recipeListView;
    RelativeLayout recipeCountWrapper;
    TextView recipeCount;

    ApiService apiService;

    private int pageSize = 50;
    /**
     * Offset of the next page to request. With 120 hits and full pages of 50 it goes 50, 100, 120.
     * A new search resets it to 0 and then sets it to that response's count.
     */
    private int currentOffset = 0;

    RecipeManager recipeManager;
    CookbookManager cookbookManager;
    String fapiApiUrl;

    RecipeListingAdapter recipeListAdapter;

    RecyclerViewOnScrollHideItemListener onScrollHideItemListener;

    /**
     * Loaded in initTemplate. Its slug keys every request, and its title feeds the search hint,
     * the toolbar title and the analytics state.
     */
    CollectionDb collectionDb;
    Long collectionDbId;

    /**
     * displayContent and displayLoadingScreen each show exactly one of the list container and the
     * loading screen.
     */
    public void displayContent() {
        recipeListContainer.setVisibility(View.VISIBLE);
        loadingScreen.setVisibility(View.GONE);
    }

    public void displayLoadingScreen() {
        recipeListContainer.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before anything else in onCreateView. It sets apiService, the managers and
     * collectionDb, and finds the views that renderTemplate and the request callbacks write to. It
     * needs the arguments bundle to be set.
     */
    public void initTemplate(View rootView) {
        fapiApiUrl = getString(R.string.fapi_api);
        apiService = getApiService();

        Long collectionId = getArguments().getLong(COLLECTION_ID);
        collectionDbId = collectionId;

        recipeManager = getComponent().recipeManager().get();
        cookbookManager = getComponent().cookbookManager().get();
        collectionDb = cookbookManager.getCollectionFromId(collectionId);

        loadingScreen = (RelativeLayout) rootView.findViewById(R.id.loadingScreen);
        recipeListContainer = (RelativeLayout) rootView.findViewById(R.id.recipeListContainer);
        recipeListView = (RecyclerView) rootView.findViewById(R.id.recipeListView);

        recipeCountWrapper = (RelativeLayout) rootView.findViewById(R.id.recipeCountWrapper);
        recipeCount = (TextView) rootView.findViewById(R.id.recipeCount);
    }

    @Override
    public Boolean onBackPressedCallback() {
        // searchView exists only after onCreateOptionsMenu has run. An expanded search is
        // collapsed and the back press is reported as handled; otherwise false lets the back press
        // go on.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added before this call, then adds the search menu.
        menu.clear();

        inflater.inflate(R.menu.menu_search, menu);

        menuSearchIcon = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuSearchIcon.getActionView();

        // searchHintText is set in onCreateView. While it is still null, the SearchView keeps its
        // default hint.
        if (searchHintText != null && !searchHintText.equals("")) {
            searchView.setQueryHint(searchHintText);
        }

        //style the searchView
        try {
            // Any failure here, such as a missing font asset, is ignored, and the field keeps its
            // default typeface.
            TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
            Typeface openSansRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");

            textView.setTypeface(openSansRegular);
        } catch (Exception e) {}

        //get close icon of SearchView using reflection
        try {
            // Reads SearchView's private close button by name. If the lookup throws,
            // menuSearchCloseIcon stays unset, and setSearchCloseIconVisible then does nothing.
            Field searchField = SearchView.class.getDeclaredField("mCloseButton");
            searchField.setAccessible(true);

            menuSearchCloseIcon = (ImageView) searchField.get(searchView);

            //close icon hidden by default
            menuSearchCloseIcon.setEnabled(false);
            menuSearchCloseIcon.setAlpha(0f);
        } catch (Exception e) {
            //silent
        }

        // The same inner text field, now used for input. Without it no watcher is attached and the
        // search box never filters the list.
        searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        if (searchEditText != null) {
            // Debounce: each change cancels the pending timer and schedules a fresh one, so only
            // text left unchanged for 800 ms is acted on. Typing "a", "ab", "abc" quickly yields a
            // single run for "abc".
            final long DELAY = 800;

            searchEditText.addTextChangedListener(new TextWatcher() {
                private Timer timer = new Timer();

                @Override
                public void afterTextChanged(final Editable s) {
                    timer.cancel();
                    // A cancelled Timer cannot schedule again, so each change needs a new one.
                    timer = new Timer();
                    // Captured so the task cancels the timer it was scheduled on, even after a
                    // later change has replaced the timer field.
                    final Timer taskTimer = timer;
                    timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the timer's background thread; view and
                                // adapter changes must go to the UI thread. The timer ends with
                                // its task, and nothing runs once the fragment has left its
                                // activity.
                                taskTimer.cancel();
                                FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                                                public void run() {

                                                                    // Empty text reloads the full collection and hides
                                                                    // the close icon. One or two characters (e.g. "ab")
                                                                    // only show the icon; three or more (e.g. "abc") run
                                                                    // a search. The term changes only with a search, so
                                                                    // load-more keeps to the listed one.
                                                                    if (s.toString().length() <= 0) {
                                                                        setSearchCloseIconVisible(false);
                                                                        searchTerm = s.toString();
                                                                        updateSearchRecipes(true);
                                                                    }

                                                                    if (s.toString().length() > SEARCHMINTEXT) {
                                                                        searchTerm = s.toString();
                                                                        updateSearchRecipes(true);
                                                                    }

                                                                    if (s.toString().length() > 0) {
                                                                        setSearchCloseIconVisible(true);
                                                                    }
                                                                }
                                });

                            }
                        },
                        DELAY
                    );
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke, before the debounce. Three or more characters show
                    // the loading screen right away, and shorter text shows the list.
                    if (s.toString().length() > SEARCHMINTEXT) {
                        displayLoadingScreen();
                    } else {
                        displayContent();
                    }
                }
            });
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collection_recipe_list, container, false);

        initTemplate(rootView);

        // Asks for onCreateOptionsMenu, which builds the search box and reads the hint set on the
        // next line.
        setHasOptionsMenu(true);

        searchHintText = "Find recipes in " + collectionDb.getTitle();

        if(getActivity() != null) {
            ((MainActivity) getActivity()).getAnalyticsManager().trackState(collectionDb.getTitle(), "cookbooks", "category");
        }

        // don't allow duplicate API calls for nonsearching recipe list
        if (recipeViewModelList != null && recipeViewModelList.size() > 0 && totalHits > 0 && searchTerm.isEmpty()) {
            // Re-rendering builds a new adapter from the saved first page and total.
            renderTemplate(recipeViewModelList, totalHits);
            displayContent();
        } else {
            // First page, no search term, offset 0. A cached list is reused only when totalHits is
            // above 0, so an empty collection is fetched again on every view creation. The new
            // search box is empty, so a search left earlier is dropped.
            searchTerm = "";
            // Passing null as the term asks for the unfiltered collection, as updateSearchRecipes
            // does for an empty term.
            apiService.getCollectionRecipes(collectionDb.getSlug(), null, pageSize, 0, new Callback<RecipeListResponse>() {
                @Override
                public void failure(RetrofitError retrofitError) {
                    // A NullPointerException anywhere in these callbacks is swallowed, leaving the
                    // screen as it was.
                    try {
                        displayContent();

                        if(getActivity() != null) {
                            Toast.makeText(getActivity(), "Error fetching recipe data", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) { }
                }

                @Override
                public void success(RecipeListResponse recipeListResponse, Response response) {
                    try {
                        recipeViewModelList = recipeManager.convertRecipeToViewModel(recipeListResponse.getItems());
                        totalHits = recipeListResponse.getTotalHits();

                        renderTemplate(recipeViewModelList, totalHits);
                        // The next page starts after the items returned, for example at 50 after a
                        // full first page.
                        currentOffset = recipeListResponse.getCount();
                        displayContent();
                    } catch (NullPointerException e) { }
                }
            });
        }

        return rootView;
    }

    /**
     * Creates a fresh adapter over the given list and total. It attaches the adapter with a layout
     * manager, the header scroll listener and the load-more callback.
     */
    public void renderTemplate(final List<RecipeListViewModel> recipeViewModelList, int totalHits) {
        if(getActivity() != null) {
            ((MainActivity) getActivity()).displayToolbarTitle(collectionDb.getTitle());
        }

        // Shows the total hits, not the number of items loaded so far.
        recipeCount.setText(totalHits + " recipes");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recipeListView.setLayoutManager(layoutManager);

        recipeListAdapter = new RecipeListingAdapter(getActivity(), recipeManager, recipeListView, totalHits, recipeViewModelList);
        recipeListView.setAdapter(recipeListAdapter);

        // Moves the count header with the list. onMoved shifts it up by the distance scrolled,
        // onHide slides it to -160, and onShow slides it back to 0.
        onScrollHideItemListener = new RecyclerViewOnScrollHideItemListener(getActivity(), 160) {
            @Override
            public void onHide() {
                recipeCountWrapper.animate()
                        .translationY(-160)
                        .setInterpolator(new AccelerateInterpolator(2.0f))
                        .start();
            }

            @Override
            public void onMoved(int distance) {
                recipeCountWrapper.setTranslationY(-distance);
            }

            @Override
            public void onShow() {
                recipeCountWrapper.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2.0f))
                        .start();
            }
        };

        recipeListView.addOnScrollListener(onScrollHideItemListener);

        // Bound to the looper of the thread that calls renderTemplate, so the delayed load runs
        // there.
        final Handler handler = new Handler();

        recipeListAdapter.setOnLoadMoreListener(new RecipeListingAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Adds the loading row first. The call delayed by 1 s then fetches the next page
                // with the current searchTerm and currentOffset, and its callbacks remove the row.
                recipeListAdapter.addLoading();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateSearchRecipes(false);
                    }
                }, 1000);
            }
        });

        // If the first page already holds every hit, for example 30 of 30, no load-more can fire.
        if (recipeListAdapter.data.size() >= totalHits) {
            recipeListAdapter.disableOnScrollListener();
        }
    }

    public void setSearchCloseIconVisible(Boolean visible) {
        if (menuSearchCloseIcon == null) {
            return;
        }
        // Disabled as well as transparent, so the hidden icon does not respond to taps.
        menuSearchCloseIcon.setEnabled(visible);
        menuSearchCloseIcon.setAlpha(visible ? 1f : 0f);
    }

    /**
     * true starts a new result set at offset 0 and replaces the adapter's items. false appends the
     * page at currentOffset after a load-more. recipeListAdapter must exist, so renderTemplate has
     * to have run.
     */
    public void updateSearchRecipes(Boolean searchHasUpdated) {
        final Boolean updateList = searchHasUpdated;

        recipeListAdapter.setSearchText(searchTerm);

        final String searchQueryTerm;

        // An empty term becomes null, so the request matches onCreateView's unfiltered first page.
        if (searchTerm.isEmpty()) {
            searchQueryTerm = null;
        } else {
            searchQueryTerm = searchTerm;
        }

        if (updateList) {
            currentOffset = 0;
        }

        // Off while the request runs, so scrolling cannot start a second load. The success path
        // turns it back on when more hits remain, a failed page always.
        recipeListAdapter.disableOnScrollListener();

        apiService.getCollectionRecipes(collectionDb.getSlug(), searchQueryTerm, pageSize, currentOffset, new retrofit.Callback<RecipeListResponse>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    displayContent();

                    // A failed page drops its loading row and lets scrolling load it again.
                    if (!updateList) {
                        recipeListAdapter.removeLoading();
                        recipeListAdapter.setLoaded();
                        recipeListAdapter.enableOnScrollListener();
                    }

                    if(getActivity() != null) {
                        Toast.makeText(getActivity(), "Error fetching recipe data", Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) { }
            }

            @Override
            public void success(RecipeListResponse recipeListResponse, retrofit.client.Response response) {
                try {
                    List<RecipeListViewModel> newRecipeVMList = recipeManager.convertRecipeToViewModel(recipeListResponse.getItems());

                    // update template with total hits count
                    recipeCount.setText(recipeListResponse.getTotalHits() + " recipes");

                    if (updateList) {
                        // Slides the count header fully back into view, since the list is about to
                        // return to its top.
                        recipeCountWrapper.animate()
                                .translationY(0)
                                .setInterpolator(new DecelerateInterpolator(2.0F))
                                .start();

                        recipeListAdapter.replaceItems(newRecipeVMList);

                        // When replacing from offset 0, the next offset is this page's count.
                        currentOffset = recipeListResponse.getCount();

                        // scroll to top of list
                        if (recipeListView.getAdapter().getItemCount() > 0) {
                            recipeListView.smoothScrollToPosition(0);
                        }
                    } else {
                        recipeListAdapter.removeLoading();
                        recipeListAdapter.setLoaded();
                        recipeListAdapter.addItems(newRecipeVMList);

                        // When appending, the offset grows by the page's count, for example 50 +
                        // 20 = 70 after a 20-item second page.
                        currentOffset = currentOffset + recipeListResponse.getCount();
                    }

                    // With 120 hits, scrolling stays on at 50 and at 100 items and stops at 120.
                    if (recipeListAdapter.data.size() >= recipeListResponse.getTotalHits()) {
                        recipeListAdapter.disableOnScrollListener();
                    } else {
                        recipeListAdapter.enableOnScrollListener();
                    }

                    displayContent();
                } catch (NullPointerException e) { }
            }
        });
    }

}
