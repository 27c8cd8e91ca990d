/*
 * Binds a recipe title row in the expandable shopping list: the title text, a delete checkbox, and
 * an arrow that shows whether the recipe's ingredients are open. setIsEditMode and setIsOpen must
 * be called before setItem, which reads both. It also looks up titleTextBlock, which
 * toggleRecipeEditModeSelected needs. In edit mode the title block slides so the checkbox shows,
 * and outside edit mode it is pushed left by a margin measured after layout.
 * handlePostOnClickEvent animates the arrow and colours when the row is expanded or collapsed.
 */
package com.fenbevik.tasteapp.view.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.model.ShoppingListRecipeTitle;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.TwoLevelExpandableAdapter;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

import java.util.List;

public class ShoppingListRecipeTitleViewHolder extends ViewHolderWithSetter<ShoppingListRecipeTitle>{

    public RelativeLayout titleTextBlock;
    public RelativeLayout shiftingEditModeBlock;
    public RelativeLayout expandableArrowWrapper;
    public IconTextView recipeIngredientExpandArrow;
    public TextView recipeTitle;
    public RelativeLayout titleCheckboxWrapper;
    public CheckBox removeCheckBox;
    /**
     * Left at 0 until the posted runnable measures the checkbox wrapper, so a shift applied
     * earlier moves nothing.
     */
    private int leftTitleMargin = 0;
    private Boolean isEditMode = false;
    private Boolean isOpen = false;

    public ShoppingListRecipeTitleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * True puts the block at translation 0; false moves it left by leftTitleMargin, with animation
     * or at once depending on animate.
     */
    private void recipeTitleEditMode(Boolean state, Boolean animate) {
        if(state) {
            if(animate) {
                shiftingEditModeBlock.animate().translationX(0);
            } else {
                shiftingEditModeBlock.setTranslationX(0);
            }
        } else {
            if(animate) {
                shiftingEditModeBlock.animate().translationX(-leftTitleMargin);
            } else {
                shiftingEditModeBlock.setTranslationX(-leftTitleMargin);
            }
        }

    }

    /**
     * Open means arrow rotation 0 with green colours, and closed means rotation 180 with grey
     * colours.
     */
    private void toggleRecipeTitleColor(Boolean isOpen, Boolean animate) {
        if(animate) {
            recipeIngredientExpandArrow.animate().rotation(isOpen ? 0 : 180);
        } else {
            recipeIngredientExpandArrow.setRotation(isOpen ? 0 : 180);
        }
        if(isOpen) {
            recipeIngredientExpandArrow.setTextColor(recipeIngredientExpandArrow.getResources().getColor(R.color.green));
            recipeTitle.setTextColor(recipeTitle.getResources().getColor(R.color.greenDark));
        } else {
            recipeIngredientExpandArrow.setTextColor(recipeIngredientExpandArrow.getResources().getColor(R.color.greyTextLight));
            recipeTitle.setTextColor(recipeTitle.getResources().getColor(R.color.greyTitle));
        }
    }

    @Override
    public void handlePostOnClickEvent(View view, Boolean isOpen, List<TwoLevelExpandableAdapter.DataHolder> itemList, int currentPosition) {
        // The superclass handling runs first, and then the arrow is shown if it was hidden and
        // animated to the new state.
        super.handlePostOnClickEvent(view, isOpen, itemList, currentPosition);
        if(isOpen) {
            recipeIngredientExpandArrow.setVisibility(IconTextView.VISIBLE);
        }
        toggleRecipeTitleColor(isOpen, true);
    }

    public void setIsEditMode(Boolean mode) {
        isEditMode = mode;
    }

    public void setIsOpen(Boolean mode) {
        isOpen = mode;
    }

    @Override
    public void setItem(ShoppingListRecipeTitle item) {
        titleTextBlock = itemView.findViewById(R.id.titleTextBlock);
        shiftingEditModeBlock = itemView.findViewById(R.id.shiftingEditModeBlock);
        expandableArrowWrapper = itemView.findViewById(R.id.expandableArrowWrapper);
        recipeIngredientExpandArrow = itemView.findViewById(R.id.recipeTitleArrowToggle);
        recipeTitle = itemView.findViewById(R.id.recipeTitle);
        recipeTitle.setText(item.getRecipeTitle());
        titleCheckboxWrapper = itemView.findViewById(R.id.titleCheckboxWrapper);
        removeCheckBox = itemView.findViewById(R.id.recipeDeleteCheckBox);
        removeCheckBox.setChecked(item.getIsChecked());
        // The height is read in a posted runnable because it is only known once the view has been
        // laid out. A wrapper 48 pixels tall gives a shift of 64. isEditMode is read when the
        // runnable runs, not when it is posted.
        titleCheckboxWrapper.post(new Runnable() {
            @Override
            public void run() {
                    leftTitleMargin = titleCheckboxWrapper.getHeight() + 16;
                    recipeTitleEditMode(isEditMode, false);
            }
        });
        toggleRecipeEditModeSelected(item.getIsChecked());
        // Applied without animation, because a freshly bound row should take its final look at
        // once.
        toggleRecipeTitleColor(isOpen, false);
    }

    public void toggleRecipeEditModeSelected(Boolean isChecked) {
        int bottom = titleTextBlock.getPaddingBottom();
        int top = titleTextBlock.getPaddingTop();
        int right = titleTextBlock.getPaddingRight();
        int left = titleTextBlock.getPaddingLeft();
        // The grey highlight needs the item to be checked and edit mode to be on; in every other
        // case the block is white.
        if(isChecked && isEditMode) {
            titleTextBlock.setBackgroundColor(titleTextBlock.getResources().getColor(R.color.greyTransparent));
            titleTextBlock.setPadding(left, top, right, bottom);
        } else {
            titleTextBlock.setBackgroundColor(titleTextBlock.getResources().getColor(R.color.white));
            titleTextBlock.setPadding(left, top, right, bottom);
        }
    }
}
