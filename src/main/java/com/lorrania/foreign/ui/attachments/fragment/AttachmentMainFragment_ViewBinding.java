/*
 * Binds three required views from a fragment's root view into an AttachmentMainFragment's header,
 * tab layout and pager fields, and clears them again on unbind. The constructor fills the fields
 * as soon as it runs, so the source view must already be inflated. Unbind works once only: it
 * clears the target, so a second call throws.
 */
package com.lorrania.foreign.ui.attachments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class AttachmentMainFragment_ViewBinding<T extends AttachmentMainFragment> implements Unbinder
{
  protected T target;

  @UiThread
  public AttachmentMainFragment_ViewBinding(T target, View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.tablayoutTitle = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'tablayoutTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.tablayoutTitle = null;
    target.viewPager = null;

    this.target = null;
  }
}
