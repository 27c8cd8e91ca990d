/*
 * Text view that sets one bundled font from either constructor, loading the font file at most once
 * per process.
 */
package com.fenbevik.tasteapp.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the OpenSans regular font from the app's assets.
 */
public class OpenSansNormalTextView extends TextView {

    /**
     * Static, so all instances share one loaded Typeface; it stays null until the first view is
     * built.
     */
    private static Typeface openSans;

    public OpenSansNormalTextView(Context context) {
        super(context);
        setOpenSans(context);
    }

    public OpenSansNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpenSans(context);
    }

    private void setOpenSans(Context context) {
        if (openSans == null) {
            openSans = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        }
        setTypeface(openSans);
    }
}
