/*
 * Shows the mails of one folder in a list and lets the user select rows to mark them read or
 * delete them. initData reads the folder from the arguments and builds the header and list. It
 * then asks the presenter to load either flagged, session-key or plain folder messages, and
 * registers database change listeners. The presenter feeds rows back through showMsgList, addMsg
 * and the adapter, while event-bus events and database changes keep the rows current. Sync
 * callbacks on the shared FolderSyncListener end the refresh indicators through onMailboxSyncDone.
 * onDestroyView cancels the fetch task, unregisters the listeners and unbinds the views.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fsck.k9.Account;
import com.fsck.k9.activity.ActivityListener;
import com.fsck.k9.mail.Message;
import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.EmailFolderPresenter;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.model.FolderModel;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.model.WriteEmailParam;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.MailDetailActivity;
import com.lorrania.foreign.ui.email.activity.WriteEmailActivity;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.util.ClickThrottle;
import com.lorrania.foreign.util.DateUtil;
import com.lorrania.foreign.util.InputUtils;
import com.lorrania.foreign.wrapper.EmailMsgHolder;
import com.lorrania.foreign.wrapper.EmailMsgPayload;
import com.lorrania.foreign.wrapper.EmailMsgSignal;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.widget.ConfirmDialog;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.c;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EmailFolderFragment extends BaseFragment {


    /**
     * List adapter that also keeps the multi-select state, keyed by msgid, which drives the bottom
     * menu.
     */
    public class FolderMailAdater extends BaseQuickAdapter<EmailMsgVo, BaseViewHolder> {

        /**
         * Pixel value of -7 dp, set in the constructor and used as the name row's top margin only
         * when the row shows the attachment icon.
         */
        private int attachMarginTop = 0;
        /**
         * Keyed by msgid, so one message counts once even when toggled from different rows with
         * the same id; HashMap iteration gives no list order.
         */
        private HashMap<Integer, EmailMsgVo> selectedMsgs = new HashMap<>();

        @Override
        protected void convert(BaseViewHolder baseViewHolder, EmailMsgVo emailMsgVo) {
            bindItem(baseViewHolder, emailMsgVo);
        }


        public FolderMailAdater(@LayoutRes int layoutResId, @Nullable List<EmailMsgVo> data) {
            super(layoutResId, data);
            attachMarginTop = InputUtils.dp2px(getContext(), -7.0F);
        }

        /**
         * Fills one row. Each branch sets both of its states because view holders are reused for
         * other messages.
         */
        protected void bindItem(BaseViewHolder baseViewHolder, EmailMsgVo emailMsgVo) {
            MaterialLetterIcon headIcon = baseViewHolder.getView(R.id.head_icon);
            Contacts contacts = emailMsgVo.contacts;

            /*缺少联系人显示邮件地址*/
            String name = emailMsgVo.senderEmail;
            // Without a contact, the sender address is shown and also drives the head icon.
            if (contacts != null) {

                name = contacts.getVitialUserName();
                headIcon.setLetter(contacts.getHeaderName());
                headIcon.setShapeColor(CircleColorsUtils.getColorWithKey(name));
            } else {
                headIcon.setLetter(name);
                headIcon.setShapeColor(CircleColorsUtils.getColorWithKey(name));
            }

            baseViewHolder.setText(R.id.nameTv, name);
            // time is read as epoch milliseconds for java.util.Date before relative formatting.
            baseViewHolder.setText(R.id.dateTv, DateUtil.formatRelativeDate(new Date(emailMsgVo.time)));

            // An empty or null subject shows the no_theme placeholder instead.
            if (TextUtils.isEmpty(emailMsgVo.subject)) {
                baseViewHolder.setText(R.id.titleTv, getString(R.string.no_theme));
            } else {
                baseViewHolder.setText(R.id.titleTv, emailMsgVo.subject);
            }


            /*显示内容*/
            if (TextUtils.isEmpty(emailMsgVo.preview)) {
                baseViewHolder.setText(R.id.contentTv, getString(R.string.no_content));
            } else {
                baseViewHolder.setText(R.id.contentTv, emailMsgVo.preview);
            }


            View rl = baseViewHolder.getView(R.id.nameRl);
            // The cast holds only while nameRl sits inside a RelativeLayout; the margin is changed
            // on the existing params object.
            RelativeLayout.LayoutParams rps = (RelativeLayout.LayoutParams) rl.getLayoutParams();

            // A null isWithAttach counts as no attachment, and the else branch resets the margin
            // to 0 so a recycled row doesn't keep the negative offset.
            if (emailMsgVo.isWithAttach != null && emailMsgVo.isWithAttach == HasAttachType.TYPE_HAS_ATTACH) {
                baseViewHolder.setVisible(R.id.attachIcon, true);
                rps.topMargin = this.attachMarginTop;
            } else {
                baseViewHolder.setVisible(R.id.attachIcon, false);
                rps.topMargin = 0;
            }


            if (selectedMsgs.containsKey(emailMsgVo.msgid)) {
                baseViewHolder.setBackgroundRes(R.id.selView, R.drawable.shape_corner_main_sel);
            } else {
                baseViewHolder.setBackgroundRes(R.id.selView, R.drawable.shape_corner_main);
            }

            // Only an explicit unread value shows the unread dot. A null isRead shows as read.
            if (emailMsgVo.isRead != null && emailMsgVo.isRead == MsgReadType.TYPE_UNREAD) {
                baseViewHolder.setVisible(R.id.unreadView, true);
            } else {
                baseViewHolder.setVisible(R.id.unreadView, false);
            }

            // Routes taps on the head icon to the fragment's item-child listener instead of the
            // row click.
            baseViewHolder.addOnClickListener(R.id.head_icon);
        }


        /**
         * Adds or removes the row's message from the selection and returns the new count; with one
         * row selected, toggling it again returns 0, and the click handler then hides the menu.
         */
        public int toggleSelection(int position) {
            EmailMsgVo emailMsgVo = getData().get(position);
            if (selectedMsgs.containsKey(emailMsgVo.msgid)) {
                selectedMsgs.remove(emailMsgVo.msgid);
            } else {
                selectedMsgs.put(emailMsgVo.msgid, emailMsgVo);
            }
            notifyItemChanged(position);
            return selectedMsgs.size();
        }

        public int getSelectedCount() {
            return selectedMsgs.size();
        }

        public List<EmailMsgVo> getSelectedMsgs() {
            // A new list, so callers may remove rows from the adapter while iterating it without
            // touching the map.
            return new ArrayList<EmailMsgVo>(selectedMsgs.values());
        }

        public void clearSelection() {
            // A full refresh, since selected rows can be anywhere in the list.
            selectedMsgs.clear();
            notifyDataSetChanged();
        }
    }


    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.menu_read_tv)
    TextView menuReadTv;

    @BindView(R.id.menu_top_tv)
    TextView menuTopTv;

    @BindView(R.id.menu_del_tv)
    TextView menuDelTv;

    @BindView(R.id.menu_cancle_tv)
    TextView menuCancleTv;

    @BindView(R.id.bottomMenu)
    View bottomView;

    private FolderMailAdater adapter;

    private FolderModel folderModel;
    private List<EmailMsgVo> msgList;
    private View noResultView;

    private ConfirmDialog confirmDialog;


    Unbinder unbinder;


    /**
     * The same instance is passed to fetchMessagesWithBody and fetchMessages and removed in onDestroyView.
     */
    private FolderSyncListener syncListener = new FolderSyncListener();
    /**
     * True only for the flagged-messages folder; it skips refresh setup and enables the flag
     * handling in receiveEvent.
     */
    private boolean isStartFolder = false;

    /**
     * Set in initData when the folder name equals the account's u() value; delete then asks for
     * confirmation first.
     */
    private boolean needDeleteConfirm = false;

    @Override
    public Object newP() {
        return createPresenter();
    }

    /**
     * The folder travels under EXTRA_FOLDER_INFO, which initFolderModel reads back.
     */
    public static EmailFolderFragment newInstance(FolderModel folderModel) {

        Bundle args = new Bundle();

        EmailFolderFragment fragment = new EmailFolderFragment();
        args.putParcelable("EXTRA_FOLDER_INFO", folderModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "EmailFolderFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_folder_email;
    }


    @Override
    public void bindUI(View rootView) {
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
    }


    /**
     * Insert events add the row through the presenter, and delete events remove it from the
     * adapter's current data; other actions are ignored.
     */
    private DirectModelNotifier.ModelChangedListener<EmailMsg> msgListener = new DirectModelNotifier.ModelChangedListener<EmailMsg>() {
        @Override
        public void onModelChanged(@NonNull EmailMsg emailMsg, @NonNull BaseModel.Action action) {
            timber.log.Timber.d("folder mailmsg :%s %s", action, emailMsg.msgid);
            switch (action) {
                case INSERT:
                    ((EmailFolderPresenter) getP()).addNewMsg(emailMsg);
                    break;
                case DELETE:
                    ((EmailFolderPresenter) getP()).removeMsg(emailMsg, adapter.getData());
                    break;
            }
        }

        @Override
        public void onTableChanged(@Nullable Class<?> aClass, @NonNull BaseModel.Action action) {

        }
    };

    /**
     * Only updates are handled, renaming the sender in every row the presenter matches in the
     * current data.
     */
    private DirectModelNotifier.ModelChangedListener<Contacts> contactsListener = new DirectModelNotifier.ModelChangedListener<Contacts>() {
        @Override
        public void onModelChanged(@NonNull Contacts contacts, @NonNull BaseModel.Action action) {
            switch (action) {
                case UPDATE:
                    ((EmailFolderPresenter) getP()).updateContactsName(contacts, adapter.getData());
                    break;
            }
        }

        @Override
        public void onTableChanged(@Nullable Class<?> aClass, @NonNull BaseModel.Action action) {

        }
    };

    @Override
    public void initData(Bundle bundle) {

        // Order matters: folderModel must exist before the header and loads read it, and the
        // adapter must exist before the listeners that call adapter.getData() are registered.
        initFolderModel();
        initHeaderBar();
        initRecyclerView();


        if (!TextUtils.isEmpty(folderModel.folderName) && folderModel.folderName.contentEquals(((EmailFolderPresenter) getP()).getAccount().u())) {
            needDeleteConfirm = true;
        }

        // The flagged folder is recognized by its virtual name matching the start_email string. It
        // loads flagged messages once, never calls initRefreshLayout and starts no server fetch.
        if (!TextUtils.isEmpty(folderModel.vitualName) && getString(R.string.start_email).contentEquals(folderModel.vitualName)) {
            //特别关注文件夹
            isStartFolder = true;
            mRefreshLayout.a(false);
            mRefreshLayout.c(false);
            //特别关注文件夹
            ((EmailFolderPresenter) getP()).loadFlaggedMsgs();
        } else {
            initRefreshLayout();
            // Picks the presenter load by folder: when the name equals the account's r() value,
            // session-key messages are loaded; otherwise the folder's own messages are.
            if (folderModel.folderName.contentEquals(((EmailFolderPresenter) getP()).getAccount().r())) {
                /*显示普通邮件*/
                ((EmailFolderPresenter) getP()).loadSessionKeyMsgs(folderModel);

            } else {
                //其他文件夹
                /*显示普通邮件*/
                ((EmailFolderPresenter) getP()).loadFolderMsgs(folderModel);
            }
            ((EmailFolderPresenter) getP()).fetchMessagesWithBody(folderModel.folderName, syncListener);
        }

        DirectModelNotifier.get().registerForModelChanges(EmailMsg.class, msgListener);
        DirectModelNotifier.get().registerForModelChanges(Contacts.class, contactsListener);
    }

    /**
     * Falls back to an empty FolderModel, so later code never dereferences a null folder.
     */
    private void initFolderModel() {
        Bundle arg = getArguments();
        if (arg != null) {
            folderModel = arg.getParcelable("EXTRA_FOLDER_INFO");
        }

        if (folderModel == null) {
            folderModel = new FolderModel();
        }
    }


    private void initHeaderBar() {
        // The virtual name wins over the real folder name as the title.
        if (!TextUtils.isEmpty(folderModel.vitualName)) {
            headerBar.setTitle(folderModel.vitualName);
        } else {
            headerBar.setTitle(folderModel.folderName);
        }

        headerBar.setLeftText(getString(R.string.back));
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before the host activity finishes, so it doesn't stay
                // open after the screen closes.
                hideSoftInput();
                getActivity().finish();
            }
        });
    }


    private void initRecyclerView() {

        // The top action starts disabled and dimmed; only read, delete and cancel respond in
        // onClick.
        menuTopTv.setAlpha(0.5f);
        menuTopTv.setEnabled(false);
        menuTopTv.setClickable(false);
        // Starts empty; showMsgList later replaces the data with setNewData.
        msgList = new ArrayList<>();


        adapter = new FolderMailAdater(R.layout.item_email_msg, msgList);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recy.setLayoutManager(llm);
        recy.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                // Ignores fast repeated taps so the detail screen isn't opened twice.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }

                EmailMsgVo emailMsgVo = EmailFolderFragment.this.adapter.getItem(i);
                // Rows without a message reference are skipped, because both the detail and
                // forward screens need one.
                if (emailMsgVo == null
                        || emailMsgVo.getMsgRefence() == null) {
                    return;
                }

                // With no selection a tap opens the mail; once any row is selected, taps toggle
                // selection instead.
                if (EmailFolderFragment.this.adapter.getSelectedCount() == 0) {

                    // A message is opened in detail unless its frame folder name is set, an
                    // account exists and the name equals the account's q() value; only that match
                    // opens a forward compose screen.
                    if (TextUtils.isEmpty(emailMsgVo.frameFolderName) || ((EmailFolderPresenter) getP()).getAccount() == null || !emailMsgVo.frameFolderName.contentEquals(((EmailFolderPresenter) getP()).getAccount().q())) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("EXTRA_MAIL_MSG_REFENCE_KEY", emailMsgVo.getMsgRefence());
                        readGo(MailDetailActivity.class, bundle);
                        /*本地已读*/
                        emailMsgVo.isRead = MsgReadType.TYPE_READ;
                        // The row is marked read locally and redrawn so the unread dot hides
                        // without waiting for the database.
                        EmailFolderFragment.this.adapter.notifyItemChanged(i);
                    } else {
                        openForwardEmail(emailMsgVo.getMsgRefence());
                    }
                } else {
                    int count = EmailFolderFragment.this.adapter.toggleSelection(i);
                    // Deselecting the last row hides the bottom menu.
                    if (count == 0) {
                        showBottomMenu(false);
                    }
                }

            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {

                // A long press only selects a row that isn't selected yet, so it never deselects.
                // Returning true consumes the gesture so no click follows.
                if (!EmailFolderFragment.this.adapter.getSelectedMsgs().contains(EmailFolderFragment.this.adapter.getItem(i))) {
                    EmailFolderFragment.this.adapter.toggleSelection(i);
                    showBottomMenu(true);
                }
                return true;
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EmailMsgVo emailMsgVo = EmailFolderFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.head_icon:
                        Bundle bundle = new Bundle();
                        // The head icon opens the person screen with the row's sessionKey.
                        bundle.putString("EXTRA_EMAIL_KEY", emailMsgVo.sessionKey);
                        readGo(PersonActivity.class, bundle);
                        break;
                }
            }
        });


    }

    /**
     * Sets up the two refresh-layout listeners. Each starts a presenter fetch with the shared
     * syncListener: the first fetches with bodies, the second fetches plain messages.
     */
    private void initRefreshLayout() {


        mRefreshLayout.a(new c() {
                             @Override
                             public void a_(RefreshLayout refreshlayout) {
                                 ((EmailFolderPresenter) getP()).fetchMessagesWithBody(folderModel.folderName, syncListener);
                                 mRefreshLayout.c(10000);
                             }
                         }
        );

        mRefreshLayout.a(new com.scwang.smartrefresh.layout.c.a_2() {
                             @Override
                             public void a(RefreshLayout refreshlayout) {
                                 ((EmailFolderPresenter) getP()).fetchMessages(folderModel.folderName, syncListener);
                                 mRefreshLayout.d(10000);
                             }
                         }
        );
    }


    public FolderMailAdater getAdapter() {
        return adapter;
    }


    public void showMsgList(List<EmailMsgVo> msgs) {
        // The empty view is set on each call, so an empty result shows the folder_no_msg text.
        adapter.setEmptyView(getEmptyView(getString(R.string.folder_no_msg)));
        adapter.setNewData(msgs);
    }


    public void addMsg(int position, EmailMsgVo msgVo) {
        adapter.addData(position, msgVo);
    }

    /**
     * Slides the bottom menu in or out over 200 ms.
     */
    public void showBottomMenu(boolean show) {
        if (show) {

            // The view must be visible before the slide-in plays, or nothing would be seen.
            bottomView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp)
                    .duration(200)
                    .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            bottomView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(bottomView);
        } else {
            YoYo.with(Techniques.SlideOutDown)
                    .duration(200)
                    .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // GONE is set only after the slide-out ends, so the animation stays
                            // visible.
                            bottomView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(bottomView);
        }
    }


    private void openForwardEmail(MailMsgRefence msgRefence) {
        Bundle bundle = new Bundle();
        //writeEmail
        WriteEmailParam param = new WriteEmailParam();
        // Fixed settings for a forward compose with attachments kept; WriteEmailActivity
        // interprets the numeric values.
        param.withReciverSate = 1;
        param.mailMsgRefence = msgRefence;
        param.withThmeState = 4;
        param.withAttach = true;
        param.action = 4;
        bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", param);
        readGo(WriteEmailActivity.class, bundle);
    }


    /**
     * Inflated once and reused, with only the text changing. recy's parent is passed for layout
     * params without attaching.
     */
    private View getEmptyView(String msg) {
        if (noResultView == null) {
            noResultView = LayoutInflater.from(getContext()).inflate(R.layout.no_result_layout, (ViewGroup) recy.getParent(), false);
        }
        TextView resTv = noResultView.findViewById(R.id.resTv);
        resTv.setText(msg);
        return noResultView;
    }


    private void deleteSelectedMsgs() {

        // The selection is copied before any removal; clearSelection runs last, so the presenter
        // still gets every selected message.
        List<EmailMsgVo> selMsgs = adapter.getSelectedMsgs();
        for (EmailMsgVo emailMsgVo : selMsgs) {
            int index = adapter.getData().indexOf(emailMsgVo);
            // Rows are found by equals; a message already gone, for example removed by a database
            // delete event, gives -1 and is skipped.
            if (index >= 0) {
                adapter.remove(index);
            }
        }

        ((EmailFolderPresenter) getP()).syncMsgRefences(selMsgs);
        showBottomMenu(false);
        adapter.clearSelection();
    }

    public void onMailboxSyncDone(Account account, String folder) {
        // Reacts only when the account's h() value equals the current user's email and the folder
        // is this one, so callbacks for other folders are ignored.
        if (account.h().contentEquals(((EmailFolderPresenter) getP()).getUser().email)
                && folder.contentEquals(folderModel.folderName)) {
            if (mRefreshLayout != null && mRefreshLayout.n()) {
                // Each indicator is closed in a runnable posted to the view's UI thread. The check
                // repeats inside because the views may have been unbound by the time it runs.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.l();
                        }
                    }
                }, 1);
            }
            if (mRefreshLayout != null && mRefreshLayout.o()) {
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.m();
                        }
                    }
                }, 1);
            }
        }
    }

    public void showDeleteConfirm(String content) {
        // The dialog and its listener are built once and reused; the texts are set again on every
        // show.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext(), R.style.framedialog);
            confirmDialog.setListener(new ConfirmDialog.OnDialogCickListener() {
                @Override
                public void onConfigOkListener(View view) {
                    deleteSelectedMsgs();
                }
            });
        }
        confirmDialog.show();
        confirmDialog.setConfigText(getString(R.string.confirm));
        confirmDialog.setContent(content);
        confirmDialog.getTitleImg().setImageResource(R.drawable.icon_err);
    }

    public EmailFolderPresenter createPresenter() {
        return new EmailFolderPresenter();
    }


    @Override
    public void onDestroyView() {
        // Cancels the presenter task for this listener and unregisters both database listeners
        // before unbinding, so no callback touches the views afterwards.
        super.onDestroyView();
        /*反注册*/
        ((EmailFolderPresenter) getP()).cancelMessageTask(syncListener);
        DirectModelNotifier.get().unregisterForModelChanges(EmailMsg.class, msgListener);
        DirectModelNotifier.get().unregisterForModelChanges(Contacts.class, contactsListener);
        unbinder.unbind();

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts in to event-bus delivery, which arrives in receiveEvent.
        return true;
    }


    @Override
    protected void receiveEvent(PositionedItem item) {
        super.receiveEvent(item);
        // The position field carries the event kind. 34 removes a message, 35 updates one, and 33
        // reports a flag change.
        int key = item.getPosition();
        switch (key) {
            case 34:
                EmailMsgHolder res = (EmailMsgHolder) item.getItem();
                ((EmailFolderPresenter) getP()).removeMsg(res.message, adapter.getData());
                break;
            case 35:
                EmailMsgSignal signal = (EmailMsgSignal) item.getItem();
                ((EmailFolderPresenter) getP()).updateMsg(signal.message, adapter.getData());
                break;
            case 33:
                EmailMsgPayload payload = (EmailMsgPayload) item.getItem();
                // Flag changes matter only in the flagged folder. isFlagged 0 drops the row, any
                // other value adds it, and null is ignored.
                if (isStartFolder) {
                    // 仅星标文件夹中
                    if (payload.message.isFlagged != null) {
                        if (payload.message.isFlagged==0) {
                            /*取消星标*/
                            ((EmailFolderPresenter) getP()).removeMsgForCurrentUser(payload.message, adapter.getData());
                        } else {
                            /*添加星标*/
                            ((EmailFolderPresenter) getP()).addMsgForUser(payload.message);
                        }
                    }
                }
                break;

        }
    }


    @OnClick({R.id.menu_read_tv, R.id.menu_top_tv, R.id.menu_del_tv, R.id.menu_cancle_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            //标记已读
            case R.id.menu_read_tv:
                // The presenter takes the messages before the read flag changes locally, so the rows
                // redraw at once and the unread ones still reach the table and the server.
                List<EmailMsgVo> emailMsgs = adapter.getSelectedMsgs();
                ((EmailFolderPresenter) getP()).saveMsgsLocally(emailMsgs);
                for (EmailMsgVo emailMsgVo : emailMsgs) {
                    /*本地更新已读*/
                    emailMsgVo.isRead = MsgReadType.TYPE_READ;
                }
                adapter.notifyDataSetChanged();
                showBottomMenu(false);
                adapter.clearSelection();
                break;
            // Deletes at once, or shows a confirmation first when needDeleteConfirm is set;
            // confirming runs the same deleteSelectedMsgs.
            case R.id.menu_del_tv:
                if (needDeleteConfirm) {
                    showDeleteConfirm(getString(R.string.del_msg_confirm_txt));
                } else {
                    deleteSelectedMsgs();
                }
                break;
            case R.id.menu_cancle_tv:
                // Drops the selection and hides the menu without touching any message.
                adapter.clearSelection();
                showBottomMenu(false);
                break;
        }
    }

    /**
     * Passed to the presenter's fetches. Each callback logs, and all of them except the start one
     * call onMailboxSyncDone, so a progress report can already close the refresh indicators.
     */
    public class FolderSyncListener extends ActivityListener {


        @Override
        public void synchronizeMailboxStarted(Account account, String folder) {

            // The base ActivityListener handling is kept before logging.
            super.synchronizeMailboxStarted(account, folder);
            timber.log.Timber.d("synchronizeMailboxStarted:%s %s", account.h(), folder);
        }


        @Override
        public void synchronizeMailboxFailed(Account account, String folder, String message) {

            super.synchronizeMailboxFailed(account, folder, message);
            timber.log.Timber.d("synchronizeMailboxFailed:%s %s %s ", account.h(), folder, message);
            onMailboxSyncDone(account, folder);
        }

        @Override
        public void synchronizeMailboxNewMessageNoFlag(Account account, String folder, Message message) {
            super.synchronizeMailboxNewMessageNoFlag(account, folder, message);
            timber.log.Timber.d("synchronizeMailboxNewMessageNoFlag:%s %s", account.h(), folder);

            onMailboxSyncDone(account, folder);
        }

        @Override
        public void synchronizeMailboxProgress(Account account, String folder, int completed, int total) {

            super.synchronizeMailboxProgress(account, folder, completed, total);
            timber.log.Timber.d("synchronizeMailboxProgress:%s %s %s %s", account.h(), folder, completed, total);

            onMailboxSyncDone(account, folder);
        }

        @Override
        public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {

            super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox, numNewMessages);
            timber.log.Timber.d("synchronizeMailboxFinished:%s %s %s %s", account.h(), folder, totalMessagesInMailbox, numNewMessages);
            onMailboxSyncDone(account, folder);
        }


    }
}
