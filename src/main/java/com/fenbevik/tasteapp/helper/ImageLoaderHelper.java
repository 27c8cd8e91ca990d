package com.fenbevik.tasteapp.helper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;

/**
 * Shows remote images through Universal Image Loader.
 */
public class ImageLoaderHelper {

    private final ImageLoader imageLoader;

    public ImageLoaderHelper(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Local sources (file, content, ...) are read by the loader itself and come in one size only;
     * only http(s) images have size variants.
     */
    public static boolean isInterceptableUrl(URL url) {
        String protocol = url.getProtocol();
        return !"http".equals(protocol) && !"https".equals(protocol);
    }

    public void displayImage(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView);
    }
}
