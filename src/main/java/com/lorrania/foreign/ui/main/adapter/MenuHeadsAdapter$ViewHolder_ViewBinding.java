/*
 * Binds the single letter-icon view of a user row into a MenuHeadsAdapter.ViewHolder and releases
 * it on unbind.
 */
package com.lorrania.foreign.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;

public class MenuHeadsAdapter$ViewHolder_ViewBinding<T extends MenuHeadsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MenuHeadsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the row layout lacks view_letter_icon or it is not a
    // MaterialLetterIcon.
    target.viewLetterIcon = Utils.findRequiredViewAsType(source, R.id.view_letter_icon, "field 'viewLetterIcon'", MaterialLetterIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewLetterIcon = null;

    this.target = null;
  }
}
