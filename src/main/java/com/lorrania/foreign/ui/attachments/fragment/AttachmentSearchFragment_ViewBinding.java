/*
 * Binds the search fragment's RecyclerView field from its root view when constructed and nulls it
 * on unbind. A second unbind throws because the target has already been cleared.
 */
package com.lorrania.foreign.ui.attachments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;

public class AttachmentSearchFragment_ViewBinding<T extends AttachmentSearchFragment> implements Unbinder
{
  protected T target;

  @UiThread
  public AttachmentSearchFragment_ViewBinding(T target, View source)
  {
    this.target = target;

    // Throws if the recyclerView id is missing or is not a RecyclerView.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recy = null;

    this.target = null;
  }
}
