/*
 * Runs the compose screen used to create or reply to an email: three recipient tag rows (to, cc,
 * bcc), a subject field, a horizontal attachment strip and a WebView rich-text editor with a
 * formatting bar. Input comes from the views and from event-bus events, and collects in the fields
 * toPersons, ccPersons, bccPersons and attachments, which go to WriteEmailPresenter on send or
 * draft save. Receiver codes are 0 for to, 1 for cc and 2 for bcc. The header buttons ask the
 * presenter for editor content. Public methods such as trySend, handleExit, loadEditorHtml,
 * updateFormatStates and updateAccountList are not called inside this class, and several wrap
 * their work in runOnUiThread or post so the UI work runs on the main thread.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.wrapper.TitledStringList;
import com.lorrania.foreign.wrapper.PersonListHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.presenter.WriteEmailPresenter;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.util.HtmlPreviewer;
import com.lorrania.foreign.util.MediaUtil;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.model.WriteEmailParam;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.contacts.fragment.ContactsAddFragment;
import com.lorrania.foreign.widget.ConfirmDialog;
import com.lorrania.foreign.widget.MyBottomMenuDialog;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.editflowlayout.EditListFlowLayout;
import com.lorrania.foreign.widget.filemanager.FileIconHelper;
import com.lorrania.foreign.widget.filemanager.FileManagerActivity;
import com.lorrania.foreign.widget.photopicker.PhotoPickerActivity;
import com.lorrania.foreign.widget.photopicker.fragment.PhotoListFragment;
import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;
import com.fendanix.lorrania.start.kit.common.imageloader.OptionsConfig;
import com.yanzhenjie.permission.d;
import com.yanzhenjie.permission.g;
import com.yanzhenjie.permission.i;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.wordpress.android.editor.EditorFragment;
import org.wordpress.android.editor.EditorWebViewAbstract;
import org.wordpress.android.editor.EditorWebViewCompatibility;
import org.wordpress.android.editor.JsCallbackReceiver;
import org.wordpress.android.editor.OnImeBackListener;
import org.wordpress.android.editor.RippleToggleButton;
import org.wordpress.android.util.h;
import org.wordpress.android.util.k;

/**
 * @ 邮件创建，回复等页面
 */
public class WriteEmailFragment extends BaseFragment {

    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.toEditListFlow)
    EditListFlowLayout toEditListFlow;
    @BindView(R.id.ccEditListFlow)
    EditListFlowLayout ccEditListFlow;
    @BindView(R.id.cc_line)
    View ccLine;
    @BindView(R.id.bcEditListFlow)
    EditListFlowLayout bcEditListFlow;

    @BindView(R.id.bc_line)
    View bcLine;
    @BindView(R.id.theme_et)
    EditText themeEt;

    @BindView(R.id.selRecyleView)
    RecyclerView selRecyleView;
    @BindView(R.id.cc_rl)
    RelativeLayout ccRl;
    @BindView(R.id.bc_rl)
    RelativeLayout bcRl;

    /**
     * Format toolbar; it is hidden whenever the subject field or any recipient input gains focus.
     */
    @BindView(R.id.format_bar)
    View barView;

    /**
     * ButterKnife binds this field, but setupEditor may replace it with an
     * EditorWebViewCompatibility, so after initData it can point at a view other than the inflated
     * one.
     */
    @BindView(R.id.nested_web)
    EditorWebViewAbstract mWebView;

    @BindView(R.id.format_bar_button_bold)
    RippleToggleButton formatBarButtonBold;
    @BindView(R.id.format_bar_button_italic)
    RippleToggleButton formatBarButtonItalic;
    @BindView(R.id.format_bar_button_quote)
    RippleToggleButton formatBarButtonQuote;
    @BindView(R.id.format_bar_button_ul)
    RippleToggleButton formatBarButtonUl;
    @BindView(R.id.format_bar_button_ol)
    RippleToggleButton formatBarButtonOl;

    /**
     * Set in bindUI and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Each dialog is created lazily on first use and then reused.
     */
    private ConfirmDialog confirmDialog;
    private MyBottomMenuDialog attachMenuDialog;
    private MyBottomMenuDialog draftDialog;
    /**
     * Latest content passed to confirmSaveDraft and confirmSendWithoutSubject; the dialogs and
     * their listeners are built only once, so the listeners read these fields to act on the newest
     * body rather than the one from the first call.
     */
    private String draftContent;
    private String sendContent;

    /**
     * Snapshots of each row's tags, rebuilt from the row's map on every tag change; each stays
     * null until its row first reports a change.
     */
    private ArrayList<PersonModel> toPersons;
    private ArrayList<PersonModel> ccPersons;
    private ArrayList<PersonModel> bccPersons;

    /**
     * Maps the format tag strings from resources to the toolbar buttons; bindFormatButtons fills
     * it and updateFormatStates reads it.
     */
    private final Map<String, ToggleButton> formatButtons = new HashMap<>();

    private AttachmentAdapter attachAdapter;

    /**
     * This same list object is given to AttachmentAdapter, so items the adapter adds or removes
     * are what the send and save-draft calls receive.
     */
    private List<Attachment> attachments = new ArrayList<>();

    /**
     * Never null after readParam, which falls back to an empty WriteEmailParam.
     */
    private WriteEmailParam writeParam;

    /**
     * Delegates to createPresenter, which is why getP() is cast to WriteEmailPresenter throughout.
     */
    @Override
    public Object newP() {
        return createPresenter();
    }


    /**
     * Stores the parameter under EXTRA_WRITE_EMAIL_KEY, the key readParam reads back.
     */
    public static WriteEmailFragment newInstance(WriteEmailParam writeParam) {
        WriteEmailFragment writeEmailFragment = new WriteEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", writeParam);
        writeEmailFragment.setArguments(bundle);
        return writeEmailFragment;
    }

    @Override
    public String getFragmentName() {
        return "WriteEmailFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_write_email;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * Order matters: readParam must run before setupHeader, which reads writeParam.writeTitle. The
     * presenter is initialised last, once attachAdapter, the editor WebView and the format-button
     * map exist, because methods such as addAttachments and updateFormatStates use them.
     */
    @Override
    public void initData(Bundle bundle) {
        readParam();
        setupHeader();
        setupRecipientFlows();
        setupAttachList();
        setupEditor();
        bindFormatButtons();
        ((WriteEmailPresenter) getP()).initWithParam(writeParam);
    }

    @Override
    public void onDestroyView() {
        // Unbinding releases ButterKnife's view references, so the bound view fields must not be
        // used after this.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    public WriteEmailPresenter createPresenter() {
        return new WriteEmailPresenter();
    }

    /**
     * Handles two event positions: 18 carries picked file paths and 19 carries chosen people. Any
     * other position is ignored.
     */
    @Override
    protected void receiveEvent(PositionedItem event) {
        super.receiveEvent(event);
        switch (event.getPosition()) {
            case 18:
                TitledStringList stringList = (TitledStringList) event.getItem();
                // Only lists whose title equals this fragment's name are accepted, which is the
                // same name both pickers are started with as EXTRA_PAGE_TAG; a null or empty list
                // is skipped.
                if (getFragmentName().contentEquals(stringList.title) && !CollectionUtils.isEmpty(stringList.items)) {
                    for (String path : stringList.items) {
                        File file = new File(path);

                        Attachment attachment = new Attachment();
                        attachment.localPath = path;
                        attachment.name = file.getName();
                        // Picked files are local, so each one is marked as already downloaded. The
                        // size is the file length in bytes as a string: a 2048-byte file gives
                        // "2048", and a missing file gives "0".
                        attachment.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
                        attachment.size = file.length() + "";
                        attachAdapter.addData(attachment);
                    }
                }
                break;
            case 19:
                PersonListHolder personHolder = (PersonListHolder) event.getItem();
                if (!CollectionUtils.isEmpty(personHolder.persons)) {
                    for (PersonModel per : personHolder.persons) {
                        // A reciverEnum of 1 goes to cc and 2 goes to bcc; any other value,
                        // including 0, goes to the to row.
                        switch (per.reciverEnum) {
                            case 1:
                                ccEditListFlow.addTags(per);
                                break;
                            case 2:
                                bcEditListFlow.addTags(per);
                                break;
                            default:
                                toEditListFlow.addTags(per);
                                break;
                        }
                    }
                    // The cc and bcc rows are shown whenever at least one person arrives, so a cc
                    // or bcc tag added here never stays in a hidden row.
                    setRecipientRowsVisible(true);
                }

                break;
            default:
                break;
        }
    }

    private void readParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            writeParam = bundle.getParcelable("EXTRA_WRITE_EMAIL_KEY");
        }

        // Covers both a missing arguments bundle and a bundle without the key, so later code reads
        // writeParam without null checks.
        if (writeParam == null) {
            //防空保护
            writeParam = new WriteEmailParam();
        }
    }

    /**
     * Wires the subject field and the three recipient rows. Each row's listener is the same except
     * for its flow and receiver code (0 to, 1 cc, 2 bcc). Focusing the subject or a row input
     * hides the format bar, committed text is validated into a tag, text changes start a contact
     * search in the presenter, and tag changes refresh that row's person list.
     */
    private void setupRecipientFlows() {
        themeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setFormatBarVisible(false);
                }

            }
        });

        // Anchors the suggestion dropdown to the divider under the row, so the dropdown opens
        // below the row.
        toEditListFlow.getAutoCompleteTextView().setDropDownAnchor(R.id.to_line);
        toEditListFlow.setTagEditListener(new EditListFlowLayout.TagEditListener() {
            @Override
            public void onFocusChangedWithEditView(View view, boolean hasFocus) {
                if (hasFocus) {
                    setFormatBarVisible(false);
                }
            }

            @Override
            public boolean onDealEditText(String text) {
                // A commit while focused shows a toast for an invalid address; the no-focus
                // variant below validates without a toast.
                return addRecipientByText(toEditListFlow, 0, text, true);
            }

            @Override
            public boolean onDealEidtTextWithNoFocus(String text) {
                return addRecipientByText(toEditListFlow, 0, text, false);
            }

            @Override
            public void onEditTextChanged(String s) {
                ((WriteEmailPresenter) getP()).searchContacts(s,toEditListFlow);
            }

            @Override
            public void onDropItemSelected(Contacts con) {
                addContactRecipient(0, con);
            }

            @Override
            public void onTagChagnedListener(View view, int position, PersonModel person, ArrayMap<String, PersonModel> map) {
                // The list is rebuilt from the map's values so it mirrors the visible tags; the
                // hint comes back only when the row becomes empty.
                toPersons = new ArrayList<>(map.values());
                if (toPersons.size() == 0) {
                    toEditListFlow.getAutoCompleteTextView().setHint(getString(R.string.tint_input_email));
                } else {
                    toEditListFlow.getAutoCompleteTextView().setHint(null);
                }
            }
        });

        ccEditListFlow.getAutoCompleteTextView().setDropDownAnchor(R.id.cc_line);
        ccEditListFlow.setTagEditListener(new EditListFlowLayout.TagEditListener() {

            @Override
            public void onFocusChangedWithEditView(View view, boolean hasFocus) {
                if (hasFocus) {
                    setFormatBarVisible(false);
                }
            }

            @Override
            public boolean onDealEditText(String text) {
                return addRecipientByText(ccEditListFlow, 1, text, true);
            }

            @Override
            public boolean onDealEidtTextWithNoFocus(String text) {
                return addRecipientByText(ccEditListFlow, 1, text, false);
            }

            @Override
            public void onEditTextChanged(String s) {
                ((WriteEmailPresenter) getP()).searchContacts(s,ccEditListFlow);
            }

            @Override
            public void onDropItemSelected(Contacts con) {
                addContactRecipient(1, con);
            }

            @Override
            public void onTagChagnedListener(View view, int position, PersonModel person, ArrayMap<String, PersonModel> map) {
                ccPersons = new ArrayList<>(map.values());
                if (ccPersons.size() == 0) {
                    ccEditListFlow.getAutoCompleteTextView().setHint(getString(R.string.tint_input_email));
                } else {
                    ccEditListFlow.getAutoCompleteTextView().setHint(null);
                }
            }
        });

        bcEditListFlow.getAutoCompleteTextView().setDropDownAnchor(R.id.bc_line);
        bcEditListFlow.setTagEditListener(new EditListFlowLayout.TagEditListener() {
            @Override
            public void onFocusChangedWithEditView(View view, boolean hasFocus) {
                if (hasFocus) {
                    setFormatBarVisible(false);
                }
            }

            @Override
            public boolean onDealEditText(String text) {
                return addRecipientByText(bcEditListFlow, 2, text, true);
            }

            @Override
            public boolean onDealEidtTextWithNoFocus(String text) {
                return addRecipientByText(bcEditListFlow, 2, text, false);
            }

            @Override
            public void onEditTextChanged(String s) {
                ((WriteEmailPresenter) getP()).searchContacts(s,bcEditListFlow);
            }

            @Override
            public void onDropItemSelected(Contacts con) {
                addContactRecipient(2, con);
            }

            @Override
            public void onTagChagnedListener(View view, int position, PersonModel person, ArrayMap<String, PersonModel> map) {
                bccPersons = new ArrayList<>(map.values());
                if (bccPersons.size() == 0) {
                    bcEditListFlow.getAutoCompleteTextView().setHint(getString(R.string.tint_input_email));
                } else {
                    bcEditListFlow.getAutoCompleteTextView().setHint(null);
                }
            }
        });
    }

    /**
     * A child click comes from the del_container view that bindAttachmentView registers, and
     * removes that attachment from the shared list; a click on the item itself only logs.
     */
    private void setupAttachList() {
        attachAdapter = new AttachmentAdapter(R.layout.recyle_item_email_attach, attachments);
        attachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                logging.core.Logger2.log("item click:");
            }
        });
        attachAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                attachAdapter.remove(position);
            }
        });

        LinearLayoutManager lm = new LinearLayoutManager(getContext());

        // Horizontal orientation makes the attachments scroll sideways in one strip.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        selRecyleView.setLayoutManager(lm);
        selRecyleView.setAdapter(attachAdapter);
    }


    /**
     * A filled subject sends at once. With an empty subject, a toast appears if all three
     * recipient lists are empty; otherwise the user is asked to confirm sending without a subject.
     * For example, an empty subject with one to recipient goes to confirmSendWithoutSubject.
     */
    public void trySend(String content) {
        if (TextUtils.isEmpty(themeEt.getText().toString())) {

            if (CollectionUtils.isEmpty(toPersons)
                    && CollectionUtils.isEmpty(ccPersons)
                    && CollectionUtils.isEmpty(bccPersons)) {
                showToast(LorraniaApplication.getAppContext().getString(R.string.please_input_email));
            } else {
                confirmSendWithoutSubject(content);
            }

        } else {
            doSend(content);
        }

    }

    public void doSend(String content) {
        // The activity finishes only when sendEmail returns true, so a failed send leaves the
        // screen open with its input intact.
        boolean success = ((WriteEmailPresenter) getP()).sendEmail(toPersons, ccPersons, bccPersons, attachments, themeEt.getText().toString(), content, false);
        if (success) {
            hideSoftInput();
            getActivity().finish();
        }
    }

    /**
     * Closes at once when nothing worth saving was written; otherwise the user chooses between
     * saving a draft and leaving.
     */
    public void handleExit(String content) {
        if (!hasUnsavedChanges(content)) {
            hideSoftInput();
            getActivity().finish();
        } else {
            confirmSaveDraft(content);
        }
    }

    /**
     * Content counts as unchanged when it is empty or when its HtmlPreviewer formatting equals the
     * presenter's signature HTML. For example, a body that formats to exactly the signature
     * returns false and the screen closes with no draft prompt; any extra text makes it return
     * true.
     */
    private boolean hasUnsavedChanges(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        String newHtml = HtmlPreviewer.format(content);
        if (newHtml.contentEquals(((WriteEmailPresenter) getP()).getSignatureHtml())) {
            return false;
        }
        return true;
    }


    private void setupHeader() {
        headerBar.setTitle(writeParam.writeTitle);
        headerBar.setLeftText(getString(R.string.back));
        headerBar.setRightText(getString(R.string.btn_send));

        // Send is blocked while the to input holds invalid leftover text. Otherwise the send event
        // is logged, and the presenter's draft mode is set to false before getContent is called.
        headerBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPendingRecipient()) {
                    MessageHelper.onEvent(getActivity(), "send_email");
                    try {
                        ((WriteEmailPresenter) getP()).setDraftMode(false);
                        ((WriteEmailPresenter) getP()).getContent().toString();
                    } catch (EditorFragment.IllegalEditorStateException exception) {
                        exception.printStackTrace();
                    }

                }
            }
        });

        // Back does the same as the send button but with draft mode true and no recipient check.
        // An IllegalEditorStateException from either call is only printed.
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ((WriteEmailPresenter) getP()).setDraftMode(true);
                    ((WriteEmailPresenter) getP()).getContent();
                } catch (EditorFragment.IllegalEditorStateException exception) {
                    exception.printStackTrace();
                }

            }
        });
    }

    /**
     * Prepares the editor WebView. If it reports that it should switch to compatibility mode, an
     * EditorWebViewCompatibility filling the parent takes its place at the same child index, so
     * its position among siblings is kept. All listeners are attached after the swap, so they land
     * on the view actually in use.
     */
    private void setupEditor() {
        h.a("Visual Editor Startup");
        h.b("EditorFragment.onCreate");
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        if (mWebView.shouldSwitchToCompatibilityMode()) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            int index = parent.indexOfChild(mWebView);
            parent.removeView(mWebView);
            mWebView = new EditorWebViewCompatibility(getActivity(), null);
            mWebView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(mWebView, index);
        }

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the WebView still handles it
                // normally.
                return false;
            }
        });
        mWebView.setOnImeBackListener(new OnImeBackListener() {
            @Override
            public void onImeBack() {
            }
        });

        mWebView.setAuthHeaderRequestListener(new EditorWebViewAbstract.AuthHeaderRequestListener() {
            @Override
            public String onAuthHeaderRequested(String url) {
                // No auth header is supplied for any URL.
                return null;
            }
        });

        mWebView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // refresh the editor's viewport after every layout change
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting defers the script until the current layout pass is done; a
                        // JavaScript error is caught and logged to the page console instead of
                        // propagating.
                        mWebView.execJavaScriptFromString("try {ZSSEditor.refreshVisibleViewportSize();} catch (e) {console.log(e)}");
                    }
                });
            }
        });
    }

    /**
     * Keys are the resource strings for each format; a key in the map passed to updateFormatStates
     * must equal one of these for its button to update.
     */
    private void bindFormatButtons() {
        formatButtons.put(getString(R.string.format_bar_tag_bold), formatBarButtonBold);
        formatButtons.put(getString(R.string.format_bar_tag_italic), formatBarButtonItalic);
        formatButtons.put(getString(R.string.format_bar_tag_blockquote), formatBarButtonQuote);
        formatButtons.put(getString(R.string.format_bar_tag_unorderedList), formatBarButtonUl);
        formatButtons.put(getString(R.string.format_bar_tag_orderedList), formatBarButtonOl);
    }

    /**
     * Handles an address typed into the to row but not yet turned into a tag. Empty text passes,
     * valid text is added as a to tag without a toast, and invalid text shows a toast and returns
     * false, which stops the send. A non-null result from validateEmail is treated as a failure.
     */
    private boolean checkPendingRecipient() {
        String email = toEditListFlow.getAutoCompleteTextView().getText().toString().trim();
        if (!TextUtils.isEmpty(email)) {
            String result = EmailUtil.validateEmail(email);
            if (result != null) {
                showToast(getString(R.string.input_correct_email));
                return false;
            } else {
                addRecipientByText(toEditListFlow, 0, email, false);
            }
        }
        return true;
    }

    /**
     * Does nothing once the fragment is detached. On the UI thread it attaches a
     * JsCallbackReceiver built from the presenter's editor listener, then loads the HTML with the
     * assets folder as base URL, so relative script references resolve there.
     */
    public void loadEditorHtml(final String html) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCallbackReceiver jsCallbackReceiver;

                    jsCallbackReceiver = new JsCallbackReceiver(((WriteEmailPresenter) getP()).createEditorListener(mWebView, ""));

                    // Below API 17 the receiver is set through setJsCallbackReceiver; from API 17
                    // on it is exposed to page scripts as nativeCallbackHandler through
                    // addJavascriptInterface.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        mWebView.setJsCallbackReceiver(jsCallbackReceiver);
                    } else {
                        mWebView.addJavascriptInterface(jsCallbackReceiver, "nativeCallbackHandler");
                    }

                    // js file only includes to the files on assets directory.
                    mWebView.loadDataWithBaseURL("file:///android_asset/",
                            html,
                            "text/html",
                            "utf-8",
                            ""
                    );
                }
            });
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar frees its layout space.
     */
    public void setFormatBarVisible(boolean visible) {
        if (visible) {
            barView.setVisibility(View.VISIBLE);
        } else {
            barView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs through post on the WebView so the buttons change on the UI thread. A key mapped to a
     * button sets its checked state to the given value, and a key with no button is skipped.
     */
    public void updateFormatStates(final Map<String, Boolean> formats) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, Boolean> entry : formats.entrySet()) {
                    ToggleButton button = formatButtons.get(entry.getKey());
                    if (button != null) {
                        button.setChecked(entry.getValue());
                    }
                }
            }
        });
    }


    /**
     * One handler serves the five format buttons, the add-contact icon and the attach icon.
     */
    @OnClick({R.id.format_bar_button_bold, R.id.format_bar_button_italic,
            R.id.format_bar_button_quote, R.id.format_bar_button_ul, R.id.format_bar_button_ol, R.id.imv_to_add_contact, R.id.imv_attach_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.format_bar_button_bold:
            case R.id.format_bar_button_italic:
            case R.id.format_bar_button_quote:
            case R.id.format_bar_button_ul:
            case R.id.format_bar_button_ol:
                // A format button acts only when it carries a tag. The tag passes through k.b, and
                // the result is spliced into a ZSSEditor.set...() script run in the WebView.
                if (v.getTag() != null) {
                    String tag = v.getTag().toString();
                    String capCmd = k.b(tag);
                    mWebView.execJavaScriptFromString("ZSSEditor.set" + capCmd + "();");
                }
                break;
            case R.id.imv_to_add_contact:
                // The keyboard is hidden before ContactsAddFragment is pushed, with only an exit
                // animation set.
                hideSoftInput();
                ContactsAddFragment addFragment = ContactsAddFragment.newInstance();
                addFragment.setFragmentAnimator(new FragmentAnimator(0, R.anim.h_fragment_exit, 0, 0));
                start(addFragment);
                break;
            case R.id.imv_attach_add:
                showAttachMenu();
                break;
        }
    }

    /**
     * Returns before any HTML exists: the script asks the content field for its HTML through its
     * callback path, and nothing is read back here.
     */
    public void fetchEditorHtml() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // calls into the js and fetch the HTML
                mWebView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').getHTMLForCallback();");
            }
        });
    }

    /**
     * Passes the suggestion list to the given row on the UI thread; skipped when the fragment is
     * detached.
     */
    public void updateAccountList(final EditListFlowLayout flow, final List<Contacts> list) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    flow.updateAccountListUI(list);
                }
            });
        }
    }

    /**
     * Builds a tag from a dropdown contact, taking the display name from the contact and the key
     * from its email, and routes it by receiver code the same way receiveEvent does. The input
     * text is then cleared.
     */
    public void addContactRecipient(int receiverType, Contacts con) {
        PersonModel per = new PersonModel();
        per.name = con.getVitialUserEmailName();
        per.key = con.email;
        per.reciverEnum = receiverType;

        EditListFlowLayout selectFlow;
        switch (receiverType) {
            case 1:
                selectFlow = ccEditListFlow;
                break;
            case 2:
                selectFlow = bcEditListFlow;
                break;
            default:
                selectFlow = toEditListFlow;
                break;
        }

        selectFlow.addTags(per);
        selectFlow.getAutoCompleteTextView().setText(null);
    }

    /**
     * 手动输入的地址区分是否提示
     */
    public boolean addRecipientByText(EditListFlowLayout editListFlow, int receiverType, String email, boolean isShowToast) {
        // Returns true only when a non-empty, valid address became a tag, with the address used as
        // both name and key. Empty text returns false without a toast; invalid text returns false
        // and shows a toast only when isShowToast is set.
        if (!TextUtils.isEmpty(email)) {
            String result = EmailUtil.validateEmail(email);
            if (result != null) {
                if (isShowToast) {
                    showToast(getString(R.string.input_correct_email));
                }
                return false;
            } else {
                PersonModel per = new PersonModel();
                per.name = email;
                per.key = email;
                per.reciverEnum = receiverType;
                editListFlow.addTags(per);
                editListFlow.getAutoCompleteTextView().setText(null);
                return true;
            }
        }
        return false;
    }

    public void setTheme(String title) {
        themeEt.setText(title);
    }

    /**
     * A null or empty list is ignored.
     */
    public void addAttachments(List<Attachment> list) {
        if (!CollectionUtils.isEmpty(list)) {
            attachAdapter.addData(list);
        }
    }

    /**
     * Shows or hides the cc and bcc rows.
     */
    public void setRecipientRowsVisible(boolean visible) {
        if (visible) {
            ccRl.setVisibility(View.VISIBLE);
            ccLine.setVisibility(View.VISIBLE);
            bcRl.setVisibility(View.VISIBLE);
            bcLine.setVisibility(View.VISIBLE);
        } else {
            ccRl.setVisibility(View.GONE);
            ccLine.setVisibility(View.GONE);
            bcRl.setVisibility(View.GONE);
            bcLine.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the content first so the dialog, built only once, acts on the current body. The first
     * item saves through the presenter with the current lists, attachments and subject, then
     * closes; the second closes without saving.
     */
    public void confirmSaveDraft(final String content) {
        draftContent = content;
        if (draftDialog == null) {
            String[] configTxts = {getString(R.string.save_draft), getString(R.string.not_save_draft)};

            String[] remarkTxts = {getString(R.string.save_draft_hint), getString(R.string.not_save_draft_hint)};

            draftDialog = new MyBottomMenuDialog(getActivity(), R.style.framedialog).setItemText(configTxts, remarkTxts)
                    .setListener(new MyBottomMenuDialog.BottomStandDilogListener() {

                        @Override
                        public void onConfigItemFirstListener(View v) {
                            super.onConfigItemFirstListener(v);

                            ((WriteEmailPresenter) getP()).saveDraft(toPersons, ccPersons, bccPersons, attachments, themeEt.getText().toString(), draftContent, false);
                            hideSoftInput();
                            getActivity().finish();
                        }

                        @Override
                        public void onConfigItemSecondListener(View v) {
                            super.onConfigItemSecondListener(v);
                            hideSoftInput();
                            getActivity().finish();
                        }
                    });
        }

        draftDialog.show();
    }

    /**
     * Built once; the first item starts the camera-enabled photo picker and the second starts the
     * file browser.
     */
    public void showAttachMenu() {
        if (attachMenuDialog == null) {
            String[] configTxts = {getString(R.string.sel_pic_photo), getString(R.string.sel_file_phone)};

            String[] remarkTxts = {getString(R.string.sel_pic_photo_mark), getString(R.string.sel_file_phone_mark)};

            attachMenuDialog = new MyBottomMenuDialog(getActivity(), R.style.framedialog).setItemText(configTxts, remarkTxts)
                    .setListener(new MyBottomMenuDialog.BottomStandDilogListener() {
                        @Override
                        public void onConfigItemFirstListener(View v) {
                            super.onConfigItemFirstListener(v);
                            openCameraPicker();
                        }


                        @Override
                        public void onConfigItemSecondListener(View v) {
                            super.onConfigItemSecondListener(v);
                            openFilePicker();
                        }
                    });


        }
        attachMenuDialog.show();
    }


    /**
     * The confirm label, message and error icon are set after show on every call. Confirming sends
     * sendContent, which holds the body from the latest call.
     */
    public void confirmSendWithoutSubject(final String content) {
        sendContent = content;
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext(), R.style.framedialog);
            confirmDialog.setListener(new ConfirmDialog.OnDialogCickListener() {
                @Override
                public void onConfigOkListener(View v) {
                    doSend(sendContent);
                }
            });
        }
        confirmDialog.show();
        confirmDialog.setConfigText(getString(R.string.confirm));

        confirmDialog.setContent(getString(R.string.confirm_send_with_nosubject));

        confirmDialog.getTitleImg().setImageResource(R.drawable.icon_err);

    }


    /**
     * Permission chain with request code 1002 and the camera and storage permissions. Its a
     * callback opens PhotoPickerActivity in multi-select mode with the camera shown and this
     * fragment's name as EXTRA_PAGE_TAG, the name receiveEvent checks against the returned list
     * title. The b callback is empty.
     */
    private void openCameraPicker() {
        com.yanzhenjie.permission.a_2.a(this)
                .b(1002)
                .b("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .b(new d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantedPermissions) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_show_camera", true);
                        bundle.putInt("select_mode", PhotoListFragment.MODE_MULTI);
                        bundle.putString("EXTRA_PAGE_TAG", getFragmentName());
                        readGo(PhotoPickerActivity.class, bundle);
                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .a(new i() {
                    @Override
                    public void a(int requestCode, g rationale) {
                        com.yanzhenjie.permission.a_2.a(getContext(), rationale).a();
                    }
                })
                .b();
    }

    /**
     * Same chain as openCameraPicker, with code 1003 and only the storage permissions; its a
     * callback opens FileManagerActivity tagged with this fragment's name.
     */
    private void openFilePicker() {
        com.yanzhenjie.permission.a_2.a(this)
                .b(1003)
                .b("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .b(new d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantedPermissions) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_PAGE_TAG", getFragmentName());
                        readGo(FileManagerActivity.class, bundle);

                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .a(new i() {
                    @Override
                    public void a(int requestCode, g rationale) {
                        com.yanzhenjie.permission.a_2.a(getContext(), rationale).a();
                    }
                })
                .b();
    }

    /**
     * Renders each attachment in the horizontal strip, backed by the fragment's attachments list.
     */
    class AttachmentAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

        public AttachmentAdapter(@LayoutRes int layoutResId, @Nullable List<Attachment> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Attachment item) {
            bindAttachmentView(helper, item);
        }

        protected void bindAttachmentView(BaseViewHolder holder, Attachment attachment) {
            // Registering del_container is what makes the fragment's child-click listener fire and
            // remove the item.
            holder.addOnClickListener(R.id.del_container);

            ImageView headIcon = holder.getView(R.id.headIcon);

            String extension = MediaUtil.getFileExtension(attachment.localPath);

            // An extension whose icon is R.drawable.picture gets a thumbnail loaded from the local
            // file, with that drawable in both OptionsConfig slots; every other type shows its
            // static icon.
            int resId = FileIconHelper.getFileIcon(extension);
            if (resId == R.drawable.picture) {
                ILFactory.getLoader().loadFile(headIcon, new File(attachment.localPath), new OptionsConfig(R.drawable.picture, R.drawable.picture));
            } else {
                headIcon.setImageResource(resId);
            }
        }

    }

}
