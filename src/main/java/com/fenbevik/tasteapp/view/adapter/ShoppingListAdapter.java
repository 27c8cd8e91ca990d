/*
 * Drives a two-level expandable shopping list. Each ShoppingListViewModel is a recipe title with
 * its ingredient rows, and the base adapter's flat list of DataHolder rows is what gets displayed.
 * Title rows carry a selection checkbox that reports all/none/some state to the listener.
 * Ingredient rows carry a purchased toggle that goes through ShoppingListManager and then moves
 * the row within the flat list. Entering edit mode snapshots the open state and collapses
 * everything; leaving it, or removing selected recipes, rebuilds the flat list from
 * shoppingListData using that snapshot. Custom items go under a "My items" recipe, which is
 * created on first use.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.manager.ShoppingListManager;
import com.fenbevik.tasteapp.model.ShoppingListItem;
import com.fenbevik.tasteapp.model.ShoppingListRecipeTitle;
import com.fenbevik.tasteapp.model.db.ShoppingListDb;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.TwoLevelExpandableAdapter;
import com.fenbevik.tasteapp.view.holder.ShoppingListIngredientSectionViewHolder;
import com.fenbevik.tasteapp.view.holder.ShoppingListRecipeTitleViewHolder;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;
import com.fenbevik.tasteapp.view.model.ShoppingListViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingListAdapter extends TwoLevelExpandableAdapter<ShoppingListViewModel> {
    ShoppingListManager shoppingListManager;
    /**
     * Holds the same list reference passed to the base constructor, so models added or removed
     * here are the ones syncHierarchyListWithFlatList rebuilds from.
     */
    List<ShoppingListViewModel> shoppingListData;
    OnShoppingListRecipeChangeListener shoppingListRecipeChangeListner;
    /**
     * Read on every bind, so a change made through setIsEditMode affects rows as they are next
     * bound.
     */
    Boolean isEditMode;
    /**
     * A copy of isOpen taken on entering edit mode. It is kept index-aligned with shoppingListData
     * so that removals and the later rebuild pair each surviving recipe with its own saved state.
     */
    List<Boolean> currentExpandedStateBeforeDeleteOrEdit;

    /**
     * Fired as recipe checkboxes change; all/notAll and one/none are two independent pairs.
     */
    public interface OnShoppingListRecipeChangeListener {
        void allSelected();
        void notAllSelected();
        void isOneChecked();
        void noneChecked();
    }

    public ShoppingListAdapter(List<ShoppingListViewModel> data, ShoppingListManager shoppingListManager, OnShoppingListRecipeChangeListener itemsCheckedListener) {
        super(data, true, true);
        this.shoppingListData = data;
        this.shoppingListManager = shoppingListManager;
        this.shoppingListRecipeChangeListner = itemsCheckedListener;
        isEditMode = false;
        currentExpandedStateBeforeDeleteOrEdit = new ArrayList<>();
    }

    @Override
    public ViewHolderWithSetter getTopLevelViewHolder(ViewGroup container){
        View convertView = View.inflate(container.getContext(), R.layout.viewholder_item_shopping_list_recipe_title, null);
        return new ShoppingListRecipeTitleViewHolder(convertView);
    }

    @Override
    public ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup container){
        View convertView = View.inflate(container.getContext(), R.layout.viewholder_item_shopping_list_ingredient_section_item, null);
        return new ShoppingListIngredientSectionViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolderWithSetter holder, int position){
         int viewType = getItemViewType(position);
        // view type 2 is the recipe title row
        if (viewType == TOP_LEVEL_VIEW_TYPE) {
            // dataHolder is captured by the checkbox listener below, which looks up its current
            // index at click time because the row can shift after expands, collapses or moves.
            final DataHolder<ShoppingListRecipeTitle> dataHolder = (DataHolder<ShoppingListRecipeTitle>) getFlatDataList().get(position);
            final ShoppingListRecipeTitleViewHolder shoppingListRecipeTitleViewHolder = (ShoppingListRecipeTitleViewHolder)holder;
            shoppingListRecipeTitleViewHolder.setIsEditMode(isEditMode);
            // The open flag is indexed by how many headers precede this row, not by the flat
            // position.
            shoppingListRecipeTitleViewHolder.setIsOpen(this.isOpen.get(getHeaderCountUpToPosition(position)));

            super.onBindViewHolder(holder, position);

            if (isEditMode) {
                // In edit mode, tapping the title clicks its checkbox instead of expanding, so the
                // whole row acts as a selection target.
                holder.setExpandOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shoppingListRecipeTitleViewHolder.removeCheckBox.performClick();
                    }
                });

                // The arrow still expands and collapses in edit mode. The header's index is looked
                // up again after expandOrCollapse because inserted or removed rows can shift it.
                shoppingListRecipeTitleViewHolder.expandableArrowWrapper.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DataHolder<ShoppingListRecipeTitle> holderData = (DataHolder<ShoppingListRecipeTitle>) getFlatDataList().get(position);
                        Boolean isOpened = expandOrCollapse(getFlatDataList().indexOf(holderData));
                        int newPos = getFlatDataList().indexOf(holderData);
                        holder.handlePostOnClickEvent(view, isOpened, getFlatDataList(), newPos);
                    }
                });
            }

            shoppingListRecipeTitleViewHolder.removeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox)v;
                    // The checked flag is written both to the hierarchy model, found by parent
                    // position, and to the flat row's data.
                    shoppingListData.get(dataHolder.getParentPosition()).getData().setIsChecked(checkBox.isChecked());
                    int position = getFlatDataList().indexOf(dataHolder);
                    if (getFlatDataList().get(position).getData() instanceof ShoppingListRecipeTitle) {
                        DataHolder<ShoppingListRecipeTitle> holderData = (DataHolder<ShoppingListRecipeTitle>) getFlatDataList().get(position);
                        holderData.getData().setIsChecked(checkBox.isChecked());
                    }
                    shoppingListRecipeTitleViewHolder.toggleRecipeEditModeSelected(checkBox.isChecked());
                    // Both pairs fire on every click. For example, with three recipes and one
                    // checked, the listener gets notAllSelected and then isOneChecked.
                    if (isAllChecked()) {
                        shoppingListRecipeChangeListner.allSelected();
                    } else {
                        shoppingListRecipeChangeListner.notAllSelected();
                    }

                    if (isOneChecked()) {
                        shoppingListRecipeChangeListner.isOneChecked();
                    } else {
                        shoppingListRecipeChangeListner.noneChecked();
                    }
                }
            });
        } else {
            final ShoppingListIngredientSectionViewHolder shoppingListIngredientViewHolder = (ShoppingListIngredientSectionViewHolder)holder;
            shoppingListIngredientViewHolder.setIsEditMode(isEditMode);

            super.onBindViewHolder(holder, position);

            // Only outside edit mode do taps toggle purchased, and the row and its checkbox route
            // to the same handler.
            if (!isEditMode) {
                shoppingListIngredientViewHolder.shoppingListItemGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movePurchasedItems(v, shoppingListIngredientViewHolder);
                    }
                });

                shoppingListIngredientViewHolder.strikeThroughCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movePurchasedItems(v, shoppingListIngredientViewHolder);
                    }
                });
            } else {
                // Holders are recycled, so listeners set by an earlier non-edit bind are cleared
                // explicitly.
                shoppingListIngredientViewHolder.shoppingListItemGroup.setOnClickListener(null);
                shoppingListIngredientViewHolder.strikeThroughCheckbox.setOnClickListener(null);
            }

        }
    }

    /**
     * Appends item to the "My items" recipe. When that recipe is missing, it is first added at the
     * end of shoppingListData and as a new header at the end of the flat list.
     */
    public void addNewCustomItem(ShoppingListItem item) {
        int customItemIndex = getMyItemModelIndex();
        if (customItemIndex < 0) {
            List<ShoppingListItem> data = new ArrayList<>();
            ShoppingListRecipeTitle dt = new ShoppingListRecipeTitle("My items", false);
            ShoppingListViewModel viewModelItem = new ShoppingListViewModel(dt, data);
            shoppingListData.add(viewModelItem);
            customItemIndex = shoppingListData.size()-1;
            //flat data for UI
            getFlatDataList().add(new DataHolder<ShoppingListRecipeTitle>(viewModelItem.getData(), ItemType.HEADER, shoppingListData.size()-1, -1));
            notifyItemInserted(getFlatDataList().size()-1);
            // Records the new header as open.
            getOpenState().add(true);
        }
        // The flat index chosen for the row also becomes the item's ingredient order, which later
        // purchase toggles compare against.
        int itemAddToPosition = getNewItemAddedToPosition();
        item.setIngredientOrder(itemAddToPosition);
        shoppingListData.get(customItemIndex).addChildren(item);

        // When isParentOpen rejects that slot, the item is only added to the model data and the
        // flat list is left unchanged.
        if (isParentOpen(itemAddToPosition)) {
            DataHolder<ShoppingListItem> dataHolder = new DataHolder<>(item, ItemType.ITEM, customItemIndex, itemAddToPosition);
            getFlatDataList().add(itemAddToPosition, dataHolder);
            notifyItemInserted(itemAddToPosition);
        }

    }

    /**
     * Moves a row that has just become purchased down to just before the boundary found by
     * getLastSectionPosition, which places it after purchased rows with a lower or equal
     * ingredient order.
     */
    public void moveItemToEndOfGroup(int currentPosition, ShoppingListItem item, int nestedParentPosition, int nestedChildPosition) {
        int dbOrder = item.getIngredientOrder();
        int updatePosition = getLastSectionPosition(currentPosition, dbOrder)+1;
        DataHolder<ShoppingListItem> row = new DataHolder<>(item, ItemType.ITEM, nestedParentPosition, nestedChildPosition);
        // The boundary is the row itself, so only a redraw is needed.
        if (updatePosition-1 == currentPosition) {
            notifyItemChanged(currentPosition);
        } else {
            // Inserting first is safe because updatePosition lies past currentPosition, so the
            // later remove still hits the old row. For example, with [title, X, A, title] and X at
            // 1, the target is 3; after the add and remove, X sits at 2, after the unpurchased A.
            getFlatDataList().add(updatePosition, row);
            notifyItemInserted(updatePosition);
            getFlatDataList().remove(currentPosition);
            notifyItemRemoved(currentPosition);
        }
    }

    /**
     * Moves a row that has just become unpurchased back up to the slot getItemOriginalPosition
     * finds above it.
     */
    public void moveToOriginalPosition(int currentPosition, ShoppingListItem item, int parentPosition, int childPosition) {
        int dbOrder = item.getIngredientOrder();
        int updatePosition = getItemOriginalPosition(currentPosition, dbOrder);
        DataHolder<ShoppingListItem> row = new DataHolder<>(item, ItemType.ITEM, parentPosition, childPosition);
        if (updatePosition == currentPosition) {
            notifyItemChanged(currentPosition);
        } else {
            // Removing first is safe because the target is never below currentPosition, so it does
            // not shift. For example, [title, A(order 1), B(order 3, purchased), X(order 2)] with
            // X at 3 gives target 2 and ends as [title, A, X, B].
            getFlatDataList().remove(currentPosition);
            notifyItemRemoved(currentPosition);
            getFlatDataList().add(updatePosition, row);
            notifyItemInserted(updatePosition);
        }
    }

    /**
     * Scans from the end and returns the slot after the first row that is an unpurchased item or a
     * title. For example, [title, unpurchased, purchased] gives 2. A list holding only one title
     * gives 1; a list with no title or unpurchased item gives 0.
     */
    public int getNewItemAddedToPosition() {
        int newLastSectionPosition = 0;
        for(int i=getFlatDataList().size()-1; i>=0; i--) {
            if (getFlatDataList().get(i).getData() instanceof ShoppingListItem &&
                ((ShoppingListItem) getFlatDataList().get(i).getData()).getPurchased() == 0) {
                    return i+1;
            } else if (getFlatDataList().get(i).getData() instanceof ShoppingListRecipeTitle) {
                return i+1;
            }
        }

        if (getFlatDataList().size() == 1 && getFlatDataList().get(0).getData() instanceof ShoppingListRecipeTitle) {
            newLastSectionPosition = 1;
        }

        return newLastSectionPosition;
    }

    /**
     * Scans forward from endIndex and returns the index just before the first title row, section
     * header, or purchased section-text item whose ingredient order exceeds originalPosition. If
     * none is found, it returns the last flat index. The row at endIndex is tested too, and a row
     * carrying originalPosition as its own order does not stop the scan because the test is
     * strictly greater.
     */
    public int getLastSectionPosition(int endIndex, int originalPosition) {
        for(int i=endIndex; i<getFlatDataList().size(); i++) {
            if (!(getFlatDataList().get(i).getData() instanceof ShoppingListItem)) {
                return i-1;
            } else if (((ShoppingListItem) getFlatDataList().get(i).getData()).getType() == ShoppingListItem.TYPE_SECTION_TEXT &&
                    ((ShoppingListItem) getFlatDataList().get(i).getData()).getPurchased() == 1 &&
                    ((ShoppingListItem) getFlatDataList().get(i).getData()).getIngredientOrder() > originalPosition) {
                    return i-1;
            } else if (((ShoppingListItem) getFlatDataList().get(i).getData()).getType() == ShoppingListItem.TYPE_SECTION_HEADER) {
                return i-1;
            }
        }
        return getFlatDataList().size()-1;
    }

    /**
     * Scans upward from the row above currentItemPosition. It returns the slot after the first
     * title row, section header, or unpurchased item with a lower ingredient order. Row 0 or a
     * scan that finds nothing gives 0.
     */
    public int getItemOriginalPosition(int currentItemPosition, int originalPosition) {
        if (currentItemPosition == 0) {
            return 0;
        } else {
            for(int i=currentItemPosition-1; i>=0; i--) {
                if (!(getFlatDataList().get(i).getData() instanceof ShoppingListItem)) {
                    return i+1;
                } else {
                    ShoppingListItem item = (ShoppingListItem) getFlatDataList().get(i).getData();
                    if (originalPosition > item.getIngredientOrder() && item.getPurchased() != 1) {
                        return i+1;
                    } else if (item.getType() == ShoppingListItem.TYPE_SECTION_HEADER) {
                        return i+1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the last model whose recipe title equals "My items", or -1 if there is none; that
     * title text is the only marker of the custom group.
     */
    private int getMyItemModelIndex() {
        for(int i=shoppingListData.size()-1; i>=0; i--) {
            if (shoppingListData.get(i).getData().getRecipeTitle().equals("My items")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drops every checked recipe from shoppingListData and returns their titles in list order,
     * then rebuilds the flat list using the saved open states.
     */
    public List<String> removeAllSelectedRecipesFromAdapter() {
        List<String> selectedRecipes = new ArrayList<>();
        int index = 0;

        Iterator<ShoppingListViewModel> iterator = shoppingListData.iterator();
        while (iterator.hasNext()) {
            ShoppingListViewModel viewModel = iterator.next();
            if (viewModel.getData().getIsChecked()) {
                selectedRecipes.add(viewModel.getData().getRecipeTitle());
                iterator.remove();

                // index walks the saved states, which shrink in step with the model. After a
                // removal it is decremented, so the following increment leaves it on the entry
                // that moved into the freed slot. For example, states [a,b,c] with the second
                // recipe removed become [a,c], and index is back at 1 for the third recipe. The
                // size check skips recipes that have no saved state.
                if (currentExpandedStateBeforeDeleteOrEdit.size() > index) {
                    currentExpandedStateBeforeDeleteOrEdit.remove(index--);
                }
            }
            index += 1;
        }

        syncHierarchyListWithFlatList(shoppingListData, currentExpandedStateBeforeDeleteOrEdit);
        notifyDataSetChanged();
        return selectedRecipes;
    }

    /**
     * Sets every recipe's checked flag and redraws. Only the allSelected/notAllSelected pair is
     * reported, never isOneChecked or noneChecked.
     */
    public void setSelectAllCheckbox(Boolean bool) {
        for (ShoppingListViewModel viewModel : shoppingListData) {
            viewModel.getData().setIsChecked(bool);
        }
        notifyDataSetChanged();
        if (bool) {
            this.shoppingListRecipeChangeListner.allSelected();
        } else {
            this.shoppingListRecipeChangeListner.notAllSelected();
        }
    }

    /**
     * Entering edit mode copies isOpen before collapseAll changes it. Leaving rebuilds the flat
     * list from the model, using that copy as the open states.
     */
    public void setIsEditMode(Boolean val) {
        this.isEditMode = val;
        if (val) {
            currentExpandedStateBeforeDeleteOrEdit = new ArrayList<>(isOpen);
            collapseAll();
        } else {
            syncHierarchyListWithFlatList(shoppingListData, currentExpandedStateBeforeDeleteOrEdit);
            notifyDataSetChanged();
        }
    }

    /**
     * Toggles purchased for a tapped section-text row and moves it according to the flag the
     * manager returns: 0 sends it back via moveToOriginalPosition, and any other value sends it to
     * the end of its group. Taps on a holder with no adapter position (-1) are ignored, and other
     * row types are left as they are.
     */
    public void movePurchasedItems(View v, ShoppingListIngredientSectionViewHolder shoppingListIngredientViewHolder) {
        if (shoppingListIngredientViewHolder.getAdapterPosition() != -1) {
            DataHolder<ShoppingListItem> dataHolder =  (DataHolder<ShoppingListItem>)getFlatDataList().get(shoppingListIngredientViewHolder.getAdapterPosition());
            Object object = dataHolder.getData();
            if (object instanceof ShoppingListItem) {
                ShoppingListItem item = (ShoppingListItem)object;
                if (item.getType() == ShoppingListItem.TYPE_SECTION_TEXT) {
                    ShoppingListDb shoppingListItem = shoppingListManager.toggleShoppingListItemPurchased(item.getDbId());
                    // The local item takes its purchased flag from the record the manager returns,
                    // so the move follows that stored value.
                    item.setPurchased(shoppingListItem.getPurchased());
                    if (item.getPurchased() == 0) {
                        moveToOriginalPosition(shoppingListIngredientViewHolder.getAdapterPosition(), item, dataHolder.getParentPosition(), dataHolder.getChildPosition());
                    } else {
                       moveItemToEndOfGroup(shoppingListIngredientViewHolder.getAdapterPosition(), item, dataHolder.getParentPosition(), dataHolder.getChildPosition());
                    }
                }
            }
        }
    }

    /**
     * True when no recipe is unchecked, which includes an empty list.
     */
    public Boolean isAllChecked() {
        for(ShoppingListViewModel viewModel : shoppingListData) {
            if (!viewModel.getData().getIsChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any recipe is checked; false for an empty list.
     */
    public Boolean isOneChecked() {
        for(ShoppingListViewModel viewModel : shoppingListData) {
            if (viewModel.getData().getIsChecked()) {
                return true;
            }
        }
        return false;
    }

    public int getFlatDataSize() {
        return getFlatDataList().size();
    }

}
