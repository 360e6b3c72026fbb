/*
 * Lets the user edit a contact's email and display name and send them to the backend. bindUI binds
 * the views. initData sets up a header bar with two actions: cancel hides the keyboard and closes
 * the activity, and complete validates the email before submitting. The presenter's contact object
 * carries the typed email and name from the click handler into submitContact. The contact is saved
 * locally through the presenter only after the server reports success, and only then does the
 * activity close.
 */
package com.lorrania.foreign.ui.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.api.response.SimpleHttpListener;
import com.lorrania.foreign.presenter.ContactsEditPresenter;
import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.model.ResponseUserInfo;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.yanzhenjie.nohttp.RequestMethod;

public class ContactsEidtFragment extends BaseFragment<ContactsEditPresenter>{

    Unbinder unbinder;
    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.head_icon)
    MaterialLetterIcon headIcon;
    @BindView(R.id.emailEt)
    EditText emailEt;
    @BindView(R.id.nameEt)
    EditText nameEt;

    @Override
    public ContactsEditPresenter newP() {
        // newP only delegates, so createPresenter is the single place that decides which presenter
        // instance the fragment gets.
        return createPresenter();
    }

    /**
     * The arguments bundle is empty; the fragment needs no input to start.
     */
    public static ContactsEidtFragment newInstance() {
        Bundle args = new Bundle();
        ContactsEidtFragment fragment= new ContactsEidtFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String getFragmentName() {
        return "ContactsEidtFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_edit;
    }

    @Override
    public void bindUI(View rootView) {
        // The returned Unbinder is kept so onDestroy can clear the view fields. initData reads
        // headerBar and headIcon, so it needs these bindings in place first.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initHeaderBar();
        headIcon.setImageResource(R.drawable.icon_contact_head);
    }

    private void initHeaderBar(){
        headerBar.setLeftText(getString(R.string.cancel));
        headerBar.setRightText(getString(R.string.menu_complete));
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                getActivity().finish();
            }
        });
        headerBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed email is stored on the presenter's contact before it is checked, so
                // a rejected address still stays on that object.
                getP().getOrCreateContact().email=emailEt.getText().toString().trim();
                //判断emil是否合法
                if(EmailUtil.validateEmail(getP().getOrCreateContact().email)!=null){
                    // Any non-null result from validateEmail counts as invalid. The name field is
                    // not read and nothing is sent in that case.
                    showToast(getString(R.string.input_correct_email));
                    return;
                }

                //提交
                getP().getOrCreateContact().markName=nameEt.getText().toString().trim();
                // submitContact reads both fields back from getOrCreateContact(), so the name must
                // be set on the contact before this call.
                submitContact();
                hideSoftInput();
            }
        });
    }

    public void submitContact(){
        showProgressDialog(getString(R.string.submit_net));
        // The URL is built from the system property lorrania.backend, or a fixed default host when
        // that property is unset. The request is a POST whose reply is parsed as ResponseUserInfo.
        EntityRequest<ResponseUserInfo> request= new EntityRequest<>(System.getProperty("lorrania.backend", "https://api.mailapp.example") + "/secret/update_contacts", RequestMethod.POST,ResponseUserInfo.class);
        // The form fields email and rname come from the presenter contact filled in by the
        // complete handler.
        request.add("email",getP().getOrCreateContact().email);
        request.add("rname",getP().getOrCreateContact().markName);
        request(request, new SimpleHttpListener<ResponseUserInfo>() {
            @Override
            public void onSucceed(int what, Result<ResponseUserInfo> responseResult) {
                // Local save and closing happen only on success. On failure the screen stays open
                // with its input, so the user can press complete again.
                getP().saveContact();
                getActivity().finish();
            }

            @Override
            public void onFailed(int what) {
                showToast(getString(R.string.submit_fail));
            }

            @Override
            public void onFinish(int what) {
                // The progress dialog opened at the top of submitContact is dismissed here, not in
                // onSucceed or onFailed.
                dissmisProgressDialog();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound view fields. The binding class throws IllegalStateException if it
        // is called a second time.
        unbinder.unbind();
    }

    public ContactsEditPresenter createPresenter(){
        return new ContactsEditPresenter();
    }
}
