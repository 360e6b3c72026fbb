/*
 * Binds ContactsListFragment's sidebar recycler and no-data view by id. unbind nulls both and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.lorrania.foreign.ui.contacts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;

import me.yokeyword.indexablerv.RecyclerViewSidebar;

public class ContactsListFragment_ViewBinding<T extends ContactsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.recy, "field 'indexableLayout'", RecyclerViewSidebar.class);
    // Bound as a plain View, because the fragment only toggles its visibility and looks up a child
    // text view.
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indexableLayout = null;
    target.noDataView = null;

    this.target = null;
  }
}
