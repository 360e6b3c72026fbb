/*
 * Edits the incoming (IMAP or POP3) and outgoing SMTP server settings of one EmailConfig. initData
 * reads the config from the arguments and copies it into the widgets with fillForm. Listeners are
 * attached only after that, so the first fill does not trigger them. The config field is the
 * shared state: collectConfig writes the widgets back into it, and the protocol radio group
 * switches lgType between a collect and a refill. The header's right button hands the collected
 * config to the presenter's startCheck, and goToMain leaves the login flow for the main screen.
 */
package com.lorrania.foreign.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.MailConfigPresenter;
import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.model.EmailConfig;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Locale;

public class MailConfigFragment extends BaseFragment<MailConfigPresenter> {

    @BindView(R.id.header_bar)
    TitleHeaderBar mHeaderBar;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_receive_server)
    EditText etReceiveServer;
    @BindView(R.id.et_receive_port)
    EditText etReceivePort;
    @BindView(R.id.et_receive_username)
    EditText etReceiveUsername;
    @BindView(R.id.et_receive_password)
    EditText etReceivePassword;
    @BindView(R.id.pass_see)
    ImageView passSee;
    @BindView(R.id.et_smtp_server)
    EditText etSmtpServer;
    @BindView(R.id.et_smtp_port)
    EditText etSmtpPort;
    @BindView(R.id.et_smtp_username)
    EditText etSmtpUsername;
    @BindView(R.id.et_smtp_password)
    EditText etSmtpPassword;

    @BindView(R.id.imap_radiobt)
    RadioButton imapRadiobt;

    @BindView(R.id.pop_radiobt)
    RadioButton popRadiobt;

    @BindView(R.id.imap_radiogroup)
    RadioGroup imapRadiogroup;

    @BindView(R.id.btn_switch_recieve_ssl)
    SwitchButton btnSwitchRecieveSsl;

    @BindView(R.id.btn_switch_smtp_ssl)
    SwitchButton btnSwitchSmtpSsl;
    @BindView(R.id.smtp_pass_see)
    ImageView smtpPassSee;

    /**
     * The config being edited. It is set in readArguments and updated in place by collectConfig,
     * so the object collectConfig returns is this same instance.
     */
    private EmailConfig config;
    /**
     * Set in bindUI and released in onDestroyView.
     */
    Unbinder unbinder;
    @Override
    public MailConfigPresenter newP( ) {
        return createPresenter();
    }
    /**
     * Puts the config into the arguments under the key that readArguments reads back; a null
     * config becomes a fresh EmailConfig there.
     */
    public static MailConfigFragment newInstance(EmailConfig config) {
        MailConfigFragment f = new MailConfigFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_email_config_key", config);
        f.setArguments(args);
        return  f;
    }

    @Override
    public String getFragmentName() {
        return MailConfigFragment.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_config;
    }

    @Override
    public void bindUI(View rootView) {
        // Keeps the Unbinder so onDestroyView can clear the bound view fields.
        unbinder=ButterKnife.bind(this, rootView);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the config must exist before the header and form use it, and listeners
        // come last so filling the form does not fire them.
        readArguments();
        initHeaderBar();
        fillForm();
        initListeners();
    }
    /**
     * Loads the config from the arguments, or falls back to a new empty one when none was passed.
     */
    private void readArguments() {
        Bundle args  = getArguments();
        if(args!=null){
            config = args.getParcelable("extra_email_config_key");
        }
        if(config == null) {
            config = new EmailConfig();
        } else {
            // A passed-in config starts with one password for both servers, so the form shows it
            // in both password fields; collectConfig later works out which one changed.
            config.passWdSmtp = config.passWd;
            config.passWdReciv = config.passWd;
        }
    }
    public MailConfigPresenter createPresenter() {
     return   new MailConfigPresenter();
    }
    private void  initHeaderBar() {

        mHeaderBar.setLeftText(getString(R.string.back));
        mHeaderBar.setRightText(getString(R.string.menu_complete));
        mHeaderBar.setTitle(getString(R.string.email_server_config));
        mHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                // pop leaves this fragment without checking or saving anything.
                pop();
            }
        });
        mHeaderBar.getRightViewContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the form into config first, so startCheck gets what is on screen rather
                // than what was passed in.
                getP().startCheck(collectConfig());
            }
        });
    }
    private void initListeners() {
        imapRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Saves edits of the current protocol before lgType changes; otherwise fillForm
                // would overwrite them with the stored values. For example, typing a new IMAP
                // server and then choosing POP3 keeps it in config.imap, and choosing IMAP again
                // shows it.
                collectConfig();
                if (checkedId == R.id.imap_radiobt) {
                    config.lgType = 0;
                } else {
                    config.lgType = 1;
                }
                fillForm();
            }
        });
        btnSwitchRecieveSsl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Puts the standard port for the chosen protocol and encryption into the port
                // field: IMAP gets 993 with SSL and 143 without, POP3 gets 995 and 110. Any other
                // lgType leaves the port unchanged.
                if (config.lgType == 0) {
                    if (isChecked) {
                        etReceivePort.setText(String.valueOf(993));
                    } else {
                        etReceivePort.setText(String.valueOf(143));
                    }
                } else if (config.lgType == 1) {
                    if (isChecked) {
                        etReceivePort.setText(String.valueOf(995));
                    } else {
                        etReceivePort.setText(String.valueOf(110));
                    }
                }
            }
        });
        btnSwitchSmtpSsl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // SMTP gets 465 with SSL and 25 without.
                if (isChecked) {
                    etSmtpPort.setText(String.valueOf(465));
                } else {
                    etSmtpPort.setText(String.valueOf(25));
                }
            }
        });
    }


    /**
     * Copies config into the widgets. Only lgType 0 or 1 touches the incoming-server fields and
     * switch. Any nonzero SSL flag shows the switch as on. Each port is set after its switch,
     * whose listener fills in the standard port.
     */
    private void fillForm() {
        if (config == null)
        {
            return;
        }
        etAccount.setText(config.email);
        // lgType 0 is IMAP, 1 is POP3
        if (config.lgType == 0){
            imapRadiogroup.check(R.id.imap_radiobt);
            etReceiveServer.setText  (config.imap);
            if (config.imapSsl==0){
                btnSwitchRecieveSsl.setChecked(false);
            }else {
                btnSwitchRecieveSsl.setChecked(true);

            }
            etReceivePort.setText   (config.imapPt);
        }else if (config.lgType == 1){
            imapRadiogroup.check(R.id.pop_radiobt);
            etReceiveServer.setText(config.pop);
            if (config.popSsl==0){
                btnSwitchRecieveSsl.setChecked(false);
            }else {
                btnSwitchRecieveSsl.setChecked(true);

            }
            etReceivePort.setText  (config.popPt);
        }
        // isSuf 0 shows the whole address as the user name; any other value shows the first
        // element returned by EmailUtil.splitEmail.
        if (config.isSuf == 0){
            etReceiveUsername.setText(config.email);
        }else {
            etReceiveUsername.setText(EmailUtil.splitEmail(config.email)[0]);
        }
        etReceivePassword.setText(config.passWdReciv);

        etSmtpServer.setText(config.smtp);
        if (config.smtpSsl==0){
            btnSwitchSmtpSsl.setChecked(false);
        }else {
            btnSwitchSmtpSsl.setChecked(true);

        }
        etSmtpPort.setText(config.smtpPt);

        if (config.isSuf == 0){
            etSmtpUsername.setText(config.email);
        }else {
            etSmtpUsername.setText(EmailUtil.splitEmail(config.email)[0]);
        }
        etSmtpPassword.setText(config.passWdSmtp);

    }
    /**
     * Reads the widgets back into config and returns it. The incoming server fields go only into
     * the slot of the current lgType, so the other protocol's values stay as they were. Each SSL
     * flag is stored as 2 when its switch is on and 0 when off.
     */
    public EmailConfig collectConfig() {
        if (config == null)
        {
            config = new EmailConfig();
        }
        // The address is trimmed and lowercased with Locale.ROOT, so the result does not depend on
        // the device language.
        config.email = etAccount.getText().toString().trim().toLowerCase(Locale.ROOT);
        if (config.lgType == 0){
            config.imap                  =    etReceiveServer.getText().toString().trim();
            if (btnSwitchRecieveSsl.isChecked()){
                config.imapSsl           =2;
            }else{
                config.imapSsl           =0;
            }
            config.imapPt                 = etReceivePort.getText().toString().trim();

        }else if (config.lgType == 1){
            config.pop                  =    etReceiveServer.getText().toString().trim();
            if (btnSwitchRecieveSsl.isChecked()){
                config.popSsl           =2;
            }else{
                config.popSsl           =0;
            }
            config.popPt                = etReceivePort.getText().toString().trim();
        }
        config.smtp                     = etSmtpServer.getText().toString().trim();
        if (btnSwitchSmtpSsl.isChecked()){
            config.smtpSsl               =2;
        }else{
            config.smtpSsl               =0;
        }
        config.smtpPt                    = etSmtpPort.getText().toString().trim();


        config.passWdReciv= etReceivePassword.getText().toString().trim();
        config.passWdSmtp = etSmtpPassword.getText().toString().trim();
        // Picks the single passWd. A receive password that is non-empty and differs from passWd
        // wins; otherwise a changed, non-empty SMTP password is used; otherwise passWd stays. For
        // example, with passWd "a", receive "a" and SMTP "c" gives "c", while receive "b" gives
        // "b" whatever SMTP holds.
        if(TextUtils.isEmpty(config. passWdReciv) || config.passWdReciv.contentEquals(config.passWd)){
            if(!TextUtils.isEmpty(config.passWdSmtp) && !config.passWdSmtp.contentEquals(config.passWd)){
               config. passWd = config.passWdSmtp;
            }
        } else {
            config.passWd = config.passWdReciv ;
        }
        // isSuf is 0 only if both user name fields equal the lowercased address, so editing either
        // one to anything else stores 1.
        if (etReceiveUsername.getText().toString().trim().contentEquals(config.email) && etSmtpUsername.getText().toString().trim().contentEquals(config.email)){
            config.isSuf = 0;
        }else {
            config.isSuf = 1;
        }
         return config;
}

    /**
     * Opens the main tab screen and finishes the host activity, so Back does not return to this
     * form.
     */
    public void  goToMain()
    {
        startActivity(new Intent(getActivity(), MainTabActivity.class));
        getActivity().finish();
    }

    /**
     * Both eye icons share this handler; each one toggles its own password field.
     */
    @OnClick({R.id.pass_see, R.id.smtp_pass_see})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pass_see: {
                togglePasswordVisibility(passSee, etReceivePassword);
                break;
            }
            case R.id.smtp_pass_see: {
                togglePasswordVisibility(smtpPassSee, etSmtpPassword);
                break;
            }
        }
    }

    /**
     * The icon's tag records whether the password is shown. A missing tag counts as hidden, so the
     * first tap shows the password.
     */
    private void togglePasswordVisibility(ImageView check, EditText editText) {
        if( check.getTag() == null || (boolean) check.getTag() == false ) {
            check.setTag(true);
            //编程实现显示
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            check.setImageResource(R.drawable.icon_pw_see);
        } else {
            check.setTag(false);
            //编程实现隐藏
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            check.setImageResource(R.drawable.icon_pw_hide);
        }

        // Moves the cursor back to the end of the text after the transformation changes.
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }
}
