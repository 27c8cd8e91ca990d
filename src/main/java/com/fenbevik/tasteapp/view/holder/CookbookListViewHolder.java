/*
 * Binds a Cookbook to a list row: an optional thumbnail, the title and a recipe count, plus a
 * click that opens the cookbook viewer by slug. The row's bottom padding depends on whether it is
 * the last row, which is decided from itemTotalSize and the layout position. So setItemTotalSize,
 * setActivity and setImageLoader are expected to be called before setItem runs or the row is
 * clicked.
 */
package com.fenbevik.tasteapp.view.holder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.CookbookViewFragment;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

public class CookbookListViewHolder extends ViewHolderWithSetter<Cookbook> {
    private MainActivity activity;
    private ImageLoaderHelper imageLoader;
    /**
     * Must be set through setItemTotalSize before setItem, since it decides which position counts
     * as the last row.
     */
    private int itemTotalSize;
    /**
     * The padding from the inflated layout, captured once so that a recycled holder that was last
     * can be given its normal padding back.
     */
    private final int bottomPadding;

    public CookbookListViewHolder(View itemView) {
        super(itemView);
        bottomPadding = itemView.getPaddingBottom();
    }

    /**
     * Passes the slug under "cookbookSlug" to a new CookbookViewFragment. activity must be set
     * before a row is clicked.
     */
    private void goToClickedCookbook(String slug) {
        Bundle bundle = new Bundle();
        bundle.putString("cookbookSlug", slug);
        Fragment fragment = new CookbookViewFragment();
        fragment.setArguments(bundle);
        activity.replaceFragmentContent(fragment);
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void setImageLoader(ImageLoaderHelper imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void setItem(final Cookbook input) {
        // The last row gets activity_vertical_margin as bottom padding, e.g. with 5 items that is
        // position 4; other rows get back their own. With the default size 0 the target is -1,
        // which never matches.
        if(getLayoutPosition() == itemTotalSize -1){
            itemView.setPadding( itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), (int) itemView.getResources().getDimension(R.dimen.activity_vertical_margin));
        } else {
            itemView.setPadding( itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), bottomPadding);
        }

        ImageView thumbnail;
        TextView title;
        TextView cookbookTotalRecipes;

        // When no thumbnail is loaded below, the ImageView keeps whatever image it showed for a
        // previous item.
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        cookbookTotalRecipes = (TextView) itemView.findViewById(R.id.totalRecipes);


        /*
         * Loading Thumbnail
         * */
        if (imageLoader != null && input.getImages() != null && input.getImages().getM() != null)
            imageLoader.displayImage(input.getImages().getM(), thumbnail);
        /*
         * Loading Title
         * */
        title.setText(input.getTitle());
        // For example, a count of 3 shows "3 recipes".
        cookbookTotalRecipes.setText(input.getRecipeCount() + " recipes");


        /*
         * On click of a cookbook show the cookbook viewer
         * */
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a recycled row always opens the
                // cookbook it currently shows.
                goToClickedCookbook(input.getSlug());
            }
        });
    }

    /**
     * Sets the row count used for the last-row test; for example, 5 makes position 4 the row with
     * the larger bottom padding.
     */
    public void setItemTotalSize(int itemTotalSize) {
        this.itemTotalSize = itemTotalSize;
    }
}
