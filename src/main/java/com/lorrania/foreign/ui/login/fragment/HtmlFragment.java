/*
 * Shows a web page described by an HtmlInfoModel passed in the fragment arguments, under a header
 * bar with back and close actions. newInstance stores the model in the arguments. After bindUI has
 * bound the views, initData reads the model back, sets up the header, then configures the
 * BaseWebView and loads the model's url. The back button walks the web history before it closes
 * the fragment. onDestroyView tears the web view down before it releases the view bindings.
 */
package com.lorrania.foreign.ui.login.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrania.foreign.R;
import com.lorrania.foreign.model.HtmlInfoModel;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.webview.BaseWebView;

public class HtmlFragment extends BaseFragment {
  @BindView(R.id.header_bar)
  TitleHeaderBar headerBar;
  @BindView(R.id.webview)
  BaseWebView webView;
  Unbinder unbinder;
  private HtmlInfoModel info;

  public static HtmlFragment newInstance(HtmlInfoModel htmlInfoModel) {
    HtmlFragment fragment = new HtmlFragment();
    Bundle args = new Bundle();
    // The key "EXTRA_ARGUMENTS" must match the one read back in loadArguments.
    args.putParcelable("EXTRA_ARGUMENTS", htmlInfoModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public String getFragmentName() {
    return "HtmlFragment";
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_html;
  }

  @Override
  public void bindUI(View rootView) {
    unbinder = ButterKnife.bind(this, rootView);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Arguments must be loaded first, because setupHeader reads info.title and setupWebView reads
    // info.url.
    loadArguments();
    setupHeader();
    setupWebView();
  }

  /**
   * 加载配置信息
   */
  private void loadArguments() {
    Bundle args = getArguments();
    if (args != null) {
      info = args.getParcelable("EXTRA_ARGUMENTS");
    }
    // Falls back to an empty model when the arguments are missing or hold no model, so the later
    // steps never see a null info.
    if (info == null) {
      info = new HtmlInfoModel();
    }
  }

  /**
   * 设置头部导航栏
   */
  private void setupHeader() {
    headerBar.setLeftImageResource(R.drawable.btn_back);
    headerBar.setRightText(getString(R.string.text_close));
    headerBar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Back moves one page back in the web view's history, and only closes the fragment when
        // there was no history to go back to.
        if (!navigateBack()) {
          pop();
        }
      }
    });
    headerBar.setRightOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pop();
      }
    });
    if (!TextUtils.isEmpty(info.title)) {
      headerBar.setTitle(info.title);
    }
  }

  /**
   * 设置webview
   */
  private void setupWebView() {
    webView.config();
    webView.needCacheWithNet();
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    // Pinch zoom stays enabled, while the on-screen zoom buttons are hidden on API 11 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      webView.getSettings().setDisplayZoomControls(false);
    }
    webView.initDefaultWebviewClient();
    webView.loadUrl(info.url);
  }

  /**
   * H5返回
   *
   * @return true 是H5事件 false 不是H5事件
   */
  private boolean navigateBack() {
    // Returns true only when a page was popped from the history; otherwise the view is blanked
    // with about:blank and false tells the caller to close.
    boolean isHtmlEvent = false;
    if (webView.canGoBack()) {
      isHtmlEvent = true;
      webView.goBack();
    } else {
      if (webView != null) {
        webView.loadUrl("about:blank");
      }
    }
    return isHtmlEvent;
  }

  @Override
  public Object newP() {
    return null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The web view is emptied and destroyed before unbind clears the field references to it.
    webView.removeAllViews();
    webView.destroy();
    unbinder.unbind();
  }
}
