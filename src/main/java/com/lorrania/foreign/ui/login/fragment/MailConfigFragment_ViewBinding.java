/*
 * Binds the layout views of a MailConfigFragment into its fields and wires its click handler,
 * following the ButterKnife Unbinder contract. The constructor looks up each view by id in the
 * given root and casts it to the field's type. The two eye icons also get click listeners that
 * forward to the fragment's onClick. unbind reverses this by nulling every field and removing both
 * listeners, and it may run only once per binding.
 */
package com.lorrania.foreign.ui.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.kyleduo.switchbutton.SwitchButton;

public class MailConfigFragment_ViewBinding<T extends MailConfigFragment> implements Unbinder {
  /**
   * The bound fragment. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from this icon.
   */
  private View viewPassSee;

  private View viewSmtpPassSee;

  @UiThread
  public MailConfigFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type, so every listed id must exist in the fragment's layout.
    target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'mHeaderBar'", TitleHeaderBar.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etReceiveServer = Utils.findRequiredViewAsType(source, R.id.et_receive_server, "field 'etReceiveServer'", EditText.class);
    target.etReceiveUsername = Utils.findRequiredViewAsType(source, R.id.et_receive_username, "field 'etReceiveUsername'", EditText.class);
    target.etReceivePassword = Utils.findRequiredViewAsType(source, R.id.et_receive_password, "field 'etReceivePassword'", EditText.class);
    // The view is looked up once, then assigned to the field and given the listener, since it
    // serves both the passSee field and the onClick method.
    view = Utils.findRequiredView(source, R.id.pass_see, "field 'passSee' and method 'onClick'");
    target.passSee = Utils.castView(view, R.id.pass_see, "field 'passSee'", ImageView.class);
    viewPassSee = view;
    // The debouncing listener drops a click that follows another one too closely. It then calls
    // the fragment's onClick with the clicked view, whose id selects which password field to
    // toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etReceivePort = Utils.findRequiredViewAsType(source, R.id.et_receive_port, "field 'etReceivePort'", EditText.class);
    target.btnSwitchRecieveSsl = Utils.findRequiredViewAsType(source, R.id.btn_switch_recieve_ssl, "field 'btnSwitchRecieveSsl'", SwitchButton.class);
    target.etSmtpServer = Utils.findRequiredViewAsType(source, R.id.et_smtp_server, "field 'etSmtpServer'", EditText.class);
    target.etSmtpUsername = Utils.findRequiredViewAsType(source, R.id.et_smtp_username, "field 'etSmtpUsername'", EditText.class);
    target.etSmtpPassword = Utils.findRequiredViewAsType(source, R.id.et_smtp_password, "field 'etSmtpPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.smtp_pass_see, "field 'smtpPassSee' and method 'onClick'");
    target.smtpPassSee = Utils.castView(view, R.id.smtp_pass_see, "field 'smtpPassSee'", ImageView.class);
    viewSmtpPassSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etSmtpPort = Utils.findRequiredViewAsType(source, R.id.et_smtp_port, "field 'etSmtpPort'", EditText.class);
    target.btnSwitchSmtpSsl = Utils.findRequiredViewAsType(source, R.id.btn_switch_smtp_ssl, "field 'btnSwitchSmtpSsl'", SwitchButton.class);
    target.imapRadiogroup = Utils.findRequiredViewAsType(source, R.id.imap_radiogroup, "field 'imapRadiogroup'", RadioGroup.class);
    target.imapRadiobt = Utils.findRequiredViewAsType(source, R.id.imap_radiobt, "field 'imapRadiobt'", RadioButton.class);
    target.popRadiobt = Utils.findRequiredViewAsType(source, R.id.pop_radiobt, "field 'popRadiobt'", RadioButton.class);
  }

  /**
   * May be called at most once: a second call throws IllegalStateException. Any override must call
   * this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references lets the destroyed view hierarchy be freed while the fragment
    // object lives on.
    target.mHeaderBar = null;
    target.etAccount = null;
    target.etReceiveServer = null;
    target.etReceiveUsername = null;
    target.etReceivePassword = null;
    target.passSee = null;
    target.etReceivePort = null;
    target.btnSwitchRecieveSsl = null;
    target.etSmtpServer = null;
    target.etSmtpUsername = null;
    target.etSmtpPassword = null;
    target.smtpPassSee = null;
    target.etSmtpPort = null;
    target.btnSwitchSmtpSsl = null;
    target.imapRadiogroup = null;
    target.imapRadiobt = null;
    target.popRadiobt = null;

    // Listeners are removed before the views are forgotten, so clicks can no longer reach the
    // fragment.
    viewPassSee.setOnClickListener(null);
    viewPassSee = null;
    viewSmtpPassSee.setOnClickListener(null);
    viewSmtpPassSee = null;

    this.target = null;
  }
}
