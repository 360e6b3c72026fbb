/*
 * Shows the mail providers from the presenter as a three-column grid and starts sign-in for the
 * one tapped. Most choices go straight to LoginFragment, but a type whose suffix is gmail.com runs
 * an OAuth flow through GmailAuthManager instead. That flow has three steps: the relogin callback
 * starts the returned Intent with request code 100, onActivityResult hands the result back to the
 * manager, and the outcome arrives as an event-bus event with position 36. selectedMailType
 * carries the tapped type from the click to that event.
 */
package com.lorrania.foreign.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.core.Logger2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrania.foreign.R;
import com.lorrania.foreign.wrapper.OauthDataHolder;
import com.lorrania.foreign.presenter.MailTypePresenter;
import com.lorrania.foreign.util.ClickThrottle;
import com.lorrania.foreign.model.MailType;
import com.lorrania.foreign.model.OauthData;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.login.adapter.MailTypeAdapter;
import com.lorrania.foreign.ui.login.oauth.GmailAuthManager;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.wrapper.pair.PositionedItem;

import java.util.ArrayList;
import java.util.List;

public class MailTypeFragment extends BaseFragment<MailTypePresenter> {

    @BindView(R.id.header_bar)
    TitleHeaderBar mHeaderBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The adapter is built on this same list, so initList refills it in place instead of replacing
     * it.
     */
    private List<MailType> mailTypes = new ArrayList<>();

    /**
     * Read from the arguments; false hides the back text.
     */
    private boolean showBackButton   = false;
    private MailType selectedMailType;
    /**
     * Created in initData and signed out in onDestroyView.
     */
    private GmailAuthManager oauthHelper;

    Unbinder unbinder;
    @Override
    public MailTypePresenter newP( ) {
        return createPresenter();
    }
    public static MailTypeFragment newInstance(boolean showBack) {
        MailTypeFragment f = new MailTypeFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra_show_back_key", showBack);
        f.setArguments(args);
        return  f;
    }

    @Override
    public String getFragmentName() {
        return MailTypeFragment.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_email_type;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder=ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args  = getArguments();
        if(args!=null){
            showBackButton = args.getBoolean("extra_show_back_key",false);
        }
        oauthHelper = new GmailAuthManager(getContext());

        initHeaderBar();
        initList();

    }
    private void  initHeaderBar() {
        mHeaderBar.setTitle(getString(R.string.add_email_account));
        if (showBackButton) {
            mHeaderBar.setLeftText(getString(R.string.back));
        } else {
            // INVISIBLE keeps the container's space in the header layout.
            mHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
        }
        mHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
    public MailTypePresenter createPresenter() {
        return new MailTypePresenter();
    }
    private void initList() {
        // A null result leaves the grid empty rather than failing.
        List<MailType> list = getP().loadMailTypes();
        mailTypes.clear();
        if (list != null)
        {
            mailTypes.addAll(list);
        }
        MailTypeAdapter adapter = new MailTypeAdapter(R.layout.recyleview_item_email_type, mailTypes);
        rvList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // adds it below the items.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_mailtype,(ViewGroup) rvList.getParent(), false);
        adapter.addFooterView(footer);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap that ClickThrottle reports as a repeat, so one tap cannot start
                // two sign-ins.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }
                selectedMailType = mailTypes.get(position);
                // Only this exact suffix takes the OAuth path; every other type opens
                // LoginFragment without OAuth data.
                if (selectedMailType.suffix.contentEquals("gmail.com"))
                {
                    showProgressDialog(getString(R.string.wait_later));
                     oauthHelper.relogin(new GmailAuthManager.LoginCallback() {
                        @Override
                        public void onSuccess(final Intent data) {
                            if (getActivity() != null) {
                                // Both callbacks switch to the UI thread before touching the
                                // dialog, and do nothing if the fragment no longer has an
                                // activity.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dissmisProgressDialog();
                                        // The request code 100 must match the check in
                                        // onActivityResult.
                                        startActivityForResult(data, 100);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure() {
                            // Drops the manager's pending request before reporting the failure.
                            oauthHelper.cancelPending();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dissmisProgressDialog();
                                        showToast(getString(R.string.oauth_fail));
                                    }
                                });
                            }
                        }
                    });
                } else {
                    start(LoginFragment.newInstance(selectedMailType));
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.debug("onActivityResult %s %s ",requestCode,resultCode);
        Logger2.debug("veryfyOauth2 %s",data);
        if (requestCode == 100)   // gmail authorization code
        {
            // A new progress dialog is shown here; receiveEvent dismisses it when the flow reports
            // back.
            if ( resultCode  == Activity.RESULT_OK) {
                showProgressDialog(getString(R.string.later));
                oauthHelper.resumeWithIntent(data);
            } else {
                dissmisProgressDialog();
// The user canceled the authorization flow.
                showToast(getString(R.string.cancle_login));
            }
        }
    }

    /**
     * Returning true opts this fragment into the events handled in receiveEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    @Override
    protected void receiveEvent(PositionedItem event) {
        super.receiveEvent(event);
        switch(event.getPosition()) {
            // OAuth login finished
            case 36: {
                dissmisProgressDialog();

                // The item for this position is expected to be an OauthDataHolder, and its
                // oauthData decides the next step.
                OauthData data = ((OauthDataHolder)event.getItem()).oauthData;

                // An empty email means the flow gave no usable account, so the user stays here
                // with a toast. Otherwise LoginFragment gets both the type saved at the click and
                // the OAuth data.
                if (TextUtils.isEmpty(data.email))
                {
                    showToast(getString(R.string.login_fail));
                } else {
                    start(LoginFragment.newInstance(selectedMailType, data));
                }
                break;
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Signs the auth manager out before the views are unbound.
        oauthHelper.signOut();
        unbinder.unbind();
    }
}
