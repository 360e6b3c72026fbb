/*
 * Binds HtmlFragment's headerBar and webView fields to the views found by id under a given root
 * view, and clears them again on unbind. The constructor requires both views to exist with the
 * expected types, and unbind may be called only once per binding.
 */
package com.lorrania.foreign.ui.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.webview.BaseWebView;

public class HtmlFragment_ViewBinding<T extends HtmlFragment> implements Unbinder {

  protected T target;

  @UiThread
  public HtmlFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.webView = null;

    this.target = null;
  }

}
