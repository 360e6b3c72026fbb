/*
 * Lets the user type feedback and send it with the title bar's right button. The button starts
 * disabled, and a text watcher enables it only while the trimmed text is non-empty. submitFeedback
 * puts app and device details in front of the text, shows a progress dialog and posts the result.
 * A successful result closes the fragment, any failure shows a toast, and the dialog is dismissed
 * in both cases.
 */
package com.lorrania.foreign.ui.setting.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import logging.core.Logger2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrania.foreign.R;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.api.response.SimpleHttpListener;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.fendanix.lorrania.start.kit.utils.AppUtils;
import com.fendanix.lorrania.start.kit.utils.DeviceUtils;
import com.yanzhenjie.nohttp.RequestMethod;

public class FeedBackFragment extends BaseFragment {
    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    Unbinder unbinder;
    @BindView(R.id.edit)
    EditText edit;

    public static FeedBackFragment newInstance() {
        Bundle args = new Bundle();
        FeedBackFragment fragment = new FeedBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "FeedBackFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        headerBar.setTitle(getString(R.string.feed_back));
        headerBar.setLeftImageResource(R.drawable.btn_back);
        headerBar.setRightText(getString(R.string.submit));
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before leaving or submitting.
                hideSoftInput();
                pop();
            }
        });

        headerBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                submitFeedback();
            }
        });

        // Called before any typing, so the button starts dimmed and disabled for the empty field.
        updateSubmitState("");

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so text made only of spaces keeps submit disabled.
                updateSubmitState(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void updateSubmitState(String text) {

        // Dimming the text and disabling the right container are done together, so how the button
        // looks always matches whether it can be tapped.
        if (TextUtils.isEmpty(text)) {
            headerBar.getmRightTextView().setAlpha(0.5f);
            headerBar.getRightViewContainer().setEnabled(false);
            headerBar.getRightViewContainer().setClickable(false);
        } else {
            headerBar.getmRightTextView().setAlpha(1f);
            headerBar.getRightViewContainer().setEnabled(true);
            headerBar.getRightViewContainer().setClickable(true);

        }

    }

    /**
     * 提交反馈
     */
    public void submitFeedback() {
        final String suggest = edit.getText().toString().trim();
        // Checked again because submitFeedback is public and can be called directly; empty or
        // whitespace-only text sends nothing.
        if (TextUtils.isEmpty(suggest)) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Fields are joined by two spaces in this order: app version name, SDK version, device
        // model, then the text. For the text "slow", the content ends with "  slow".
        stringBuilder.append(AppUtils.getAppVersionName()).append("  ")
                .append(DeviceUtils.getSDKVersion()).append("  ")
                .append(DeviceUtils.getModel()).append("  ")
                .append(suggest);

        showProgressDialog(getString(R.string.submit_net));
        Logger2.log("suggestions:%s", stringBuilder.toString());
        // The base address comes from a system property that has a default, and the feedback path
        // is appended to it; the request is a POST.
        EntityRequest<String> thisRequest = new EntityRequest<String>(System.getProperty("lorrania.backend", "https://api.mailapp.example") + "/secret/sub_feedback", RequestMethod.POST, String.class);
        thisRequest.add("content", stringBuilder.toString());
        thisRequest.add("types", "1");

        request(thisRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                // A response that arrives but reports failure is sent to onFailed. Both kinds of
                // failure then show the same toast, and the fragment stays open so the user can
                // retry.
                if (!response.isSucceed()) {
                    onFailed(1);
                    return;
                }
                pop();
            }

            @Override
            public void onFailed(int code) {
                showToast(getString(R.string.submit_fail));
            }

            @Override
            public void onFinish(int what) {
                // Dismisses the dialog opened before the request, whether the request succeeded or
                // failed.
                dissmisProgressDialog();
            }
        });
    }


    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
