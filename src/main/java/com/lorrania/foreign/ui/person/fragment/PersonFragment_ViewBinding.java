/*
 * Binds a PersonFragment's views for ButterKnife. The constructor finds sixteen required views in
 * the inflated layout and stores each one in a field of the fragment. Four of those views also get
 * debounced click listeners, and all four listeners forward to the fragment's single onClick.
 * Those four views are kept in this object's own fields so that unbind can detach their listeners.
 * unbind must follow the constructor once: it nulls the fragment fields, clears the listeners and
 * finally drops the target.
 */
package com.lorrania.foreign.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.OverScrollView;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds one of the four views that received a click listener, kept only so unbind can remove the
   * listener without looking the view up again.
   */
  private View editTvView;

  private View writeRlayoutView;

  private View contactRlayoutView;

  private View signRlayoutView;

  @UiThread
  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The view is found untyped once, then cast
    // for the field and given its listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong class. The
    // quoted text names the field in that error.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", MaterialLetterIcon.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editTv, "field 'editTv' and method 'onClick'");
    target.editTv = Utils.castView(view, R.id.editTv, "field 'editTv'", TextView.class);
    editTvView = view;
    // Every listener calls the same target.onClick, so the fragment has to tell the four views
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.headRlayout = Utils.findRequiredViewAsType(source, R.id.headRl, "field 'headRlayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", OverScrollView.class);
    // headerBg and line2 are bound as plain View with no cast, so any view type under these ids is
    // accepted.
    target.headerBg = Utils.findRequiredView(source, R.id.headerBg, "field 'headerBg'");
    target.writeEmailImg = Utils.findRequiredViewAsType(source, R.id.writeEmailImg, "field 'writeEmailImg'", ImageView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contactTv, "field 'contactTv'", TextView.class);
    target.contactsImg = Utils.findRequiredViewAsType(source, R.id.contactsImg, "field 'contactsImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.writeRlayout, "field 'writeRlayout' and method 'onClick'");
    target.writeRlayout = Utils.castView(view, R.id.writeRlayout, "field 'writeRlayout'", RelativeLayout.class);
    writeRlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactRlayout, "field 'contactRlayout' and method 'onClick'");
    target.contactRlayout = Utils.castView(view, R.id.contactRlayout, "field 'contactRlayout'", RelativeLayout.class);
    contactRlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.signRlayout, "field 'signRlayout' and method 'onClick'");
    target.signRlayout = Utils.castView(view, R.id.signRlayout, "field 'signRlayout'", RelativeLayout.class);
    signRlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.nameTv = null;
    target.editTv = null;
    target.emailTv = null;
    target.signTv = null;
    target.headerBar = null;
    target.headRlayout = null;
    target.scrollView = null;
    target.headerBg = null;
    target.writeEmailImg = null;
    target.contactTv = null;
    target.contactsImg = null;
    target.writeRlayout = null;
    target.contactRlayout = null;
    target.line2 = null;
    target.signRlayout = null;

    // Clearing the listeners releases the anonymous classes, which hold the fragment; after that
    // the stored views are dropped.
    editTvView.setOnClickListener(null);
    editTvView = null;
    writeRlayoutView.setOnClickListener(null);
    writeRlayoutView = null;
    contactRlayoutView.setOnClickListener(null);
    contactRlayoutView = null;
    signRlayoutView.setOnClickListener(null);
    signRlayoutView = null;

    // Cleared last, after all fields and listeners, so a null target means a complete unbind.
    this.target = null;
  }
}
