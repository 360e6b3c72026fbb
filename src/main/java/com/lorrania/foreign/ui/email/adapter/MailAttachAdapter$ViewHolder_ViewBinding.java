/*
 * Binds the six views of one attachment row onto a MailAttachAdapter.ViewHolder, and the
 * ButterKnife.bind call in the holder's constructor runs this constructor. unbind nulls every
 * bound field and then the target.
 */
package com.lorrania.foreign.ui.email.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.CircleProgressBar;

public class MailAttachAdapter$ViewHolder_ViewBinding<T extends MailAttachAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is absent from the row layout
   * or the view has a different type, so item_detail_attach must contain all six ids with matching
   * widget types.
   */
  @UiThread
  public MailAttachAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imvDownload = Utils.findRequiredViewAsType(source, R.id.imv_download, "field 'imvDownload'", ImageView.class);
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.progress_bar_download, "field 'progressBarDownload'", CircleProgressBar.class);
    target.viewDownloadLayout = Utils.findRequiredViewAsType(source, R.id.view_download_layout, "field 'viewDownloadLayout'", RelativeLayout.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.iconImg, "field 'iconImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imvDownload = null;
    target.progressBarDownload = null;
    target.viewDownloadLayout = null;
    target.iconImg = null;
    target.nameTv = null;
    target.sizeTv = null;

    this.target = null;
  }
}
