package com.fenbevik.tasteapp.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Hides an item above a list as the list scrolls down and brings it back as it scrolls up.
 * onMoved follows the scroll with an offset kept between 0 and the threshold; when the scroll
 * stops, an item moved more than half way is hidden (onHide), otherwise shown (onShow).
 */
public abstract class RecyclerViewOnScrollHideItemListener extends RecyclerView.OnScrollListener {

    private final int hideThreshold;
    private int offset = 0;

    public RecyclerViewOnScrollHideItemListener(Context context, int hideThreshold) {
        this.hideThreshold = hideThreshold;
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onMoved(int distance);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int newOffset = Math.max(0, Math.min(hideThreshold, offset + dy));
        if (newOffset != offset) {
            offset = newOffset;
            onMoved(offset);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (offset > hideThreshold / 2) {
                offset = hideThreshold;
                onHide();
            } else {
                offset = 0;
                onShow();
            }
        }
    }
}
