/*
 * Binds a Recipe to a list row: a thumbnail through the injected loader, a title with optional
 * search highlighting, a favourite icon and click handling. The caller configures the holder
 * through setters (activity, loader, edit mode, click mode, checked state, favourite flag, search
 * text) before setItem reads them. In edit mode a tap either toggles the row's checkbox and
 * highlight or opens the recipe, depending on clickItemChecked. Outside edit mode a tap always
 * opens the recipe fragment by its guid.
 */
package com.fenbevik.tasteapp.view.holder;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.RecipeFragment;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

import java.text.Normalizer;

public class RecipeListViewHolder extends ViewHolderWithSetter<Recipe> {
    /**
     * Assigned only during an edit-mode bind, so it is null until the first such bind.
     */
    public CheckBox checkbox;
    ImageView thumbnail;
    TextView title;
    ImageView favouritedIcon;
    private MainActivity activity;
    private ImageLoaderHelper imageLoader;
    /**
     * Unboxed in setItem, so it must be set before binding. clickItemChecked and isFavourited are
     * null-checked and may stay unset.
     */
    private Boolean editModeEnabled;
    private Boolean clickItemChecked;
    private String searchText;
    private Boolean isChecked = false;
    private Boolean isFavourited;

    public RecipeListViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Opens the recipe viewer with the recipe guid under "recipeId"; activity must be set first.
     */
    private void goToClickedRecipe(String recipeId) {
        Bundle bundle = new Bundle();
        bundle.putString("recipeId", recipeId);

        Fragment fragment = new RecipeFragment();
        fragment.setArguments(bundle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.replaceFragmentContent(fragment);
        } else {
            activity.replaceFragmentContent(fragment);

        }
    }

    /**
     * A checked row gets the light yellow background. The transparent branch clears the color that
     * a recycled row may still carry.
     */
    private void highLightCheckBoxes(Boolean myCheck) {
        if (myCheck) {
            itemView.setBackgroundColor(activity.getResources().getColor(R.color.yellowLight));
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns the plain text when search is null, empty or never found; otherwise returns a
     * SpannableString with every match colored black. Matching ignores case and accents in the
     * title, but the search term is only lowercased.
     */
    public static CharSequence highlightText(String search, String originalText) {
        CharSequence result = originalText;

        if (search != null && !search.equalsIgnoreCase("")) {
            // ignore case and accents in the text
            String normalizedText =
                    Normalizer.normalize(originalText, Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                            .toLowerCase();

            int start = normalizedText.indexOf(search.toLowerCase());

            if (start >= 0) {
                Spannable spannable = new SpannableString(originalText); // this is a new reference
                int end;
                // For example, searching "cafe" in "Café Crème Café" normalizes the title to "cafe
                // creme cafe". That matches at 0 and 11 and gives spans 0 to 4 and 11 to 15.
                while (start >= 0) {
                    // the text we use for searching is a normalized version,
                    // so clamp the indexes to the length of the original input text
                    start = Math.min(start, originalText.length());
                    end = start + search.length();
                    end = Math.min(end, originalText.length());
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The next search starts at end, so matches never overlap, and the loop stops
                    // once indexOf returns -1.
                    start = normalizedText.indexOf(search.toLowerCase(), end);
                }
                result = spannable;
            }
        }
        return result;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void setClickItemChecked(Boolean clickToCheck) {
        clickItemChecked = clickToCheck;
    }

    public void setEditModeEnabled(Boolean editMode) {
        this.editModeEnabled = editMode;
    }

    public void setImageLoader(ImageLoaderHelper imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setIsChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setIsFavourited(Boolean isFavourited) {
        this.isFavourited = isFavourited;
    }

    @Override
    public void setItem(final Recipe input) {
        // Views are looked up on each bind and kept in the fields. imageLoader must already be
        // set, since it is called without a check.
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        favouritedIcon = (ImageView) itemView.findViewById(R.id.favouritedIcon);

        /*
         * Loading Thumbnail
         * */
        imageLoader.displayImage(input.getImageLarge(), thumbnail);

        /*
         * Loading Title
         * */
        if (!TextUtils.isEmpty(searchText) && searchText != null && searchText.length() > 0) {

            // When searchText is empty, the plain title is set instead, which also drops any spans
            // left from an earlier bind.
            title.setText(highlightText(searchText, input.getTitle()));
        } else
            title.setText(input.getTitle());

        /*
         * Toggling Favourite Icon
         * */
        if (favouritedIcon != null) {
            // A null flag counts as not favourited, and the icon is toggled only when the layout
            // contains one.
            if (isFavourited != null && isFavourited) {
                favouritedIcon.setVisibility(View.VISIBLE);
            } else {
                favouritedIcon.setVisibility(View.GONE);
            }
        }
        /*
         * If Edit mode (for adding and deleting recipes) On show a checkbox view
         * */
        if (editModeEnabled) {
            // The checkbox state and background come from isChecked, so the caller sets it for
            // each position before binding.
            checkbox = (CheckBox) itemView.findViewById(R.id.recipeDeleteCheckBox);
            checkbox.setChecked(isChecked);
            highLightCheckBoxes(isChecked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With clickItemChecked true, a tap toggles the checkbox through performClick
                    // and recolors the row from its new state; otherwise the tap opens the recipe.
                    if (clickItemChecked != null && clickItemChecked) {
                        checkbox.performClick();
                        highLightCheckBoxes(checkbox.isChecked());
                    } else
                        goToClickedRecipe(input.getGuid());
                }
            });
        }

    /*
     * On click of a recipe show the recipe viewer
     * */
        else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind, so a recycled row opens the recipe
                    // it currently shows.
                    goToClickedRecipe(input.getGuid());
                }
            });
        }

    }

    /**
     * Read in setItem, so it has to be set before binding; null or empty shows titles without
     * highlighting.
     */
    public void setSearchText(String inputText) {
        this.searchText = inputText;
    }


}
