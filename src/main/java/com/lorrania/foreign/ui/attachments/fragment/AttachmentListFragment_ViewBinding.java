/*
 * Binds the list fragment's RecyclerView and empty view from an inflated layout, and clears them
 * again when unbinding. The constructor looks up both ids in the source view and stores them in
 * the target's fields. unbind sets those fields and its own target reference to null.
 */
package com.lorrania.foreign.ui.attachments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;

public class AttachmentListFragment_ViewBinding<T extends AttachmentListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AttachmentListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required: an id missing from the layout makes this lookup throw, with the
    // field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once. A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
