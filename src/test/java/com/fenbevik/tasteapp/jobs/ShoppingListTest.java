/*
 * Drives the shopping list through MainActivity: recipe basket buttons add ingredients, and the
 * list fragment at drawer position 4 is read back as text rows. The rows helper marks a recipe
 * title with "# ", a section title with "## " and an item with "[x] " or "[ ] ", so assertions
 * compare order directly. ActiveAndroid queries confirm that ticks and deletions reach the
 * database. The waits borrowed from FavouritesTest give background work time to finish between
 * steps.
 */
package com.fenbevik.tasteapp.jobs;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.ShoppingListFragment;
import com.fenbevik.tasteapp.model.ShoppingListItem;
import com.fenbevik.tasteapp.model.db.ShoppingListDb;
import com.fenbevik.tasteapp.view.holder.ShoppingListIngredientSectionViewHolder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The basket on a recipe adds its ingredients; the shopping list groups them by recipe and
 * section, ticks them as purchased and removes recipes in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    /**
     * Created once for the class and shared by its tests.
     */
    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    /** The text of each row as the user reads it (recipe titles, section titles, items), on a screen tall enough for all. */
    private static List<String> rows(RecyclerView list) {
        // Without an exact measure and layout the RecyclerView has no laid-out children under
        // Robolectric. 2000 px is tall enough for the 14 rows used here; rows below that height
        // would be silently missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView recipe = row.findViewById(R.id.recipeTitle);
            // Only recipe header rows contain recipeTitle. Section and item rows share one layout
            // and differ by whether the title group is visible.
            if (recipe != null) {
                rows.add("# " + recipe.getText());
            } else if (row.findViewById(R.id.shopping_list_title_group).getVisibility() == View.VISIBLE) {
                rows.add("## " + ((TextView) row.findViewById(R.id.ingredient_section_item_title)).getText());
            } else {
                rows.add((((CheckBox) row.findViewById(R.id.ingredient_checkbox)).isChecked() ? "[x] " : "[ ] ")
                        + ((TextView) row.findViewById(R.id.ingredient_section_item)).getText());
            }
        }
        return rows;
    }

    @Test
    public void basketAddsIngredientsThatAreTickedAndRemoved() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        // Basket taps on two recipe cards; the shopping list screen is not open yet.
        FavouritesTest.tapOnRecipe(activity, "rcp-001", R.id.addToShoppingListBtn);
        FavouritesTest.tapOnRecipe(activity, "rcp-004", R.id.addToShoppingListBtn);

        Fragment screen = AppTestSupport.openDrawerItem(activity, 4);
        FavouritesTest.waitSeconds(1);
        assertTrue(screen instanceof ShoppingListFragment);
        View root = screen.getView();
        RecyclerView list = root.findViewById(R.id.shoppingListItemView);
        List<String> rows = rows(list);
        // Offsets are taken from each recipe's header found by indexOf, so the order of the two
        // recipes does not matter. A header is followed by its section title at +1 and items from
        // +2.
        int chicken = rows.indexOf("# Lemon Garlic Chicken Traybake");
        assertEquals("## Traybake", rows.get(chicken + 1));
        assertEquals("[ ] 4.0  chicken thigh fillets, skin on", rows.get(chicken + 2));
        // +6 is the fifth and last chicken item: items sit at +2 to +6.
        assertEquals("[ ] 2.0 tbsp olive oil", rows.get(chicken + 6));
        int stew = rows.indexOf("# Slow-Cooked Beef and Red Wine Stew");
        assertEquals("## Stew", rows.get(stew + 1));
        assertEquals("[ ] 1.2 kg beef chuck, diced", rows.get(stew + 2));
        // 14 = two recipes, each with a header, one section title and five items.
        assertEquals(14, rows.size());

        // A tick strikes the item through, moves it to the end of its section and stores it.
        list.getChildAt(chicken + 2).findViewById(R.id.shopping_list_item_group).performClick();
        FavouritesTest.waitSeconds(1);
        rows = rows(list);
        // The former second item moves up to +2 because the ticked one dropped to the section's
        // end at +6.
        assertEquals("[ ] 1.0  lemon, sliced", rows.get(chicken + 2));
        assertEquals("[x] 4.0  chicken thigh fillets, skin on", rows.get(chicken + 6));
        ShoppingListDb ticked = new Select().from(ShoppingListDb.class).where("item_name = ?", "chicken thigh fillets, skin on").executeSingle();
        // Purchased is stored as the integer 1.
        assertEquals(1, ticked.getPurchased());

        // A tap on a recipe's title folds its items away.
        list.getChildAt(chicken).performClick();
        FavouritesTest.waitSeconds(1);
        // 8 = the stew's 7 rows plus the folded chicken's header alone.
        assertEquals(8, rows(list).size());

        // Edit mode shows only the recipes; the folded one ticked and deleted leaves the other,
        // open again as it was.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_edit, 0);
        FavouritesTest.waitSeconds(1);
        rows = rows(list);
        // In edit mode only the two recipe headers remain.
        assertEquals(2, rows.size());
        list.getChildAt(rows.indexOf("# Lemon Garlic Chicken Traybake")).performClick();
        AppTestSupport.idle();
        root.findViewById(R.id.editModeDelete).performClick();
        FavouritesTest.waitSeconds(1);
        rows = rows(list);
        // 7 = stew header, its section title and five items, shown open again after edit mode.
        assertEquals(7, rows.size());
        assertEquals("# Slow-Cooked Beef and Red Wine Stew", rows.get(0));
        assertEquals(0, new Select().from(ShoppingListDb.class).where("recipe_id = ?", "rcp-001").execute().size());
        // Five stored rows remain, the same count as the stew's items on screen.
        assertEquals(5, new Select().from(ShoppingListDb.class).execute().size());
    }

    @Test
    public void customItemsGoUnderMyItems() throws Exception {
        // Starts with an empty list: nothing has been added in this test.
        MainActivity activity = AppTestSupport.startMain();
        Fragment screen = AppTestSupport.openDrawerItem(activity, 4);
        FavouritesTest.waitSeconds(1);
        RecyclerView list = screen.getView().findViewById(R.id.shoppingListItemView);
        EditText box = activity.getToolbarEditTextBox();

        // The first custom item makes the "My items" group; one added once that is ticked goes
        // under the group's title, above the ticked one.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_add, 0);
        box.setText("milk");
        // Done on the toolbar box is what commits the typed item.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        FavouritesTest.waitSeconds(1);
        // "My items" appears as a recipe-style header with no section title row between it and the
        // item.
        assertEquals(Arrays.asList("# My items", "[ ] milk"), rows(list));
        // Child 1 is milk, the row under the header.
        list.getChildAt(1).findViewById(R.id.shopping_list_item_group).performClick();
        FavouritesTest.waitSeconds(1);
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_add, 0);
        box.setText("eggs");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        FavouritesTest.waitSeconds(1);
        // The unticked eggs row sits above the ticked milk, as ticked items sink to the end.
        assertEquals(Arrays.asList("# My items", "[ ] eggs", "[x] milk"), rows(list));
    }

    @Test
    public void sectionRowAfterADefaultSectionShowsItsTitle() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        ShoppingListIngredientSectionViewHolder row = new ShoppingListIngredientSectionViewHolder(
                View.inflate(activity, R.layout.viewholder_item_shopping_list_ingredient_section_item, null));
        // Binding "Default" and then "Sauce" to one holder works like a recycled row; after the
        // second bind the section title must be visible.
        row.setItem(new ShoppingListItem("Default"));
        row.setItem(new ShoppingListItem("Sauce"));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ingredient_section_item_title).getVisibility());
    }
}
