package com.lorrania.foreign.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTab of equal width. The first tab added starts selected.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;
    private boolean visible = true;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tab.getTabPosition();
                if (position == currentPosition) {
                    if (listener != null) listener.onTabReselected(position);
                    return;
                }
                int pre = currentPosition;
                currentPosition = position;
                tabs.get(pre).setSelected(false);
                tab.setSelected(true);
                if (listener != null) {
                    listener.onTabSelected(position, pre);
                    listener.onTabUnselected(pre);
                }
            }
        });
        tab.setSelected(tabs.size() == currentPosition);
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public BottomBarTab getItem(int index) {
        return index < tabs.size() ? tabs.get(index) : null;
    }

    public void hide(boolean anim) {
        toggle(false, anim);
    }

    public void show() {
        toggle(true, true);
    }

    private void toggle(boolean show, boolean anim) {
        if (visible == show) return;
        visible = show;
        float y = show ? 0 : getHeight();
        if (anim) {
            animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200).translationY(y);
        } else {
            setTranslationY(y);
        }
    }
}
