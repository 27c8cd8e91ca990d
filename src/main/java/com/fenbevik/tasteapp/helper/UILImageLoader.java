/*
 * Both methods work on the library's single global ImageLoader, so init must run before any helper
 * from getImageLoader displays an image. init gives that loader memory and disk caching as its
 * default display options.
 */
package com.fenbevik.tasteapp.helper;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Configures the Universal Image Loader singleton (memory and disk cache) once for the app.
 */
public class UILImageLoader {

    public void init(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public ImageLoaderHelper getImageLoader() {
        // Each call returns a new wrapper, but every wrapper shares the same global loader and its
        // caches.
        return new ImageLoaderHelper(ImageLoader.getInstance());
    }
}
