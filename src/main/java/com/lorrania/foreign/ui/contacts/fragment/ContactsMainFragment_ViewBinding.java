/*
 * Binds ContactsMainFragment's header bar, tab layout and ViewPager from the inflated view by id.
 * Each lookup throws if the view is missing or has another type. unbind nulls the three fields and
 * drops the target.
 */
package com.lorrania.foreign.ui.contacts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class ContactsMainFragment_ViewBinding<T extends ContactsMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.tablayoutTitle = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'tablayoutTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, and calling it twice is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.tablayoutTitle = null;
    target.viewPager = null;

    // Releases the fragment reference, so the binder keeps no view or fragment alive.
    this.target = null;
  }
}
