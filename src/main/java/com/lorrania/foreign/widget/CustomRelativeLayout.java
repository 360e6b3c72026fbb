/*
 * Reports height changes of this layout as keyboard show and hide events. onSizeChanged compares
 * the new height with the old one. A shrink is taken as the keyboard appearing, and a growth or an
 * equal height as it going away. The height difference is passed on as the keyboard height.
 */
package com.lorrania.foreign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    private static final String TAG = "KeyboardLayoutTAG";
    private boolean mShowKeyboard = false;
    private onSizeChangedListener mChangedListener;
    private int keyBoardHeight = 0;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first sizing, where the old size is 0, and runs only when a listener is set.
        if(mChangedListener != null && oldw != 0 && oldh != 0){
            // Example: a height going from 1800 to 1000 reports true and 800, and going back
            // reports false and 800. A width-only change reports false and 0.
            if(h<oldh){
                mShowKeyboard = true;
                keyBoardHeight = oldh - h;
            }else{
                mShowKeyboard = false;
                keyBoardHeight = h - oldh;
            }

            mChangedListener.onChanged(mShowKeyboard, keyBoardHeight);
        }

    }

    public void setOnSizeChangedListener(onSizeChangedListener listener){
        this.mChangedListener = listener;
    }
    public interface onSizeChangedListener{
        public void onChanged(boolean showState, int keyboardHeight);
    }

}
