/*
 * Drives IngredientListAdapter and ShoppingListAdapter, both built on TwoLevelExpandableAdapter.
 * After each expand, collapse, edit-mode switch, custom item add and removal, the tests read the
 * flat row list back through the rows helper to see which headers and children are visible. A
 * registered Changes observer records the insert, remove and full-refresh notices the adapter
 * sends. The tests therefore check both the visible rows and how each change was reported to the
 * RecyclerView.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.fenbevik.fapi.model.Ingredient;
import com.fenbevik.tasteapp.model.ShoppingListItem;
import com.fenbevik.tasteapp.model.ShoppingListRecipeTitle;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.TwoLevelExpandableAdapter;
import com.fenbevik.tasteapp.view.model.IngredientsViewModel;
import com.fenbevik.tasteapp.view.model.ShoppingListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The expand and collapse rules of TwoLevelExpandableAdapter, through the two adapters the app builds on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwoLevelExpandableAdapterTest {

    /** Records the row changes the adapter reports to its RecyclerView. */
    private static class Changes extends RecyclerView.AdapterDataObserver {
        /**
         * Entries read "+start,count" for inserts, "-start,count" for removals and "all" for a
         * full refresh, in the order the calls arrive.
         */
        final List<String> log = new ArrayList<>();

        @Override
        public void onChanged() {
            log.add("all");
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            log.add("+" + positionStart + "," + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            log.add("-" + positionStart + "," + itemCount);
        }
    }

    /**
     * Maps each flat row to something comparable: an ingredient's description, a shopping item's
     * name or a recipe title. Any other data is kept as is, so an ingredient section header, held
     * as its name, compares equal to a string.
     */
    private static List<Object> rows(TwoLevelExpandableAdapter adapter) {
        List<Object> rows = new ArrayList<>();
        for (Object holder : adapter.getFlatDataList()) {
            Object data = ((TwoLevelExpandableAdapter.DataHolder) holder).getData();
            rows.add(data instanceof Ingredient ? ((Ingredient) data).getDescription()
                    : data instanceof ShoppingListItem ? ((ShoppingListItem) data).getItemName()
                    : data instanceof ShoppingListRecipeTitle ? ((ShoppingListRecipeTitle) data).getRecipeTitle()
                    : data);
        }
        return rows;
    }

    private static Ingredient ingredient(String description) {
        Ingredient ingredient = new Ingredient();
        ingredient.setDescription(description);
        return ingredient;
    }

    /**
     * Every test item uses the section-text type. The purchased value is 1 for bought items and 0
     * otherwise.
     */
    private static ShoppingListItem item(String name, int purchased) {
        ShoppingListItem item = new ShoppingListItem();
        item.setType(ShoppingListItem.TYPE_SECTION_TEXT);
        item.setItemName(name);
        item.setPurchased(purchased);
        return item;
    }

    @Test
    public void ingredientSectionsStartOpenAndToggleByAnyRowOfTheGroup() {
        IngredientListAdapter adapter = new IngredientListAdapter(Arrays.asList(
                new IngredientsViewModel("Base", Arrays.asList(ingredient("flour"), ingredient("milk"))),
                new IngredientsViewModel("Topping", Arrays.asList(ingredient("jam")))));
        Changes changes = new Changes();
        adapter.registerAdapterDataObserver(changes);

        assertEquals(Arrays.asList("Base", "flour", "milk", "Topping", "jam"), rows(adapter));
        // Worked values: positions 0 to 2 lie in the Base group and give 0. Position 3 is the
        // Topping header and position 4 its child, and both give 1. So the first header is not
        // counted, and a later header counts at its own position.
        assertEquals(0, adapter.getHeaderCountUpToPosition(2));
        assertEquals(1, adapter.getHeaderCountUpToPosition(3));
        assertEquals(1, adapter.getHeaderCountUpToPosition(4));

        // Closing from the header removes the group's rows only.
        assertFalse(adapter.expandOrCollapse(0));
        assertEquals(Arrays.asList("Base", "Topping", "jam"), rows(adapter));
        // getOpenState holds one flag per group, in group order.
        assertEquals(Arrays.asList(false, true), adapter.getOpenState());
        assertFalse(adapter.isParentOpen(0));
        // After the collapse, Topping sits at flat position 2, and isParentOpen is given flat
        // positions.
        assertTrue(adapter.isParentOpen(2));
        assertEquals(1, adapter.getHeaderCountUpToPosition(1));

        // A child row closes its own group; reopening puts the rows back after the header.
        assertFalse(adapter.expandOrCollapse(2));
        // Position 2 was jam, a child of Topping, so the call above closed Topping.
        // expandOrCollapse returns the group's new state: false after closing and true after this
        // reopening.
        assertTrue(adapter.expandOrCollapse(0));
        assertEquals(Arrays.asList("Base", "flour", "milk", "Topping"), rows(adapter));
        // -1,2 removes flour and milk under Base. -2,1 removes jam, which sat at 2 once Topping
        // had moved to 1. +1,2 puts flour and milk back straight after Base.
        assertEquals(Arrays.asList("-1,2", "-2,1", "+1,2"), changes.log);

        adapter.collapseAll();
        assertEquals(Arrays.asList("Base", "Topping"), rows(adapter));
        assertEquals(Arrays.asList(false, false), adapter.getOpenState());
        // collapseAll reports a single full refresh rather than a removal per group.
        assertEquals("all", changes.log.get(changes.log.size() - 1));
    }

    @Test
    public void shoppingListKeepsGroupsInStepThroughEditModeCustomItemsAndRemoval() {
        List<ShoppingListViewModel> data = new ArrayList<>();
        data.add(new ShoppingListViewModel(new ShoppingListRecipeTitle("Soup", false),
                new ArrayList<>(Arrays.asList(item("salt", 1), item("leek", 0)))));
        data.add(new ShoppingListViewModel(new ShoppingListRecipeTitle("Pie", false),
                new ArrayList<>(Arrays.asList(item("apple", 0)))));
        ShoppingListAdapter adapter = new ShoppingListAdapter(data, null, null);

        // Purchased items come after the others in their group.
        assertEquals(Arrays.asList("Soup", "leek", "salt", "Pie", "apple"), rows(adapter));

        // Edit mode closes every group; leaving it restores the groups that were open.
        adapter.expandOrCollapse(3);
        adapter.setIsEditMode(true);
        assertEquals(Arrays.asList("Soup", "Pie"), rows(adapter));
        adapter.setIsEditMode(false);
        // Soup reopens with its children, but Pie stays closed because it was closed before edit
        // mode began.
        assertEquals(Arrays.asList("Soup", "leek", "salt", "Pie"), rows(adapter));

        // The first custom item makes an open "My items" group, both rows reported to the list; one
        // added while it is closed shows once the group is opened again.
        Changes changes = new Changes();
        adapter.registerAdapterDataObserver(changes);
        adapter.addNewCustomItem(item("bread", 0));
        assertEquals(Arrays.asList("+4,1", "+5,1"), changes.log);
        assertEquals(Arrays.asList("Soup", "leek", "salt", "Pie", "My items", "bread"), rows(adapter));
        // Position 4 is the My items header, so this closes the group.
        assertFalse(adapter.expandOrCollapse(4));
        adapter.addNewCustomItem(item("eggs", 0));
        assertEquals(Arrays.asList("Soup", "leek", "salt", "Pie", "My items"), rows(adapter));
        assertTrue(adapter.expandOrCollapse(4));
        // bread and eggs show in the order they were added.
        assertEquals(Arrays.asList("Soup", "leek", "salt", "Pie", "My items", "bread", "eggs"), rows(adapter));

        // Removing a checked group in edit mode rebuilds the rows from what is left.
        adapter.setIsEditMode(true);
        // Marks Soup's title as checked through the list given to the constructor. The removal
        // then returns the titles of the groups it took out.
        data.get(0).getData().setIsChecked(true);
        assertEquals(Arrays.asList("Soup"), adapter.removeAllSelectedRecipesFromAdapter());
        adapter.setIsEditMode(false);
        List<String> groups = new ArrayList<>();
        for (Object row : adapter.getFlatDataList()) {
            TwoLevelExpandableAdapter.DataHolder holder = (TwoLevelExpandableAdapter.DataHolder) row;
            if (holder.getData() instanceof ShoppingListRecipeTitle) {
                groups.add(((ShoppingListRecipeTitle) holder.getData()).getRecipeTitle() + " " + holder.getParentPosition());
            }
        }
        // Parent positions are renumbered from 0 after the removal: Pie, which was 1, is now 0,
        // and My items is 1.
        assertEquals(Arrays.asList("Pie 0", "My items 1"), groups);
    }
}
