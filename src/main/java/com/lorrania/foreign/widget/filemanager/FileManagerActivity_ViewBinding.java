/*
 * Binds FileManagerActivity's header, count labels and seven category views, and routes clicks on
 * those seven views to its single onClick. Each clickable view is also kept in a private field so
 * unbind can remove its listener after nulling the activity's fields; the activity calls unbind
 * from onDestroy.
 */
package com.lorrania.foreign.widget.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;

public class FileManagerActivity_ViewBinding<T extends FileManagerActivity> implements Unbinder {
  protected T target;

  /**
   * These seven fields hold the clickable category views only so unbind can detach their listeners
   * later.
   */
  private View view2131755272;

  private View view2131755274;

  private View view2131755276;

  private View view2131755278;

  private View view2131755280;

  private View view2131755282;

  private View view2131755284;

  @UiThread
  public FileManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target field, saved, then given a
    // listener.
    View view;
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tv_image_count, "field 'tvImageCount'", TextView.class);
    // The lookup message names both the field and onClick, since the same view serves both.
    view = Utils.findRequiredView(source, R.id.view_category_image, "field 'viewCategoryImage' and method 'onClick'");
    target.viewCategoryImage = Utils.castView(view, R.id.view_category_image, "field 'viewCategoryImage'", LinearLayout.class);
    view2131755272 = view;
    // butterknife's debouncing wrapper filters rapid repeat clicks before calling onClick, which
    // identifies the category by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_category_video, "field 'viewCategoryVideo' and method 'onClick'");
    target.viewCategoryVideo = Utils.castView(view, R.id.view_category_video, "field 'viewCategoryVideo'", LinearLayout.class);
    view2131755274 = view;
    // Same wiring for the video view; every category view calls the one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMusicCount = Utils.findRequiredViewAsType(source, R.id.tv_music_count, "field 'tvMusicCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_category_music, "field 'categoryMusic' and method 'onClick'");
    target.categoryMusic = Utils.castView(view, R.id.view_category_music, "field 'categoryMusic'", LinearLayout.class);
    view2131755276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDocumentCount = Utils.findRequiredViewAsType(source, R.id.tv_document_count, "field 'tvDocumentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_category_document, "field 'viewCategoryDocument' and method 'onClick'");
    target.viewCategoryDocument = Utils.castView(view, R.id.view_category_document, "field 'viewCategoryDocument'", LinearLayout.class);
    view2131755278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvZipCount = Utils.findRequiredViewAsType(source, R.id.tv_zip_count, "field 'tvZipCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_category_zip, "field 'viewCategoryZip' and method 'onClick'");
    target.viewCategoryZip = Utils.castView(view, R.id.view_category_zip, "field 'viewCategoryZip'", LinearLayout.class);
    view2131755280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvApkCount = Utils.findRequiredViewAsType(source, R.id.tv_apk_count, "field 'tvApkCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_category_apk, "field 'categoryApk' and method 'onClick'");
    target.categoryApk = Utils.castView(view, R.id.view_category_apk, "field 'categoryApk'", LinearLayout.class);
    view2131755282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No count label is bound for the others view, matching the activity, which shows no count for
    // it.
    view = Utils.findRequiredView(source, R.id.view_category_others, "field 'viewCategoryOthers' and method 'onClick'");
    target.viewCategoryOthers = Utils.castView(view, R.id.view_category_others, "field 'viewCategoryOthers'", LinearLayout.class);
    view2131755284 = view;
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

    // Nulling the fields lets the destroyed activity drop its view references.
    target.headerBar = null;
    target.tvImageCount = null;
    target.viewCategoryImage = null;
    target.tvVideoCount = null;
    target.viewCategoryVideo = null;
    target.tvMusicCount = null;
    target.categoryMusic = null;
    target.tvDocumentCount = null;
    target.viewCategoryDocument = null;
    target.tvZipCount = null;
    target.viewCategoryZip = null;
    target.tvApkCount = null;
    target.categoryApk = null;
    target.viewCategoryOthers = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
    view2131755274.setOnClickListener(null);
    view2131755274 = null;
    view2131755276.setOnClickListener(null);
    view2131755276 = null;
    view2131755278.setOnClickListener(null);
    view2131755278 = null;
    view2131755280.setOnClickListener(null);
    view2131755280 = null;
    view2131755282.setOnClickListener(null);
    view2131755282 = null;
    view2131755284.setOnClickListener(null);
    view2131755284 = null;

    // A cleared target makes any later unbind throw at the check above.
    this.target = null;
  }
}
