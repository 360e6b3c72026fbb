/*
 * Connects an EmailFolderFragment's header bar, list, four menu text views, bottom menu and
 * refresh layout fields to views in the inflated layout, and routes clicks on the four menu views
 * to the fragment's single onClick method; unbind reverses all of it and may run once.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EmailFolderFragment_ViewBinding<T extends EmailFolderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views to detach their
   * listeners after those fields are nulled.
   */
  private View menuReadTv;

  private View menuTopTv;

  private View menuDelTv;

  private View menuCancleTv;

  @UiThread
  public EmailFolderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so a layout without one of these ids fails here rather than later on a null field.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.menu_read_tv, "field 'menuReadTv' and method 'onClick'");
    target.menuReadTv = Utils.castView(view, R.id.menu_read_tv, "field 'menuReadTv'", TextView.class);
    menuReadTv = view;
    // ButterKnife's debouncing listener keeps a burst of rapid taps from all reaching onClick; all
    // four menu views share the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_top_tv, "field 'menuTopTv' and method 'onClick'");
    target.menuTopTv = Utils.castView(view, R.id.menu_top_tv, "field 'menuTopTv'", TextView.class);
    menuTopTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_del_tv, "field 'menuDelTv' and method 'onClick'");
    target.menuDelTv = Utils.castView(view, R.id.menu_del_tv, "field 'menuDelTv'", TextView.class);
    menuDelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cancle_tv, "field 'menuCancleTv' and method 'onClick'");
    target.menuCancleTv = Utils.castView(view, R.id.menu_cancle_tv, "field 'menuCancleTv'", TextView.class);
    menuCancleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id fits.
    target.bottomView = Utils.findRequiredView(source, R.id.bottomMenu, "field 'bottomView'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.recy = null;
    target.menuReadTv = null;
    target.menuTopTv = null;
    target.menuDelTv = null;
    target.menuCancleTv = null;
    target.bottomView = null;
    target.mRefreshLayout = null;

    // Listeners are removed from the views kept in this object, since the target's fields were
    // already cleared above.
    menuReadTv.setOnClickListener(null);
    menuReadTv = null;
    menuTopTv.setOnClickListener(null);
    menuTopTv = null;
    menuDelTv.setOnClickListener(null);
    menuDelTv = null;
    menuCancleTv.setOnClickListener(null);
    menuCancleTv = null;

    this.target = null;
  }
}
