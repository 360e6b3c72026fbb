/*
 * Binds the RecyclerViewSidebar with id recy in the fragment's view to its indexableLayout field;
 * findRequiredViewAsType throws if that view is missing or of another type. unbind clears the
 * field and the target, and a second call throws IllegalStateException.
 */
package com.lorrania.foreign.ui.contacts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;

import me.yokeyword.indexablerv.RecyclerViewSidebar;

public class ContactsSelListFragment_ViewBinding<T extends ContactsSelListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsSelListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.recy, "field 'indexableLayout'", RecyclerViewSidebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indexableLayout = null;

    this.target = null;
  }
}
