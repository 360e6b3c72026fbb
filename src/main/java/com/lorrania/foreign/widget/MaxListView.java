/*
 * ListView with an optional height cap set in code. onMeasure turns maxHeight into an AT_MOST
 * height spec before normal measuring, so the list wraps its rows up to that height.
 */
package com.lorrania.foreign.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxListView extends ListView {
    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Pixels; the default 0 keeps the parent's spec.
     */
    private int maxHeight;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = heightSpec;

        // Example: with maxHeight 600 and a parent spec of EXACTLY 1000, the list is measured at
        // most 600 high.
        if (maxHeight > 0) {
            h = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, h);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
