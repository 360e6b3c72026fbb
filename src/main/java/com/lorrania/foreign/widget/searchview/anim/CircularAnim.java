/*
 * Shows or hides a view with a circular reveal centred on another view's centre, then notifies an
 * optional listener. show and hide share one private method: before Lollipop it just switches
 * visibility and calls the listener at once; otherwise it locates both views in window
 * coordinates, sizes a covering radius, and runs a 200 ms decelerating animator. The listener
 * field is read when each animation ends.
 */
package com.lorrania.foreign.widget.searchview.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class CircularAnim {
	private AnimListener mListener;

	public static final long DURATION = 200;

	@SuppressLint("NewApi")
	private void actionOtherVisible(final boolean show,
			final View handleView, final View animView) {
		if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (show) {
				animView.setVisibility(View.VISIBLE);
				if (mListener != null) {
					mListener.onShowAnimationEnd();
				}
			} else {
				animView.setVisibility(View.GONE);
				if (mListener != null) {
					mListener.onHideAnimationEnd();
				}
			}
		}  else {
			int[] location1 = new int[2];
			handleView.getLocationInWindow(location1);
			int x1 = location1[0] + handleView.getWidth() / 2;
			int y1 = location1[1] + handleView.getHeight() / 2;

			int[] location2 = new int[2];
			animView.getLocationInWindow(location2);
			int x2 = location2[0] + animView.getWidth() / 2;
			int y2 = location2[1] + animView.getHeight() / 2;

			// reveal radius reaches the far side of animView from the handle's center
			int w;
			int h;
			// Example: handle centre x1=100 and animView left 50, width 300 give x2=200, so
			// w=50+300-100=250, the distance to animView's far right edge.
			if (x1 < x2) {
				w = location2[0] + animView.getWidth() - x1;
			} else {
				w = x1 - location2[0];
			}
			if (y1 < y2) {
				h = location2[1] + animView.getHeight() - y1;
			} else {
				h = y1 - location2[1];
			}
			float r = (float) Math.sqrt(w * w + h * h);

			float startRadius = 0;
			float endRadius = r;
			if (!show) {
				startRadius = r;
				endRadius = 0;
			}

			// The reveal centre is converted from window coordinates to animView's own coordinates
			// by subtracting its left and top.
			Animator anim = ViewAnimationUtils.createCircularReveal(animView, x1 - location2[0], y1 - location2[1], startRadius, endRadius);
			// Made visible before starting so a show reveal is seen growing, and a hide keeps the
			// view on screen until the end callback.
			animView.setVisibility(View.VISIBLE);
			anim.setDuration(DURATION);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if (show) {
						animView.setVisibility(View.VISIBLE);
						if (mListener != null) {
							mListener.onShowAnimationEnd();
						}
					} else {
						// Hide removes the view only after the shrinking circle finishes.
						animView.setVisibility(View.GONE);
						if (mListener != null) {
							mListener.onHideAnimationEnd();
						}
					}
				}
			});
			anim.start();
		}
	}

	public void show(View handleView, View animView) {
		this.actionOtherVisible(true, handleView, animView);
	}

	public void hide(View handleView, View animView) {
		this.actionOtherVisible(false, handleView, animView);
	}

	public void setAnimListener(AnimListener listener) {
		this.mListener = listener;
	}
	
	public static interface AnimListener {
		public void onHideAnimationEnd();
		public void onShowAnimationEnd();
	}
}
