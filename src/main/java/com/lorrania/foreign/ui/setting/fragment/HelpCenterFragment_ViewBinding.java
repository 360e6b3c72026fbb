/*
 * Looks up the required header_bar and recy views in the source view and stores them in the
 * fragment. On unbind it nulls them and the target, so a second unbind throws.
 */
package com.lorrania.foreign.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class HelpCenterFragment_ViewBinding<T extends HelpCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HelpCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has the wrong type.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.recy = null;

    this.target = null;
  }
}
