/*
 * DrawerLayout whose interception depends on where a touch starts and how horizontal the latest
 * move is, leaving mostly vertical drags to its children.
 */
package com.lorrania.foreign.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class MyDrawLayout extends DrawerLayout{

	private float currX , currY;
	private float downX , downY;
	private float distance;
	private float moveY;

	public MyDrawLayout(Context context) {
		super(context);
	}

	public MyDrawLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyDrawLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * A touch that starts on the content child (no layout gravity) is left fully to DrawerLayout.
	 * Otherwise the event is not intercepted unless horizontal travel beats vertical travel by at
	 * least 3 px.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean allow = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			View content = getChild((int) downX, (int) downY);
			// 按在内容页上时，直接交给 DrawerLayout 处理
			if (content != null && isContentView(content)) {
				allow = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			currX = ev.getX();
			currY = ev.getY();
			moveY = Math.abs(currY -downY);
			// Horizontal minus vertical travel: a move of 10 px across and 8 px down gives 2,
			// below 3, so the event is not intercepted.
			distance = Math.abs(currX - downX) - moveY;
			break;
		default:
			break;
		}
		// Called before the decision, so DrawerLayout's own drag tracking sees every event, even
		// ones this method then declines.
		boolean superIntercepts = super.onInterceptTouchEvent(ev);
		if(!allow){
			// 横向滑动不明显时不拦截
			if(distance < 3){
				return false;
			}
		}else {
			return  superIntercepts;
		}
		return superIntercepts;

	}

	/**
	 * Scans from the last child, which is drawn on top, so overlapping children resolve to the
	 * topmost one under the point; returns null if none contains it.
	 */
	private View getChild(int x , int y){
		int count = getChildCount();
		for(int i=count-1;i>=0; i--){
			View child = getChildAt(i);
			if(x >= child.getLeft() && x< child.getRight() &&
					y >= child.getTop() && y< child.getBottom()){
				return  child;
			}
		}
		return null;
	}

	/**
	 * Drawer children carry a layout gravity such as START; the content child has none.
	 */
	private boolean isContentView(View content){
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		return params.gravity == Gravity.NO_GRAVITY;
	}
}
