/*
 * Binds ContactsEidtFragment's header bar, letter icon and two edit texts from the inflated view
 * by id, and casts each to its declared type. unbind nulls those fields and drops the target
 * reference. That cleared target is what makes any later unbind call fail.
 */
package com.lorrania.foreign.ui.contacts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class ContactsEidtFragment_ViewBinding<T extends ContactsEidtFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsEidtFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup throw. The quoted field name appears in
    // that error.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", MaterialLetterIcon.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a repeated call always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.headIcon = null;
    target.emailEt = null;
    target.nameEt = null;

    // Dropping the reference lets the fragment be collected even if this binder outlives it.
    this.target = null;
  }
}
