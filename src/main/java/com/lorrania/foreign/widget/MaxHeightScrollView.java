/*
 * ScrollView whose height is capped by the maxHeight XML attribute, read once in the constructor.
 * onMeasure swaps the height spec for an AT_MOST spec of that value. Short content therefore
 * wraps, and longer content scrolls within the cap.
 */
package com.lorrania.foreign.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lorrania.foreign.R;

public class MaxHeightScrollView extends ScrollView {

    private float maxHeight;

    /**
     * There is no code-only constructor, so the cap can come only from attributes and styles.
     */
    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads the maxHeight attribute. The default is 0, which means no cap. recycle runs even
        // if reading fails.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView, defStyle,
                R.style.MaxHeightScrollView);

        try {
            maxHeight = styledAttributes.getDimension(R.styleable.MaxHeightScrollView_maxHeight, 0);
        } finally {
            styledAttributes.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = heightSpec;

        if (maxHeight > 0) {
            // The float dimension is truncated to whole pixels, e.g. 200.7 becomes 200. AT_MOST
            // also replaces an EXACTLY spec, so a fixed height above the cap is lowered.
            h = MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, h);
    }

}
