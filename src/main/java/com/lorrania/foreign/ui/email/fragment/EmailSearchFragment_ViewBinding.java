/*
 * Copies the search list view from the inflated layout into the fragment's recy field when
 * constructed, and clears that field again on unbind.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;

public class EmailSearchFragment_ViewBinding<T extends EmailSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EmailSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recy = null;

    this.target = null;
  }
}
