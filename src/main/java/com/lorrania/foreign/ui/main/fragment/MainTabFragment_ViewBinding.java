/*
 * Connects a MainTabFragment to its layout. The constructor finds each required view by id, stores
 * it in the fragment's field, and routes clicks on eleven views to the fragment's single
 * onClick(View) through debouncing listeners. Every clickable view is also kept in a private field
 * here so unbind can detach its listener. unbind clears the fragment's fields and those listeners
 * and may run only once; a second call throws.
 */
package com.lorrania.foreign.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.NestedListView;
import com.lorrania.foreign.widget.ScrimInsetsScrollView;
import com.lorrania.foreign.widget.tab.BottomBar;

public class MainTabFragment_ViewBinding<T extends MainTabFragment> implements Unbinder {
  /**
   * The fragment being filled; set to null by unbind and used there as the already-cleared marker.
   */
  protected T target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; four of them (star,
   * set, dialogue and theme) have no field in the fragment.
   */
  private View viewMoreBoxView;

  private View rvAddView;

  private View personLlView;

  private View menuReadTvView;

  private View menuTopTvView;

  private View menuDelTvView;

  private View menuCancleTvView;

  private View rvSetView;

  private View starEmailView;

  private View themeEmailView;

  private View dialogueMailView;

  @UiThread
  public MainTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field name in its message, if the id is missing
    // or the view has another type, so a layout change fails here rather than later.
    target.flTabContainer = Utils.findRequiredViewAsType(source, R.id.fl_tab_container, "field 'flTabContainer'", FrameLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mScrimInsetsScrollView = Utils.findRequiredViewAsType(source, R.id.view_nav_bar, "field 'mScrimInsetsScrollView'", ScrimInsetsScrollView.class);
    target.imvTabLine = Utils.findRequiredViewAsType(source, R.id.imv_tab_line, "field 'imvTabLine'", ImageView.class);
    target.listviewAccount = Utils.findRequiredViewAsType(source, R.id.listview_account, "field 'listviewAccount'", NestedListView.class);
    target.listviewFolder = Utils.findRequiredViewAsType(source, R.id.listview_folder, "field 'listviewFolder'", NestedListView.class);
    // The view is fetched once, castView type-checks it for the field, and the same object then
    // gets the listener, so field and click source stay one view.
    view = Utils.findRequiredView(source, R.id.view_more_box, "field 'view_more_box' and method 'onClick'");
    target.view_more_box = Utils.castView(view, R.id.view_more_box, "field 'view_more_box'", LinearLayout.class);
    viewMoreBoxView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a fast double tap reaches onClick once; onClick receives the clicked view and can tell the
    // eleven sources apart only by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", MaterialLetterIcon.class);
    target.tvUserMark = Utils.findRequiredViewAsType(source, R.id.tv_user_mark, "field 'tvUserMark'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_add, "field 'rvAdd' and method 'onClick'");
    target.rvAdd = Utils.castView(view, R.id.rv_add, "field 'rvAdd'", RippleView.class);
    rvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imvMore = Utils.findRequiredViewAsType(source, R.id.imv_more, "field 'imvMore'", ImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_ll, "field 'personLlayout' and method 'onClick'");
    target.personLlayout = Utils.castView(view, R.id.person_ll, "field 'personLlayout'", LinearLayout.class);
    personLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_read_tv, "field 'menuReadTv' and method 'onClick'");
    target.menuReadTv = Utils.castView(view, R.id.menu_read_tv, "field 'menuReadTv'", TextView.class);
    menuReadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_top_tv, "field 'menuTopTv' and method 'onClick'");
    target.menuTopTv = Utils.castView(view, R.id.menu_top_tv, "field 'menuTopTv'", TextView.class);
    menuTopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_del_tv, "field 'menuDelTv' and method 'onClick'");
    target.menuDelTv = Utils.castView(view, R.id.menu_del_tv, "field 'menuDelTv'", TextView.class);
    menuDelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cancle_tv, "field 'menuCancleTv' and method 'onClick'");
    target.menuCancleTv = Utils.castView(view, R.id.menu_cancle_tv, "field 'menuCancleTv'", TextView.class);
    menuCancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No cast is requested, so bottomMenuView is stored as a plain View.
    target.bottomMenuView = Utils.findRequiredView(source, R.id.bottomMenu, "field 'bottomMenuView'");
    target.guideImg = Utils.findRequiredViewAsType(source, R.id.guideImg, "field 'guideImg'", ImageView.class);
    // A click-only binding: nothing is written to the fragment, and the view is remembered only in
    // starEmailView.
    view = Utils.findRequiredView(source, R.id.view_star_email, "method 'onClick'");
    starEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_set, "method 'onClick'");
    rvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_dialogue_mail, "method 'onClick'");
    dialogueMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_theme_email, "method 'onClick'");
    themeEmailView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so the fragment no longer holds views of a layout that is being torn
    // down.
    target.flTabContainer = null;
    target.mBottomBar = null;
    target.mDrawerLayout = null;
    target.mScrimInsetsScrollView = null;
    target.imvTabLine = null;
    target.listviewAccount = null;
    target.listviewFolder = null;
    target.view_more_box = null;
    target.profileImage = null;
    target.tvUserMark = null;
    target.tvUserName = null;
    target.rvAdd = null;
    target.imvMore = null;
    target.tvMore = null;
    target.personLlayout = null;
    target.menuReadTv = null;
    target.menuTopTv = null;
    target.menuDelTv = null;
    target.menuCancleTv = null;
    target.bottomMenuView = null;
    target.guideImg = null;

    // Removing each listener drops the views' references to the fragment; each private field is
    // then cleared as well.
    viewMoreBoxView.setOnClickListener(null);
    viewMoreBoxView = null;
    rvAddView.setOnClickListener(null);
    rvAddView = null;
    personLlView.setOnClickListener(null);
    personLlView = null;
    menuReadTvView.setOnClickListener(null);
    menuReadTvView = null;
    menuTopTvView.setOnClickListener(null);
    menuTopTvView = null;
    menuDelTvView.setOnClickListener(null);
    menuDelTvView = null;
    menuCancleTvView.setOnClickListener(null);
    menuCancleTvView = null;
    starEmailView.setOnClickListener(null);
    starEmailView = null;
    rvSetView.setOnClickListener(null);
    rvSetView = null;
    dialogueMailView.setOnClickListener(null);
    dialogueMailView = null;
    themeEmailView.setOnClickListener(null);
    themeEmailView = null;

    // Marks the binding as cleared, so any later unbind throws.
    this.target = null;
  }
}
