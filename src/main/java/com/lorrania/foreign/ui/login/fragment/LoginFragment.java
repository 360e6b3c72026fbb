package com.lorrania.foreign.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.api.APIUrls;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.api.response.SimpleHttpListener;
import com.lorrania.foreign.model.EmailConfig;
import com.lorrania.foreign.model.MailType;
import com.lorrania.foreign.model.OauthData;
import com.lorrania.foreign.presenter.LoginPresenter;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.login.adapter.AutoCompleteAccountAdapter;
import com.lorrania.foreign.ui.login.setup.SetupResult;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.widget.ConfirmDialog;
import com.lorrania.foreign.widget.ErrorPromptDialog;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Address and password form for one provider. A login with no known server config asks the backend
 * for one and, failing that, opens the manual server settings.
 */
public class LoginFragment extends BaseFragment<LoginPresenter> {

    private AutoCompleteTextView etEmail;
    private EditText etPassword;
    private AutoCompleteAccountAdapter adapter;

    public static LoginFragment newInstance(MailType mailType) {
        return newInstance(mailType, null);
    }

    public static LoginFragment newInstance(MailType mailType, OauthData oauthData) {
        LoginFragment f = new LoginFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_mail_type_key", mailType);
        args.putParcelable("extra_oauth_data_key", oauthData);
        f.setArguments(args);
        return f;
    }

    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    @Override
    public String getFragmentName() {
        return LoginFragment.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void bindUI(View rootView) {
        etEmail = rootView.findViewById(R.id.et_email);
        etPassword = rootView.findViewById(R.id.et_password);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MailType mailType = getArguments().getParcelable("extra_mail_type_key");
        OauthData oauthData = getArguments().getParcelable("extra_oauth_data_key");
        getP().setMailType(mailType);
        getP().setOauthData(oauthData);

        // The type is null when the provider screen was recreated while the browser signed in.
        String type = mailType == null ? null : mailType.suffix;
        TitleHeaderBar headerBar = rootView.findViewById(R.id.header_bar);
        headerBar.setTitle(mailType == null ? "" : mailType.title);
        headerBar.setLeftText(getString(R.string.back));
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                pop();
            }
        });
        ((ImageView) rootView.findViewById(R.id.iv_mail_icon)).setImageResource(getP().getDomainIcon(type));

        adapter = new AutoCompleteAccountAdapter(getContext());
        etEmail.setAdapter(adapter);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getP().updateSuggestions(s.toString().trim());
            }
        });
        getP().loadSuffixes(type);

        rootView.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                getP().login(etEmail.getText().toString().trim().toLowerCase(Locale.ROOT), etPassword.getText().toString());
            }
        });
        // Gmail arrives here signed in: its token stands in for the password and selects XOAUTH2.
        if (oauthData != null) {
            etEmail.setText(oauthData.email);
            etPassword.setText(oauthData.token);
            getP().login(oauthData.email, oauthData.token);
        }
    }

    /**
     * Called from a worker thread with the presenter's own list, so it is copied first.
     */
    public void showSuggestions(List<String> suggestions) {
        final List<String> items = new ArrayList<>(suggestions);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getItems().clear();
                adapter.getItems().addAll(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks the backend for the servers of this address; without them the user enters them by hand.
     */
    public void fetchMailConfig(final String email, final String password) {
        EntityRequest<EmailConfig> request = new EntityRequest<>(APIUrls.API_MAINBOX_CONFIG, RequestMethod.POST, EmailConfig.class);
        request.add("email", email);
        request(request, new SimpleHttpListener<EmailConfig>() {
            @Override
            public void onSucceed(int what, Result<EmailConfig> result) {
                EmailConfig config = result.isSucceed() ? result.getResult() : null;
                if (config == null || config.smtp == null) {
                    onFailed(what);
                    return;
                }
                config.email = email;
                config.passWd = password;
                getP().checkConfig(config);
            }

            @Override
            public void onFailed(int what) {
                dissmisProgressDialog();
                EmailConfig config = new EmailConfig();
                config.email = email;
                config.passWd = password;
                start(MailConfigFragment.newInstance(config));
            }
        });
    }

    public void navigateToMain() {
        startActivity(new Intent(getActivity(), MainTabActivity.class));
        getActivity().finish();
    }

    public void showErrorPrompt(String message) {
        ErrorPromptDialog dialog = new ErrorPromptDialog(getContext(), R.style.framedialog);
        dialog.setContent(message);
        dialog.show();
    }

    /**
     * The servers found did not accept the account: the user may correct them by hand.
     */
    public void showConfirmDialog(String title) {
        ConfirmDialog dialog = new ConfirmDialog(getContext(), R.style.framedialog);
        dialog.setListener(new ConfirmDialog.OnDialogCickListener() {
            @Override
            public void onConfigOkListener(View v) {
                start(MailConfigFragment.newInstance(getP().getEmailConfig()));
            }
        });
        dialog.show();
        dialog.setTitle(title);
        dialog.setContent(getString(R.string.login_check_server_config));
        dialog.setConfigText(getString(R.string.email_server_config));
    }

    public void reportLoginFailure(SetupResult result) {
        EntityRequest<String> request = new EntityRequest<>(APIUrls.API_LOGIN_FAILD_LOG, RequestMethod.POST, String.class);
        request.add("email", result.email);
        request.add("title", result.title);
        request.add("message", result.message);
        request(request, new SimpleHttpListener<String>() {
        });
    }
}
