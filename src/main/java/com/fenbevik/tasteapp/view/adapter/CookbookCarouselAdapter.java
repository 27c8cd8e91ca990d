/*
 * Pages through a list of Cookbook items in a ViewPager. instantiateItem inflates a page, loads
 * the cookbook's image and sets its title and recipe count. A click on the page opens a
 * CookbookViewFragment for that cookbook's slug through MainActivity. On devices where the
 * isTablet resource is true, each page takes half the pager width. The page view is also the key
 * object, so destroyItem and isViewFromObject cast it to RelativeLayout, and the layout's root
 * must be one.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.CookbookViewFragment;
import com.fenbevik.tasteapp.helper.DpiUtils;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.model.Cookbook;

import java.util.List;

public class CookbookCarouselAdapter extends PagerAdapter {

    Context context;

    ImageLoaderHelper imageLoader;
    List<Cookbook> cookbooks;
    LayoutInflater layoutInflater;

    double screenSize = 0;

    public CookbookCarouselAdapter(Context context, List<Cookbook> cookbooks, ImageLoaderHelper imageLoader)
    {
        this.context = context;
        this.cookbooks = cookbooks;
        this.imageLoader = imageLoader;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //initiate screenSize
        screenSize = DpiUtils.getScreenSize(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so removing it detaches that page.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return cookbooks.size();
    }

    @Override
    public float getPageWidth(int position) {
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        // The base PagerAdapter returns 1.0, a full page, so tablets get 0.5 and two pages fit
        // side by side.
        return isTablet ? super.getPageWidth(position) / 2 : super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //LAYOUT
        View itemView = layoutInflater.inflate(R.layout.row_cookbook_carousel, container, false);
        //Get current cookbook item
        final Cookbook cookbook = cookbooks.get(position);

        //Get views
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        final TextView title = (TextView) itemView.findViewById(R.id.title);
        final TextView recipeCount = (TextView) itemView.findViewById(R.id.numOfRecipes);

        //Get stuff for cookbook
        String mainImg = cookbook.getImages().getOg();
        //Load image
        imageLoader.displayImage(mainImg,imageView);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.getHeight();
            }
        });
        //Set title
        title.setText(cookbook.getTitle());
        //Set recipe count
        recipeCount.setText(cookbook.getRecipeCount() + " recipes");

        //Set click listener for launching cookbook view
        itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Get slug
                String slug = cookbook.getSlug();
                //Set data
                Bundle bundle = new Bundle();
                // CookbookViewFragment gets the slug under this key in its arguments.
                bundle.putString("cookbookSlug", slug);
                //Launch cookbook view
                Fragment cookbookFragment = new CookbookViewFragment();
                // Arguments are attached before the fragment is handed to replaceFragmentContent,
                // and that call needs the context to be a MainActivity.
                cookbookFragment.setArguments(bundle);
                ((MainActivity)context).replaceFragmentContent(cookbookFragment);
            }
        });

        //Add view and return it
        container.addView(itemView);
        // The view is both added to the container and returned as the key object that
        // isViewFromObject compares.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity; a page root that is not a RelativeLayout makes this cast throw.
        return view == ((RelativeLayout)object);
    }
}
