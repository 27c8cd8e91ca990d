package com.fenbevik.tasteapp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A section whose last child is the part that collapses; the children before it always show.
 */
public class ExpandableLayout extends LinearLayout {

    private boolean expand = true;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setVisibility(expand ? VISIBLE : GONE);
        }
    }

    public void toggle() {
        setExpand(!expand);
    }
}
