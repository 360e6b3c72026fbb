package com.lorrania.foreign.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.ScrollView;

/**
 * The drawer's ScrollView: it draws a dark scrim over the system-window insets (the status bar
 * area) that it is laid out under.
 */
public class ScrimInsetsScrollView extends ScrollView {

    private int insetTop;

    public ScrimInsetsScrollView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public ScrimInsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        insetTop = insets.getSystemWindowInsetTop();
        invalidate();
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (insetTop > 0) {
            canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            canvas.clipRect(0, 0, getWidth(), insetTop);
            canvas.drawColor(Color.argb(0x44, 0, 0, 0));
            canvas.restore();
        }
    }
}
