package com.lorrania.foreign.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.lorrania.foreign.R;
import com.lorrania.foreign.wrapper.pair.PositionedItem;

/**
 * One bottom tab: icon and title (selected or normal look) with an unread badge at the top right.
 * The badge is a drag dot: dragged off, it hides and posts event 1 (mark all as read).
 */
public class BottomBarTab extends FrameLayout {

    private final int selectedIcon;
    private final int normalIcon;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView badgeView;
    private int unreadCount;
    private int tabPosition = -1;

    public BottomBarTab(Context context, int selectedIcon, int normalIcon, String title) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        int size = dp(24);
        box.addView(iconView, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        box.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMinWidth(dp(16));
        badgeView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getResources().getColor(R.color.delete_red));
        bg.setCornerRadius(dp(8));
        badgeView.setBackground(bg);
        badgeView.setVisibility(GONE);
        LayoutParams badgeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeLp.leftMargin = dp(20);
        badgeLp.topMargin = dp(2);
        addView(badgeView, badgeLp);
        badgeView.setOnTouchListener(new OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(event.getRawX() - downX);
                        v.setTranslationY(event.getRawY() - downY);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean draggedOff = event.getActionMasked() == MotionEvent.ACTION_UP
                                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > dp(40);
                        v.setTranslationX(0);
                        v.setTranslationY(0);
                        if (draggedOff) {
                            setDragUnreadCount(0);
                            EventBusProvider.post(new PositionedItem<Object>(1, null));
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        setSelected(false);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconView.setImageResource(selected ? selectedIcon : normalIcon);
        titleView.setTextColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.warm_grey_two));
    }

    void setTabPosition(int position) {
        tabPosition = position;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Shows the count on the badge ("99+" above 99); 0 or less hides it.
     */
    public void setDragUnreadCount(int count) {
        unreadCount = Math.max(count, 0);
        if (unreadCount == 0) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            badgeView.setVisibility(VISIBLE);
        }
    }
}
