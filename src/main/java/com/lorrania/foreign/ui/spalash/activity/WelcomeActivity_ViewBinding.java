/*
 * Binds WelcomeActivity's entry image field for ButterKnife and clears it on unbind(). The lookup
 * throws if iv_entry is missing or is not an ImageView, and a second unbind() throws because
 * target is already null.
 */
package com.lorrania.foreign.ui.spalash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIVEntry = Utils.findRequiredViewAsType(source, R.id.iv_entry, "field 'mIVEntry'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIVEntry = null;

    this.target = null;
  }
}
