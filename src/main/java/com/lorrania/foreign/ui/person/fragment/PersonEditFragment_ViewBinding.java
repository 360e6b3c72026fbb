/*
 * ButterKnife view binding for PersonEditFragment. The constructor looks up five views in the
 * inflated layout by id and writes them into the fragment's package-private fields. unbind nulls
 * those fields again.
 */
package com.lorrania.foreign.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.richeditor.RichEditor;

public class PersonEditFragment_ViewBinding<T extends PersonEditFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids, or holding a different view
    // type there, fails here rather than at first use.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.editorRichEditor, "field 'richEditor'", RichEditor.class);
    target.nameTagTv = Utils.findRequiredViewAsType(source, R.id.nameTagTv, "field 'nameTagTv'", TextView.class);
    target.editSignLl = Utils.findRequiredViewAsType(source, R.id.editSignLl, "field 'editSignLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.nameEdit = null;
    target.richEditor = null;
    target.nameTagTv = null;
    target.editSignLl = null;

    this.target = null;
  }
}
