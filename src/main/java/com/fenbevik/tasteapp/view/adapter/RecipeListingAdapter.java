/*
 * Lists recipes in a RecyclerView, with an optional edit mode for picking recipes to remove and an
 * optional load-more trigger on scroll. The adapter keeps its own data list beside the base
 * SingleLevelAdapter's dataList; recipes go into both, while the loading spinner is a null entry
 * added only to dataList and mapped to a progress view type. A favourite map keyed by recipe guid
 * is filled from RecipeManager whenever recipes are added, and edit mode keeps one checked flag
 * per recipe, reported to an OnRecipeListRecipeChangeListener. Load-more follows a set order: the
 * scroll listener calls onLoadMore and sets loading, then the caller appends recipes and calls
 * setLoaded to allow the next trigger.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.TasteAppApplication;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;
import com.fenbevik.tasteapp.view.holder.RecipeListViewHolder;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;
import com.fenbevik.tasteapp.view.model.RecipeListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import jp.wasabeef.recyclerview.animators.internal.ViewHelper;

public class RecipeListingAdapter extends SingleLevelAdapter<RecipeListViewModel> {

    public static final int SEARCHMINTEXT = 1;
    /**
     * View type codes from getItemViewType: 0 for a null loading entry in dataList, 1 for a
     * recipe.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    /**
     * Starting scale for the bind animation; rows grow from half size to full over mDuration
     * milliseconds.
     */
    private final float mFrom = 0.5f;
    private int mDuration = 300;
    private ImageLoaderHelper imageLoader;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Highest position that has played the bind animation; -1 means none yet.
     */
    private int mLastPosition = -1;
    private boolean isFirstOnly = true;
    private Context context;
    private OnRecipeListRecipeChangeListener recipeListRecipeChangeListener;
    private Boolean editModeEnabled;
    private Boolean clickItemChecked;
    private String searchText;
    public List<RecipeListViewModel> data;
    /**
     * One flag per recipe, in data order, kept only in edit mode.
     */
    private List<Boolean> itemCheckedList = new ArrayList<>();
    /**
     * Keyed by recipe guid and merged from RecipeManager answers; binding checks only whether a
     * guid is present.
     */
    private HashMap<String, Boolean> isFavouritedList = new HashMap<>();
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Rows of slack before the end of the list at which the next page is requested.
     */
    private int visibleThreshold = 1;
    /**
     * Set when onLoadMore fires and cleared only by setLoaded, so one page is requested per
     * trigger.
     */
    private boolean loading = false;
    OnLoadMoreListener onLoadMoreListener;
    private RecyclerView.OnScrollListener onScrollListener;
    private RecyclerView recyclerView;
    private boolean disableOnScrollListener = false;
    private RecipeManager recipeManager;

    public RecipeListingAdapter(Context context, RecipeManager recipeManager,
                                RecyclerView recyclerView, final int totalRecipeItem,
                                final List<RecipeListViewModel> data) {
        // Delegates to the three-argument constructor, so this adapter starts outside edit mode
        // with no checked flags.
        this(context, recipeManager, data);
        this.recyclerView = recyclerView;
        // The scroll listener is built only for a LinearLayoutManager; with any other layout
        // manager onScrollListener stays null.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 rows and row 19 the last visible, 20 <= 19 + 1 holds, so a
                    // page is requested if 0 < data.size() < totalRecipeItem; with an empty list
                    // or all totalRecipeItem recipes loaded, nothing fires.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)
                            && data.size() > 0 && data.size() < totalRecipeItem) {

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, which blocks further triggers
                        // until setLoaded.
                        loading = true;
                    }
                }
            };
            this.recyclerView.addOnScrollListener(onScrollListener);
        }
    }


    public RecipeListingAdapter(Context context, RecipeManager recipeManager,
                                List<RecipeListViewModel> data) {
        super(data);

        this.recipeManager = recipeManager;
        this.data = data;
        this.context = context;
        // The image loader comes from the application component, so context must belong to a
        // TasteAppApplication.
        this.imageLoader = ((TasteAppApplication) context.getApplicationContext())
                .getApplicationComponent().imageLoader();
        this.editModeEnabled = false;

        addToIsFavouritedList(data);
    }

    public RecipeListingAdapter(Context context, RecipeManager recipeManager,
                                List<RecipeListViewModel> data, Boolean editModeEnabled,
                                OnRecipeListRecipeChangeListener recipeListRecipeChangeListener) {
        super(data);

        this.data = data;
        this.context = context;
        this.recipeManager = recipeManager;
        this.imageLoader = ((TasteAppApplication) context.getApplicationContext())
                .getApplicationComponent().imageLoader();
        this.recipeListRecipeChangeListener = recipeListRecipeChangeListener;
        this.editModeEnabled = editModeEnabled;

        // Edit-mode lists start with every recipe unchecked; the flag list must match data in
        // length because binding and select-all index it by position.
        for (int i = 0; i < data.size(); i++) {
            itemCheckedList.add(false);
        }

        addToIsFavouritedList(data);
    }

    private void animationOnBind(int position, ViewHolderWithSetter holder) {
        // With isFirstOnly, a position at or below mLastPosition has already animated, so its view
        // is reset instead; after scrolling to row 8 and back, row 5 appears without animation.
        if (isFirstOnly && position <= mLastPosition) {
            ViewHelper.clear(holder.itemView);
        } else {
            for (Animator anim : getAnimators(holder.itemView)) {
                anim.setDuration(mDuration).start();
                anim.setInterpolator(mInterpolator);
            }
            mLastPosition = position;
        }
    }

    public void addItems(List<RecipeListViewModel> newRecipeViewModels) {
        // The size before appending is the first inserted position: 10 existing recipes plus 5 new
        // ones notify positions 10 to 14.
        int oldSize = data.size();
        data.addAll(newRecipeViewModels);
        addItemsToDataList(newRecipeViewModels);
        addToIsFavouritedList(newRecipeViewModels);
        // Flags are added only in edit mode, keeping itemCheckedList aligned with data.
        if (editModeEnabled) {
            for (int i = 0; i < newRecipeViewModels.size(); i++) {
                itemCheckedList.add(false);
            }
        }

        notifyItemRangeInserted(oldSize, newRecipeViewModels.size());
    }

    /**
     * Adds a null placeholder to dataList only, so data positions match dataList positions only
     * while the spinner is the last entry.
     */
    public void addLoading() {
        dataList.add(null);
        notifyItemInserted(dataList.size() - 1);
    }

    /**
     * Asks RecipeManager for the favourite state of all new guids in one call and merges the
     * result, with later answers replacing earlier ones for the same guid.
     */
    public void addToIsFavouritedList(List<RecipeListViewModel> newRecipeViewModels) {
        List<String> ids = new ArrayList<>();
        for (RecipeListViewModel recipeListViewModel : newRecipeViewModels) {
            ids.add(recipeListViewModel.getData().getGuid());
        }
        this.isFavouritedList.putAll(this.recipeManager.getIsFavouritedMap(ids));
    }

    /**
     * Both toggles need the adapter built with a RecyclerView, the only constructor that sets
     * recyclerView and onScrollListener.
     */
    public void disableOnScrollListener() {
        this.recyclerView.removeOnScrollListener(onScrollListener);
    }

    public void enableOnScrollListener() {
        this.recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Scales the row on both axes from mFrom to full size; a subclass can override this to change
     * the bind animation.
     */
    protected Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1.0f)
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries, added by addLoading, become the progress row; every other entry is a
        // recipe row.
        return dataList.get(position) == null ? VIEW_PROGRESS : VIEW_ITEM;
    }

    @Override
    public ViewHolderWithSetter getViewHolder(ViewGroup parent) {
        View viewHolder;
        // The layout follows editModeEnabled, which is fixed when the adapter is constructed.
        if (editModeEnabled) {
            viewHolder = View.inflate(parent.getContext(),
                    R.layout.viewholder_item_recipe_list_edit_mode, null);
        } else {
            viewHolder = View.inflate(parent.getContext(),
                    R.layout.viewholder_item_recipe_list, null);
        }
        return new RecipeListViewHolder(viewHolder);
    }

    public Boolean isAllChecked() {
        // An empty flag list counts as all checked, which is the case outside edit mode.
        Boolean allChecked = true;
        for (Boolean itemChecked : itemCheckedList) {
            if (!itemChecked) {
                allChecked = false;
                break;
            }
        }
        return allChecked;
    }

    public Boolean isOneChecked() {
        // An empty flag list counts as none checked.
        Boolean oneChecked = false;
        for (Boolean itemChecked : itemCheckedList) {
            if (itemChecked) {
                oneChecked = true;
                break;
            }
        }
        return oneChecked;
    }

    @Override
    public void onBindViewHolder(final ViewHolderWithSetter holder, final int position) {

        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        } else {
            final RecipeListViewHolder recipeViewholder = (RecipeListViewHolder) holder;
            recipeViewholder.setImageLoader(imageLoader);
            recipeViewholder.setActivity((MainActivity) context);
            recipeViewholder.setEditModeEnabled(editModeEnabled);
            recipeViewholder.setSearchText(searchText);
            recipeViewholder.setClickItemChecked(clickItemChecked);
            // A recipe is shown as favourited when its guid is a key in the map, whatever Boolean
            // value that key holds.
            recipeViewholder.setIsFavourited(
                    isFavouritedList.containsKey(data.get(position).getData().getGuid()));

            if (editModeEnabled) {
                // Outside edit mode the flag list is empty, so it is read only in edit mode.
                recipeViewholder.setIsChecked(itemCheckedList.get(position));
            }

            // The base class binds the item after the holder has its loader, mode, search text and
            // flags.
            super.onBindViewHolder(holder, position);
            animationOnBind(position, holder);
            if (editModeEnabled) {

                recipeViewholder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the flag at the position the row was bound at, and the listener
                        // gets the new state before the row is tinted.
                        itemCheckedList.set(position, recipeViewholder.checkbox.isChecked());
                        recipeListRecipeChangeListener.onItemClicked(position, recipeViewholder.checkbox.isChecked());

                        if (recipeViewholder.checkbox.isChecked()) {
                            recipeViewholder.itemView.setBackgroundColor(
                                    context.getResources().getColor(R.color.yellowLight));
                        } else {
                            recipeViewholder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        }

                        // After each tap the listener hears both the all/not-all state and the
                        // one/none state, each recomputed by scanning every flag.
                        if (isAllChecked()) {
                            recipeListRecipeChangeListener.allSelected();
                        } else {
                            recipeListRecipeChangeListener.notAllSelected();
                        }

                        if (isOneChecked()) {
                            recipeListRecipeChangeListener.isOneChecked();
                        } else {
                            recipeListRecipeChangeListener.noneChecked();
                        }
                    }
                });
            }
        }
    }

    @Override
    public ViewHolderWithSetter onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_PROGRESS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.partial_spinner_load_recipe_icon_small, parent, false);
            return new ProgressViewHolder(view);
        } else {
            return getViewHolder(parent);
        }
    }
    
    /**
     * Call this method to remove all selected recipes from this recipe list.
     * @return guids of the removed recipes
     */
    public List<String> removeAllSelectedRecipesFromAdapter() {
        List<String> guids = new ArrayList<>();

        // Walks backwards so that removing index i leaves the lower, not-yet-visited indices
        // unchanged; flags [true, false, true] remove index 2 then index 0, returning the last
        // recipe's guid first.
        ListIterator<RecipeListViewModel> iterator = data.listIterator(data.size());
        int i = data.size()-1;
        while (iterator.hasPrevious()) {
            RecipeListViewModel recipe = iterator.previous();
            if (itemCheckedList.get(i)) {
                guids.add(recipe.getData().getGuid());
                iterator.remove();
                // Removes the same index from the base list and from the flags so all three lists
                // stay aligned.
                removeItem(i);
                itemCheckedList.remove(i);
            }
            i--;
        }
        return guids;
    }

    public void removeLoading() {
        // Does nothing on an empty list; otherwise drops the last entry, which is the spinner when
        // addLoading made the last append.
        if (dataList.size() > 0) {
            dataList.remove(dataList.size() - 1);
            // After removal the size equals the removed index: a list of 11 drops index 10 and
            // notifies position 10.
            notifyItemRemoved(dataList.size());
        }
    }

    public void replaceItems(List<RecipeListViewModel> newRecipeViewModels) {
        data.clear();
        dataList.clear();
        // The favourite map and the checked flags are cleared too, so the old list's do not linger.
        isFavouritedList.clear();
        itemCheckedList.clear();

        data.addAll(newRecipeViewModels);
        addItemsToDataList(newRecipeViewModels);
        // The favourite map is rebuilt from RecipeManager for the new recipes only.
        addToIsFavouritedList(newRecipeViewModels);
        if (editModeEnabled) {
            for (int i = 0; i < newRecipeViewModels.size(); i++) {
                itemCheckedList.add(false);
            }
        }

        // Full rebind, since every position may have changed.
        notifyDataSetChanged();
    }

    /**
     * The value is handed to each holder on bind, so all rows are rebound.
     */
    public void setClickItemChecked(Boolean clickItemChecked) {
        this.clickItemChecked = clickItemChecked;
        notifyDataSetChanged();
    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSelectAllCheckbox(Boolean trueOrFalse) {

        // Sets one flag per recipe in data, so itemCheckedList must hold at least data.size()
        // entries, as it does for an adapter built in edit mode.
        for (int i = 0; i < data.size(); i++) {
            itemCheckedList.set(i, trueOrFalse);
        }
        notifyDataSetChanged();
        // Only the all/not-all callback fires here; isOneChecked and noneChecked are not called.
        if (trueOrFalse) {
            recipeListRecipeChangeListener.allSelected();
        } else {
            recipeListRecipeChangeListener.notAllSelected();
        }
    }

    /**
     * Counts true flags; the result is zero outside edit mode, where the list is empty.
     */
    public int totalRecipeChecked() {
        int count = 0;
        for (Boolean itemChecked : itemCheckedList) {
            if (itemChecked) {
                count += 1;
            }
        }
        return count;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Edit-mode callbacks: onItemClicked for each checkbox tap, then allSelected or
     * notAllSelected, then isOneChecked or noneChecked.
     */
    public interface OnRecipeListRecipeChangeListener {

        void allSelected();

        void isOneChecked();

        void noneChecked();

        void notAllSelected();

        void onItemClicked(int position, Boolean isChecked);

    }

    public class ProgressViewHolder extends ViewHolderWithSetter {

        public ProgressBar progressBar;

        public ProgressViewHolder(final View itemView) {
            super(itemView);
            // onBindViewHolder only switches this spinner to indeterminate.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }

        /**
         * The spinner row shows no item data, so there is nothing to set.
         */
        @Override
        public void setItem(Object object) {

        }
    }
}
