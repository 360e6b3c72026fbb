/*
 * Connects FileListByCategoryActivity's five view fields to views found in the inflated layout and
 * clears them again on unbind, which the activity triggers from onDestroy through its Unbinder.
 */
package com.lorrania.foreign.widget.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class FileListByCategoryActivity_ViewBinding<T extends FileListByCategoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FileListByCategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.lvFileList = Utils.findRequiredViewAsType(source, R.id.lv_file_list, "field 'lvFileList'", ListView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.selFileNumSize = Utils.findRequiredViewAsType(source, R.id.sel_file_numSize, "field 'selFileNumSize'", TextView.class);
    target.selFileSend = Utils.findRequiredViewAsType(source, R.id.sel_file_send, "field 'selFileSend'", TextView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so the activity must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvFileList = null;
    target.headerBar = null;
    target.selFileNumSize = null;
    target.selFileSend = null;
    target.bottomContainer = null;

    // Dropping target marks these bindings as cleared.
    this.target = null;
  }
}
