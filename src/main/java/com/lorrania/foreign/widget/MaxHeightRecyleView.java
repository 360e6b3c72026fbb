/*
 * RecyclerView whose height can be capped in code. onMeasure replaces the parent's height spec
 * with an AT_MOST spec of maxHeight, so the list grows with its content up to that cap.
 */
package com.lorrania.foreign.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MaxHeightRecyleView extends RecyclerView {
    public MaxHeightRecyleView(Context context) {
        super(context);
    }

    public MaxHeightRecyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pixels, as used by measure specs; 0 or less means no cap.
     */
    private int maxHeight;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = heightSpec;

        if (maxHeight > 0) {
            h = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, h);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Takes effect on the next measure pass; this setter does not request a layout.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
