/*
 * Binds a Collection to a list row: an optional thumbnail, the title and a recipe count, plus a
 * click that opens that collection's recipe list. The activity and image loader arrive through
 * setters after construction, and setItem and the click handler read them.
 */
package com.fenbevik.tasteapp.view.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.CollectionRecipeListFragment;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.model.Collection;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

public class CollectionListViewHolder extends ViewHolderWithSetter<Collection> {
    /**
     * activity must be set before a row is clicked. imageLoader may stay null, in which case no
     * thumbnail is loaded.
     */
    private MainActivity activity;
    private ImageLoaderHelper imageLoader;

    public CollectionListViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Opens the collection by giving a new CollectionRecipeListFragment the id under
     * "collectionId" and swapping it in through the activity.
     */
    private void goToClickedCollection(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("collectionId", id);
        CollectionRecipeListFragment fragment = new CollectionRecipeListFragment();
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
    public void setItem(final Collection input) {
        ImageView thumbnail;
        TextView title;
        TextView recipeCount;

        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        recipeCount = (TextView) itemView.findViewById(R.id.recipeCount);


        /*
         * Loading Thumbnail
         * */
        if (imageLoader != null && input.getImages().getM() != null)
            imageLoader.displayImage(input.getImages().getM(), thumbnail);
        /*
         * Loading Title
         * */
        title.setText(input.getTitle());
        // For example, a count of 12 shows "12 recipes".
        recipeCount.setText(input.getRecipeCount() + " recipes");


        /*
         * On click of a collection show its recipe list
         * */
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a recycled row always opens the
                // collection it currently shows.
                goToClickedCollection(input.getDbId());
            }
        });
    }
}
