/*
 * Binds FeedBackFragment's title bar and text field in the constructor and nulls them on unbind.
 * Both views are required, so a layout missing either id fails at construction.
 */
package com.lorrania.foreign.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class FeedBackFragment_ViewBinding<T extends FeedBackFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.edit = null;

    this.target = null;
  }
}
