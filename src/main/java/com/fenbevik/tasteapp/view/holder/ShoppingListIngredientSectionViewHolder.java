/*
 * Binds one shopping-list row that is either a section header or an ingredient line, switching
 * between two view groups in the same layout. setItem looks the views up again on every bind,
 * fills the group that matches the item type, hides the other, and then applies the purchased
 * styling through textStrikeThrough. Edit mode has to be set through setIsEditMode before setItem
 * runs, because only setItem reads it to decide the checkbox visibility.
 */
package com.fenbevik.tasteapp.view.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.model.ShoppingListItem;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

public class ShoppingListIngredientSectionViewHolder extends ViewHolderWithSetter<ShoppingListItem> {

    public LinearLayout shoppingListItemGroup;
    FrameLayout shoppingListTitleGroup;
    TextView ingredientTxt;
    public CheckBox strikeThroughCheckbox;
    /**
     * Read only inside setItem, so changing it takes effect on the next bind.
     */
    private Boolean isEditMode = false;

    public ShoppingListIngredientSectionViewHolder(View itemView) {
        super(itemView);
    }

    public void setIsEditMode(Boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public void setItem(ShoppingListItem item) {
        shoppingListTitleGroup = itemView.findViewById(R.id.shopping_list_title_group);
        shoppingListItemGroup = itemView.findViewById(R.id.shopping_list_item_group);
        TextView ingredientSectionTitle = itemView.findViewById(R.id.ingredient_section_item_title);
        ingredientTxt = itemView.findViewById(R.id.ingredient_section_item);
        strikeThroughCheckbox = itemView.findViewById(R.id.ingredient_checkbox);
        // type 1 is a section title, type 2 an ingredient entry
        if(item.getType() == ShoppingListItem.TYPE_SECTION_HEADER) {
            shoppingListTitleGroup.setVisibility(LinearLayout.VISIBLE);
            shoppingListItemGroup.setVisibility(LinearLayout.GONE);

            // A header whose name is "default" in any letter case keeps its group visible but
            // shows no title text.
            if(item.getItemName().toLowerCase().equals("default")) {
                ingredientSectionTitle.setVisibility(FrameLayout.GONE);
            } else {
                ingredientSectionTitle.setVisibility(FrameLayout.VISIBLE);
                ingredientSectionTitle.setText(item.getItemName());
            }
        } else if (item.getType() == ShoppingListItem.TYPE_SECTION_TEXT) {
            shoppingListItemGroup.setVisibility(LinearLayout.VISIBLE);
            shoppingListTitleGroup.setVisibility(FrameLayout.GONE);

            // Quantity and measure are left out when quantity is zero or less or measure is null;
            // quantity 2.0, measure "cups" and name "flour" give "2.0 cups flour".
            ingredientTxt.setText(
                    (
                            (item.getQuantity() <= 0.0F ? "" : item.getQuantity() + " ") +

                            (item.getMeasure() == null ? "" : item.getMeasure() + " ") +

                            item.getItemName()
                    )
            );
            if(isEditMode) {
                // INVISIBLE rather than GONE keeps the checkbox's space, so the text does not move
                // when edit mode is toggled.
                strikeThroughCheckbox.setVisibility(View.INVISIBLE);
            } else {
                strikeThroughCheckbox.setVisibility(View.VISIBLE);
            }
            textStrikeThrough(item.getPurchased());
        }
    }

    /**
     * 1 means purchased and any other value means not purchased; the call does nothing until
     * setItem has looked up ingredientTxt.
     */
    public void textStrikeThrough(int isChecked) {
        if (ingredientTxt != null) {
            // The padding is read before the background change and set back right after it, so the
            // row spacing is the same in both states.
            int bottom = shoppingListItemGroup.getPaddingBottom();
            int top = shoppingListItemGroup.getPaddingTop();
            int right = shoppingListItemGroup.getPaddingRight();
            int left = shoppingListItemGroup.getPaddingLeft();
            if (isChecked == 1) {
                shoppingListItemGroup.setBackgroundColor(shoppingListItemGroup.getResources().getColor(R.color.greyTransparent));
                shoppingListItemGroup.setPadding(left, top, right, bottom);
                ingredientTxt.setTextColor(ingredientTxt.getResources().getColor(R.color.greyStrikeOff));
                ingredientTxt.setPaintFlags(ingredientTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                strikeThroughCheckbox.setChecked(true);
            } else {
                shoppingListItemGroup.setBackgroundColor(shoppingListItemGroup.getResources().getColor(R.color.white));
                shoppingListItemGroup.setPadding(left, top, right, bottom);
                ingredientTxt.setTextColor(ingredientTxt.getResources().getColor(R.color.greyTextDark));
                ingredientTxt.setPaintFlags(ingredientTxt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                strikeThroughCheckbox.setChecked(false);
            }
        }
    }
}
