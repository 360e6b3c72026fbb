/*
 * Connects an EmailMainPagerFragment's pager, header bar, floating button and image fields to
 * views in the inflated layout, and sends debounced clicks on the button to the fragment's
 * onClick. unbind clears those fields and the button's listener and may run only once.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.NonSwipeableViewPager;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class EmailMainPagerFragment_ViewBinding<T extends EmailMainPagerFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target so unbind can remove the click listener after the target's mFab
   * field is cleared.
   */
  private View fabView;

  @UiThread
  public EmailMainPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'mHeaderBar'", TitleHeaderBar.class);
    // Throws if the id is missing or the view is not a FloatingActionButton, so a mismatched
    // layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onClick'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imv_anim = Utils.findRequiredViewAsType(source, R.id.imv_anim, "field 'imv_anim'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mHeaderBar = null;
    target.mFab = null;
    target.imv_anim = null;

    fabView.setOnClickListener(null);
    fabView = null;

    this.target = null;
  }
}
