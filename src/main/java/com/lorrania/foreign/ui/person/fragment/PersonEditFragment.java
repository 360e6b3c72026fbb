/*
 * Edits one of two things: the signed-in user's own name and HTML signature, or a contact's remark
 * name. The mode depends on whether the email argument equals the presenter's user email. initData
 * reads the email, sets up the Cancel/Complete header and fills the fields from the presenter's
 * cached records. Complete posts the change to the backend and, on success, writes it into the
 * local records through saveLocalChanges and pops back. submitChanges, saveLocalChanges and
 * fillFields each repeat the same email comparison, so they must keep agreeing on which mode
 * applies.
 */
package com.lorrania.foreign.ui.person.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.api.response.SimpleHttpListener;
import com.lorrania.foreign.presenter.PersonEditPresenter;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.model.ResponseUserInfo;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.richeditor.RichEditor;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.yanzhenjie.nohttp.RequestMethod;

public class PersonEditFragment extends BaseFragment {

    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.editorRichEditor)
    RichEditor richEditor;
    @BindView(R.id.nameTagTv)
    TextView nameTagTv;
    @BindView(R.id.editSignLl)
    LinearLayout editSignLl;

    /**
     * Mode selector compared against the presenter's user email. It is filled only when arguments
     * exist, defaulting to an empty string when the key is absent.
     */
    private String email;

    @Override
    public Object newP() {
        return newPresenter();
    }

    /**
     * Receives the same Bundle PersonFragment was built with, so EXTRA_EMAIL_KEY carries over
     * unchanged.
     */
    public static PersonEditFragment newInstance(Bundle bundle) {
        PersonEditFragment fragment = new PersonEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "PersonEditFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_edit;
    }

    @Override
    public void bindUI(View rootView) {
        // Kept so onDestroy can release the bindings; bindUI must therefore run before onDestroy.
        binder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The email must be read before fillFields runs, because fillFields chooses the mode from
        // it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            email = bundle.getString("EXTRA_EMAIL_KEY", "");
        }
        initHeaderBar();
        fillFields();
    }

    /**
     * Set in bindUI and released in onDestroy; a second unbind on the same binder throws.
     */
    Unbinder binder;
    @Override
    public void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }

    /**
     * Cancel hides the keyboard and pops without saving. Complete hides the keyboard and submits.
     */
    private void initHeaderBar() {
        headerBar.setLeftText(getString(R.string.cancel));
        headerBar.setRightText(getString(R.string.menu_complete));
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                pop();
            }
        });
        headerBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // Submits right after the event. The request itself shows the progress
                // dialog.
                MessageHelper.onEvent(getActivity(), "modify_mark");
                submitChanges();
            }
        });
    }

    /**
     * Shows the progress dialog first and dismisses it in each listener's onFinish, so the dialog
     * closes on success and on failure alike. In own-profile mode it posts userName and the
     * editor's HTML as sign to update_userInfo. Otherwise it posts the contact's email and rname
     * to update_contacts. Both base URLs come from the lorrania.backend system property, with a
     * built-in fallback.
     */
    public void submitChanges() {
        showProgressDialog(getString(R.string.submit_net));
        if (email.contentEquals(((PersonEditPresenter) getP()).getUser().email)) {
            EntityRequest<ResponseUserInfo> request = new EntityRequest<>(System.getProperty("lorrania.backend", "https://api.mailapp.example") + "/secret/update_userInfo", RequestMethod.POST, ResponseUserInfo.class);
            request.add("userName", nameEdit.getText().toString().trim());
            request.add("sign", richEditor.getHtml());
            request(request, new SimpleHttpListener<ResponseUserInfo>() {
                @Override
                public void onSucceed(int what, Result<ResponseUserInfo> response) {
                    // A rejected response is routed to onFailed, so the user sees the failure
                    // toast and the screen stays open instead of popping.
                    if (!response.isSucceed()) {
                        onFailed(1);
                        return;
                    }
                    /* success */
                    saveLocalChanges();
                    // Local records change only after the server accepts, so a failed submit
                    // leaves the cached values untouched.
                    pop();
                }
                @Override
                public void onFailed(int what) {
                    showToast(getString(R.string.submit_fail));
                }
                @Override
                public void onFinish(int what) {
                    dissmisProgressDialog();
                }
            });
        } else {
            EntityRequest<ResponseUserInfo> request = new EntityRequest<>(System.getProperty("lorrania.backend", "https://api.mailapp.example") + "/secret/update_contacts", RequestMethod.POST, ResponseUserInfo.class);
            request.add("email", email);
            request.add("rname", nameEdit.getText().toString().trim());
            request(request, new SimpleHttpListener<ResponseUserInfo>() {
                @Override
                public void onSucceed(int what, Result<ResponseUserInfo> response) {
                    // A response the server rejects follows the same path as a network failure.
                    if (!response.isSucceed()) {
                        onFailed(1);
                        return;
                    }
                    saveLocalChanges();
                    pop();
                }
                @Override
                public void onFailed(int what) {
                    showToast(getString(R.string.submit_fail));
                }
                @Override
                public void onFinish(int what) {
                    dissmisProgressDialog();
                }
            });
        }
    }

    /**
     * Contact mode stores the edited text as markName and saves with false. Own-profile mode
     * updates four places with the new name and signature: the contact record's name and
     * signature, the presenter's user signature and the application's current user signature. It
     * then saves with true. Skipping the application's user would leave other screens showing the
     * old signature.
     */
    private void saveLocalChanges() {
        if (!email.contentEquals(((PersonEditPresenter) getP()).getUser().email)) {
            ((PersonEditPresenter) getP()).getContact(email).markName = nameEdit.getText().toString().trim();
            ((PersonEditPresenter) getP()).saveContact(false);
        } else {
            ((PersonEditPresenter) getP()).getContact(email).name = nameEdit.getText().toString().trim();
            ((PersonEditPresenter) getP()).getContact(email).signature = richEditor.getHtml();
            ((PersonEditPresenter) getP()).getUser().signature = richEditor.getHtml();
            LorraniaApplication.getInstance().getCurrentUser().signature = richEditor.getHtml();
            ((PersonEditPresenter) getP()).saveContact(true);
        }
    }

    /**
     * Contact mode relabels the field as a remark, hides the signature row and prefills markName.
     * Own-profile mode configures the rich editor (height 200, font size 16, right and bottom
     * padding 10, placeholder), loads the user's signature HTML and prefills the contact record's
     * name.
     */
    private void fillFields() {
        if (!email.contentEquals(((PersonEditPresenter) getP()).getUser().email)) {
            nameTagTv.setText(getString(R.string.mark));
            editSignLl.setVisibility(View.GONE);
            nameEdit.setHint(getString(R.string.add_mark));
            nameEdit.setText(((PersonEditPresenter) getP()).getContact(email).markName);
        } else {
            nameEdit.setHint(getString(R.string.add_name));
            richEditor.setEditorHeight(200);
            richEditor.setEditorFontSize(16);
            richEditor.setPadding(0, 0, 10, 10);
            richEditor.setPlaceholder(getString(R.string.add_mail_signature));
            richEditor.setHtml(((PersonEditPresenter) getP()).getUser().signature);
            nameEdit.setText(((PersonEditPresenter) getP()).getContact(email).name);
        }
    }

    /**
     * The getP() casts in this class expect a PersonEditPresenter, which is what this creates.
     */
    public PersonEditPresenter newPresenter() {
        return new PersonEditPresenter();
    }
}
