/*
 * Shows the profile of one email address, either the signed-in user's own or a contact's, chosen
 * by comparing the EXTRA_EMAIL_KEY argument with the presenter's user email. initData reads the
 * argument, wires the header and the long-press copy, and calls the presenter's
 * showContactForEmail. It then requests fresh details from the backend; these are written into the
 * presenter's contact record, redrawn through showContact and saved. Edit actions open
 * PersonEditFragment with the same arguments. contactListener redraws on a matching Contacts
 * UPDATE, and scrollListener stretches the colored header background while scrolling.
 */
package com.lorrania.foreign.ui.person.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import timber.log.Timber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.api.response.SimpleHttpListener;
import com.lorrania.foreign.presenter.PersonPresenter;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.util.StringUtils2;
import com.lorrania.foreign.util.ClipboardUtils;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.model.ReponseContactsInfo;
import com.lorrania.foreign.model.ResponseUserInfo;
import com.lorrania.foreign.model.WriteEmailParam;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.WriteEmailActivity;
import com.lorrania.foreign.widget.MyBottomMenuDialog;
import com.lorrania.foreign.widget.OverScrollView;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;
import com.raizlabs.android.dbflow.f.b_2;
import com.raizlabs.android.dbflow.runtime.d;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.yanzhenjie.nohttp.RequestMethod;

public class PersonFragment extends BaseFragment {

    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.head_icon)
    MaterialLetterIcon headIcon;
    @BindView(R.id.scrollView)
    OverScrollView scrollView;
    @BindView(R.id.headerBg)
    View headerBg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.emailTv)
    TextView emailTv;
    @BindView(R.id.contactTv)
    TextView contactTv;
    @BindView(R.id.contactsImg)
    ImageView contactsImg;
    @BindView(R.id.contactRlayout)
    RelativeLayout contactRlayout;
    @BindView(R.id.writeEmailImg)
    ImageView writeEmailImg;
    @BindView(R.id.writeRlayout)
    RelativeLayout writeRlayout;
    @BindView(R.id.editTv)
    TextView editTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.signRlayout)
    RelativeLayout signRlayout;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.headRl)
    RelativeLayout headRlayout;

    @Override
    public Object newP() {
        return newPresenter();
    }

    /**
     * The email may be null; readArguments reads it back under the same key, and
     * PersonEditFragment receives this very Bundle.
     */
    public static PersonFragment newInstance(String email) {
        PersonFragment fragment = new PersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_EMAIL_KEY", email);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "PersonFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void bindUI(View rootView) {
        binder = ButterKnife.bind(this, rootView);
    }

    /**
     * Set in bindUI and released in onDestroy.
     */
    Unbinder binder;
    private String email;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because every later step in initData uses email.
        readArguments();
        initHeaderBar();
        initEmailLongClick();
        ((PersonPresenter) getP()).showContactForEmail(email);
        d.a().a(Contacts.class, contactListener);
        // Refreshes from the server after the cached display, so the screen first shows local data
        // and is then overwritten by the response.
        loadContact(email);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            email = bundle.getString("EXTRA_EMAIL_KEY");
        }
    }

    private void initHeaderBar() {
        headerBar.setLeftImageResource(R.drawable.btn_back);
        headerBar.setRightText(getString(R.string.edit));
        headerBar.getBgViewContainer().setBackgroundColor(getResources().getColor(R.color.transparent));
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole activity instead of popping, since this fragment is
                // loaded as the activity's root.
                getActivity().finish();
            }
        });
        headerBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(PersonEditFragment.newInstance(getArguments()));
            }
        });
        // Removed again in onDestroy, through the decor view's observer.
        headIcon.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    private void initEmailLongClick() {
        emailTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the displayed text, which is the contact's email once showContact has
                // run. Returning true consumes the long press.
                ClipboardUtils.copyToClipboard(emailTv.getText().toString(), getContext());
                showToast(getString(R.string.copy_clipboard));
                return true;
            }
        });
    }

    /**
     * Null or empty email sends no request. In own-profile mode it posts user_info with no
     * parameters. It copies sign into both the user and the contact record, and the server name
     * only when non-empty, so a blank name does not erase the local one. It also copies portrait,
     * isEnt and company, then redraws and saves with true. Failures are ignored, leaving the
     * cached display in place.
     */
    private void loadContact(final String email) {
        if (TextUtils.isEmpty(email)) return;
        if (email.contentEquals(((PersonPresenter) getP()).getUser().email)) {
            EntityRequest<ResponseUserInfo> userInfoRequest = new EntityRequest<ResponseUserInfo>(
                    System.getProperty("lorrania.backend", "https://api.mailapp.example") + "/secret/user_info", RequestMethod.POST, ResponseUserInfo.class);
            request(userInfoRequest, new SimpleHttpListener<ResponseUserInfo>() {
                @Override
                public void onSucceed(int what, Result<ResponseUserInfo> response) {
                    if (!response.isSucceed()) {
                        onFailed(1);
                        return;
                    }
                    Timber.d("success %s", response.getResult().email);
                    /* success*/
                    ((PersonPresenter) getP()).getUser().signature = response.getResult().sign;
                    ((PersonPresenter) getP()).getOrCreateContact(email).signature = response.getResult().sign;
                    if (!TextUtils.isEmpty(response.getResult().userName)) {
                        ((PersonPresenter) getP()).getOrCreateContact(email).name = response.getResult().userName;
                    }
                    ((PersonPresenter) getP()).getOrCreateContact(email).headerPath = response.getResult().portrait;
                    ((PersonPresenter) getP()).getOrCreateContact(email).isEnt = response.getResult().isEnt;
                    ((PersonPresenter) getP()).getOrCreateContact(email).company = response.getResult().company;
                    showContact(((PersonPresenter) getP()).getOrCreateContact(email));
                    ((PersonPresenter) getP()).saveContact(true);
                }
                @Override
                public void onFailed(int what) {}
                @Override
                public void onFinish(int what) {}
            });
        } else {
            EntityRequest<ReponseContactsInfo> contactInfoRequest = new EntityRequest<ReponseContactsInfo>(
                    System.getProperty("lorrania.backend", "https://api.mailapp.example") + "/secret/find_contacts", RequestMethod.POST, ReponseContactsInfo.class);
            contactInfoRequest.add("email", email);
            contactInfoRequest.add("types", "detail");
            request(contactInfoRequest, new SimpleHttpListener<ReponseContactsInfo>() {
                @Override
                public void onSucceed(int what, Result<ReponseContactsInfo> reponseContactsInfoResult) {
                    if (!reponseContactsInfoResult.isSucceed()) {
                        onFailed(1);
                        return;
                    }
                    Timber.d("success %s", reponseContactsInfoResult.getResult().email);
                    // isLink becomes 1 when isCts is empty and 0 otherwise. showContact and
                    // showContactMenu read 1 as the add_contacts case.
                    if (TextUtils.isEmpty(reponseContactsInfoResult.getResult().isCts)) {
                        ((PersonPresenter) getP()).getOrCreateContact(email).isLink = 1;
                    } else {
                        ((PersonPresenter) getP()).getOrCreateContact(email).isLink = 0;
                    }
                    ((PersonPresenter) getP()).getOrCreateContact(email).signature = reponseContactsInfoResult.getResult().sign;
                    if (!TextUtils.isEmpty(reponseContactsInfoResult.getResult().userName)) {
                        ((PersonPresenter) getP()).getOrCreateContact(email).name = reponseContactsInfoResult.getResult().userName;
                    }
                    ((PersonPresenter) getP()).getOrCreateContact(email).headerPath = reponseContactsInfoResult.getResult().portrait;
                    ((PersonPresenter) getP()).getOrCreateContact(email).markName = reponseContactsInfoResult.getResult().rname;
                    ((PersonPresenter) getP()).getOrCreateContact(email).phone = reponseContactsInfoResult.getResult().phone;
                    showContact(((PersonPresenter) getP()).getOrCreateContact(email));
                    ((PersonPresenter) getP()).saveContact(false);
                }
                @Override
                public void onFailed(int what) {
                }
                @Override
                public void onFinish(int what) {
                }
            });
        }
    }

    /**
     * Empty email returns before the progress dialog is shown. When isAdd is false it posts email,
     * markName, cpos and company from the cached record to update_contacts and, on success, calls
     * setLinked(true). When isAdd is true it posts the email to del_contacts and calls
     * setLinked(false). Either way onFinish dismisses the dialog.
     */
    private void updateContact(final String email, boolean isAdd) {
        if (TextUtils.isEmpty(email)) return;
        showProgressDialog(getString(R.string.submit_net));
        if (!isAdd) {
            EntityRequest<ResponseUserInfo> request = new EntityRequest<>(System.getProperty("lorrania.backend", "https://api.mailapp.example") + "/secret/update_contacts", RequestMethod.POST, ResponseUserInfo.class);
            request.add("email", ((PersonPresenter) getP()).getOrCreateContact(email).email);
            request.add("rname", ((PersonPresenter) getP()).getOrCreateContact(email).markName);
            request.add("cpos", ((PersonPresenter) getP()).getOrCreateContact(email).cpos);
            request.add("company", ((PersonPresenter) getP()).getOrCreateContact(email).company);
            request(request, new SimpleHttpListener<ResponseUserInfo>() {
                @Override
                public void onSucceed(int what, Result<ResponseUserInfo> response) {
                    if (!response.isSucceed()) {
                        onFailed(1);
                        return;
                    }
                    ((PersonPresenter) getP()).setLinked(true);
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
            EntityRequest<ResponseUserInfo> request = new EntityRequest<>(System.getProperty("lorrania.backend", "https://api.mailapp.example") + "/secret/del_contacts", RequestMethod.POST, ResponseUserInfo.class);
            request.add("email", email);
            request(request, new SimpleHttpListener<ResponseUserInfo>() {
                @Override
                public void onSucceed(int what, Result<ResponseUserInfo> response) {
                    if (!response.isSucceed()) {
                        onFailed(1);
                        return;
                    }
                    ((PersonPresenter) getP()).setLinked(false);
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
     * Null contact does nothing. The displayed name comes from getVitialUserName, or from
     * getVitialName in own-profile mode, where the signature row is also enabled so it can open
     * the editor. Both branches hide the contact row and its divider. The add/delete label reads
     * isLink from the presenter's record for this screen's email, not from the passed contact.
     */
    public void showContact(final Contacts contact) {
        if (contact == null) return;
        String name = contact.getVitialUserName();
        if (((PersonPresenter) getP()).getUser().email.contentEquals(email)) {
            name = contact.getVitialName();
            contactRlayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            signRlayout.setEnabled(true);
        } else {
            contactRlayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            signRlayout.setEnabled(false);
        }
        if (((PersonPresenter) getP()).getOrCreateContact(email).isLink != null && ((PersonPresenter) getP()).getOrCreateContact(email).isLink == 1) {
            contactTv.setText(getString(R.string.add_contacts));
        } else {
            contactTv.setText(getString(R.string.del_contacts));
        }
        headIcon.setLetter(StringUtils2.getFirstLetter(name));
        // One color from the name paints the letter icon, headRlayout and headerBg.
        int color = CircleColorsUtils.getColorWithKey(name);
        headIcon.setShapeColor(color);
        nameTv.setText(name);
        emailTv.setText(contact.email);
        // An empty signature is set as is. Otherwise it is parsed as HTML, using the flagged
        // fromHtml on API 24 and later, where the single-argument form is deprecated.
        if (TextUtils.isEmpty(contact.signature)) {
            signTv.setText(contact.signature);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                signTv.setText(Html.fromHtml(contact.signature, Html.FROM_HTML_MODE_LEGACY));
            } else {
                signTv.setText(Html.fromHtml(contact.signature));
            }
        }
        headRlayout.setBackgroundColor(color);
        headerBg.setBackgroundColor(color);
    }

    /**
     * Continues only when EmailUtil.validateEmail returns null for this address. It builds a
     * WriteEmailParam whose reference holds this email as senderEmail, with withReciverSate 1 and
     * withThmeState 0. The param is passed as a Parcelable under EXTRA_WRITE_EMAIL_KEY.
     */
    public void openWriteEmail() {
        if (EmailUtil.validateEmail(email) != null) {
            return;
        }
        Bundle bundle = new Bundle();
        WriteEmailParam param = new WriteEmailParam();
        param.withReciverSate = 1;
        MailMsgRefence refence = new MailMsgRefence();
        refence.senderEmail = email;
        param.mailMsgRefence = refence;
        param.withThmeState = 0;
        bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", param);
        readGo(WriteEmailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed from the window's observer, since this fragment's views are already detached here.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // Comes after removing scrollListener, since that listener reads the bound views.
        binder.unbind();
        d.a().b(Contacts.class, contactListener);
    }

    public PersonPresenter newPresenter() {
        return new PersonPresenter();
    }

    @OnClick({R.id.editTv, R.id.writeRlayout, R.id.contactRlayout, R.id.signRlayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editTv:
            // signRlayout is disabled for contacts in showContact, so this path is reached only
            // from the user's own profile.
            case R.id.signRlayout:
                start(PersonEditFragment.newInstance(getArguments()));
                break;
            case R.id.writeRlayout:
                openWriteEmail();
                break;
            case R.id.contactRlayout:
                showContactMenu();
                break;
        }
    }

    private MyBottomMenuDialog menuDialog;

    /**
     * The dialog is built once, with a single item, and reused. Its item text is refreshed from
     * isLink on every show. Tapping the item with isLink 1 calls updateContact with false
     * (update_contacts); any other value, including null, calls it with true (del_contacts).
     * showContact then redraws from the cached record at once, without waiting for the request.
     */
    public void showContactMenu() {
        if (menuDialog == null) {
            String[] contentList = new String[1];
            String[] subList = new String[1];
            contentList[0] = getString(R.string.add_contacts);
            subList[0] = getString(R.string.sel_contacts_add_ordel);
            menuDialog = new MyBottomMenuDialog(getActivity(), R.style.framedialog)
                    .setItemText(contentList, subList)
                    .setListener(new MyBottomMenuDialog.BottomStandDilogListener() {
                        @Override
                        public void onConfigItemFirstListener(View paramView) {
                            super.onConfigItemFirstListener(paramView);
                            if (((PersonPresenter) getP()).getOrCreateContact(email).isLink != null
                                    && ((PersonPresenter) getP()).getOrCreateContact(email).isLink == 1) {
                                updateContact(email, false);
                            } else {
                                updateContact(email, true);
                            }
                            showContact(((PersonPresenter) getP()).getOrCreateContact(email));
                        }
                    });
        }
        if (((PersonPresenter) getP()).getOrCreateContact(email).isLink != null && ((PersonPresenter) getP()).getOrCreateContact(email).isLink == 1) {
            menuDialog.setConfigItemFirstText(getString(R.string.add_contacts));
        } else {
            menuDialog.setConfigItemFirstText(getString(R.string.del_contacts));
        }
        menuDialog.show();
    }

    /**
     * Only UPDATE changes matter, and only when the changed row belongs to the presenter's user
     * and has this screen's email. The redraw is posted with runOnUiThread so the view work runs
     * on the main thread whichever thread delivers the change. Table-level notifications are
     * ignored.
     */
    private d.b_2<Contacts> contactListener = new d.b_2<Contacts>() {
        @Override
        public void a(@NonNull final Contacts contact, @NonNull b_2.a_2 changeType) {
            switch (changeType) {
                case UPDATE:
                    if (contact.user.userid == ((PersonPresenter) getP()).getUser().userid && email != null && contact.email.contentEquals(email)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showContact(contact);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
        @Override
        public void a(@Nullable Class<?> tableChanged, @NonNull b_2.a_2 changeType) {
        }
    };

    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Distance from the visible top to the header row. Example: headRlayout top 300 and
            // scrollY 100 give hh 200. With a 80-pixel icon the background becomes 80 + 200 = 280.
            // At scrollY 0, or once scrollY exceeds 300 and hh turns negative, the height
            // collapses to 1.
            int hh = headRlayout.getTop() - scrollView.getScrollY();
            RelativeLayout.LayoutParams headerLP = (RelativeLayout.LayoutParams) headerBg.getLayoutParams();
            if (hh > 0 && scrollView.getScrollY() > 0) {
                headerLP.height = headIcon.getHeight() + hh;
            } else {
                headerLP.height = 1;
            }
            Timber.d("headerbg height:%s %s %s", headerLP.height, scrollView.getScrollY(), hh);
            headerBg.setLayoutParams(headerLP);
        }
    };
}
