/*
 * Shows a list of image URLs as ViewPager pages, each an ImageView that fills a vertical
 * LinearLayout and is loaded through the app's image loader. destroy drops the activity and
 * empties the list. After that, getCount and instantiateItem would throw, so destroy belongs only
 * after the pager has stopped using this adapter.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbevik.tasteapp.TasteAppApplication;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;

import java.util.List;

public class ImageCarouselAdapter extends PagerAdapter {
    private Activity activity;
    private List<String> imageList;

    public ImageCarouselAdapter(Activity activity, List<String> imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    public void destroy(){
        this.activity = null;
        // This clears the caller's own list, which the constructor stored without copying.
        this.imageList.clear();
        this.imageList = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView = new ImageView(activity);
        String imageUrl = imageList.get(position);
        // Looked up for each new page from the application component, so the activity's
        // application must be a TasteAppApplication.
        ImageLoaderHelper imageLoader = ((TasteAppApplication)activity.getApplicationContext()).getApplicationComponent().imageLoader();
        imageLoader.displayImage(imageUrl, imageView);
        // FILL_PARENT is the older name of MATCH_PARENT and has the same value.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        layout.addView(imageView);

        container.addView(layout);

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The LinearLayout returned by instantiateItem is itself the page view, so an identity
        // check is enough.
        return view == object;
    }
}
