/*
 * Binds the header bar and the list of a MailTypeFragment into its fields by id, and clears them
 * again in unbind.
 */
package com.lorrania.foreign.ui.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class MailTypeFragment_ViewBinding<T extends MailTypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MailTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'mHeaderBar'", TitleHeaderBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null; both fields are nulled so the
    // destroyed views can be freed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderBar = null;
    target.rvList = null;

    this.target = null;
  }
}
