package com.fenbevik.tasteapp.view.presenter.FeaturedRecipeList;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.RecipeFragment;
import com.fenbevik.tasteapp.view.presenter.BasePresenter;

import java.util.List;

public class FeaturedRecipeListPresenter extends BasePresenter {
    public static final int RECIPE_VERTICAL_LIST = 0;
    public static final int RECIPE_HORIZONTAL_SCROLL_LIST = 1;
    public static final int RECIPE_HORIZONTAL_FEATURE_HIGHLIGHTED_LIST = 2;
    FeaturedRecipeListPresenterView presenterView;
    /**
     * Indexed by the type constants, so the order of the layouts must match them.
     */
    int[] featuredRecipeTemplate;
    public FeaturedRecipeListPresenter(FeaturedRecipeListPresenterView presenterView) {
        this.presenterView = presenterView;
        featuredRecipeTemplate = new int[] {
            R.layout.viewholder_item_recipe_list,                           // 0 vertical list
            R.layout.viewholder_item_recipe_horizontal_list,                // 1 horizontal list
            R.layout.viewholder_item_recipe_horizontal_list_highlighted,    // 2 horizontal highlighted list
        };
    }

    /**
     * Nothing to do here; drawing happens in renderFeaturedRecipes.
     */
    @Override
    public void render() {
    }

    public void renderFeaturedRecipes(ViewGroup viewGroup, List<Recipe> recipes, int type) {
        // Highlighted item flag
        Boolean isHighlightedItem = false;

        // Set flag for highlighted item
        if (type == RECIPE_HORIZONTAL_FEATURE_HIGHLIGHTED_LIST) {
            isHighlightedItem = true;
        }

        // Get template
        int templateId = featuredRecipeTemplate[RECIPE_VERTICAL_LIST];
        // In a highlighted list only the first item uses the highlighted layout and the rest use
        // the horizontal layout. Any other type value falls back to the vertical layout.
        if (type == RECIPE_HORIZONTAL_FEATURE_HIGHLIGHTED_LIST || type == RECIPE_HORIZONTAL_SCROLL_LIST) {
            templateId = featuredRecipeTemplate[RECIPE_HORIZONTAL_SCROLL_LIST];
        }

        // Clear featured item container
        viewGroup.removeAllViews();

        // Counts the recipes placed so far; it decides tablet row pairing and which item is
        // highlighted.
        int count = 0;
        // Used only by the tablet vertical layout; the phone branch creates a new row for each
        // item.
        TableRow row = new TableRow(getActivity());
        row.setLayoutParams(
            new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT
            )
        );

        // Iterate through the recipes and add them to the list
        for (final Recipe recipe : recipes) {
            View viewHolder;
            final ImageView thumbnail;
            TextView title;

            // Check if the item is an highlighted one
            if (count == 0 && isHighlightedItem) {
                // Inflated without a parent, so the vertical list sets its layout params
                // explicitly below.
                viewHolder = getActivity().getLayoutInflater().inflate(featuredRecipeTemplate[RECIPE_HORIZONTAL_FEATURE_HIGHLIGHTED_LIST], null, false);
            } else {
                viewHolder = getActivity().getLayoutInflater().inflate(templateId, null, false);
            }

            thumbnail = (ImageView) viewHolder.findViewById(R.id.thumbnail);
            title = (TextView) viewHolder.findViewById(R.id.title);

            // Use a custom loader for view holder image loader
            presenterView.getImageLoader().displayImage(recipe.getImageLarge(), thumbnail);

            title.setText(recipe.getTitle());

            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parcel in the image drawable object with the bundle
                    Bundle bundle = new Bundle();
                    bundle.putString("recipeId", recipe.getGuid());
                    // The key names are what RecipeFragment receives in its arguments. The bitmap
                    // is taken from the thumbnail at click time, once its image has loaded.
                    if (thumbnail.getDrawable() instanceof BitmapDrawable) {
                        bundle.putParcelable("recipeImage", ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
                    }

                    // Go to the recipe view
                    Fragment fragment = new RecipeFragment();
                    fragment.setArguments(bundle);

                    // Jump to recipe view
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).replaceFragmentContent(fragment);
                    }
                }
            });

            // Determine layout by list type
            if (type == RECIPE_VERTICAL_LIST) {
                // Resize the viewholder when adding weight
                viewHolder.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f)
                );

                // Two items per row on tablets. For example, 5 recipes give rows of 2, 2 and 1,
                // where the last half-filled row is added by the count check. An empty list adds
                // no rows.
                if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                    // Two items per row on tablets
                    if (count % 2 == 0) {
                        // Layout elements
                        row.addView(viewHolder);

                        // Add the half-filled row if this is the last element
                        if (count >= recipes.size() - 1) {
                            viewGroup.addView(row);
                        }
                    } else {
                        // Layout elements
                        row.addView(viewHolder);

                        // Add row to featured item container
                        viewGroup.addView(row);

                        // Create a new TableRow
                        row = new TableRow(getActivity());
                        // Replaces the filled row so the next pair starts in a new one.
                        row.setLayoutParams(
                            new TableRow.LayoutParams(
                                    TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            )
                        );
                    }
                } else {
                    // Create a new TableRow
                    row = new TableRow(getActivity());
                    row.setLayoutParams(
                        new TableRow.LayoutParams(
                                TableRow.LayoutParams.MATCH_PARENT,
                                TableRow.LayoutParams.WRAP_CONTENT
                        )
                    );

                    // Layout elements
                    row.addView(viewHolder);

                    // Add row to featured item container
                    viewGroup.addView(row);
                }
            } else {
                // Add the items to the container
                viewGroup.addView(viewHolder);
            }

            // Increment the item count
            count++;
        }
    }

    @Override
    public Activity getActivity() {
        return presenterView.getActivity();
    }
}
