/*
 * Finds the three views of a folder row by id and writes them into a
 * MenuFoldersAdapter.ViewHolder, keeping that holder in target; unbind later nulls those fields
 * again.
 */
package com.lorrania.foreign.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;

public class MenuFoldersAdapter$ViewHolder_ViewBinding<T extends MenuFoldersAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MenuFoldersAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time, naming the quoted field, if the row layout lacks this id or the view is
    // not of the requested type.
    target.imvFolderName = Utils.findRequiredViewAsType(source, R.id.imv_folder_name, "field 'imvFolderName'", ImageView.class);
    target.msgTag = Utils.findRequiredViewAsType(source, R.id.msgTag, "field 'msgTag'", TextView.class);
    target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imvFolderName = null;
    target.msgTag = null;
    target.tvFolderName = null;

    this.target = null;
  }
}
