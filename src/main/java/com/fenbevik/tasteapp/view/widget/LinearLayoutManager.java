package com.fenbevik.tasteapp.view.widget;

import android.content.Context;

/**
 * Layout manager for wrap-content lists nested in a ScrollView with nested scrolling off; the
 * support RecyclerView measures such lists itself.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
