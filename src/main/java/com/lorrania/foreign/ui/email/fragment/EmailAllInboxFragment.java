/*
 * Shows the combined inbox as a list of EmailMsgVo rows, and turns taps, change callbacks and bus
 * events into presenter calls and adapter updates. The presenter is built with a SafeHandler whose
 * messages remove, insert or refresh rows, while setMsgs replaces the whole list on the UI thread.
 * A tap opens the mail detail unless a selection exists. A long tap starts a selection, which the
 * inner adapter keys by msgid. Bottom-menu events then delete the selected messages or mark them
 * read, and the selection is cleared. initData registers two change listeners, and onDestroy
 * removes those same instances.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import timber.log.Timber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.wrapper.PositionState;
import com.lorrania.foreign.wrapper.VisibleHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.presenter.EmailInboxPresenter;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.InputUtils;
import com.lorrania.foreign.util.DateUtil;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.MailDetailActivity;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;
import com.lorrania.foreign.widget.listener.HidingScrollListener;
import com.raizlabs.android.dbflow.f.b_2;
import com.raizlabs.android.dbflow.runtime.d;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EmailAllInboxFragment extends BaseFragment {

    private AllMailAdater adapter;

    @BindView(R.id.recy)
    RecyclerView recyclerView;

    private List<EmailMsgVo> msgs;
    Unbinder binder;

    /**
     * Dispatches by msg.what: 1 removes the row at arg1, 2 inserts obj (an EmailMsgVo) at arg1,
     * and 3 redraws every row. Other codes are ignored but still reported as handled.
     */
    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    removeItem(msg.arg1);
                    break;
                case 2:
                    EmailMsgVo emailMsg = (EmailMsgVo) msg.obj;
                    insertItem(msg.arg1,emailMsg);
                    break;
                case 3:
                    //刷新适配器
                    adapter.notifyDataSetChanged();
                    break;
            }
            return true;
        }
    });
    /**
     * Only per-model callbacks act. INSERT hands the new message to the presenter, and DELETE
     * passes the current adapter list so the presenter can work out what to change. Other actions
     * do nothing.
     */
    private d.b_2<EmailMsg> msgListener = new d.b_2<EmailMsg>() {
        @Override
        public void a(@Nullable Class<?> tableChanged, @NonNull b_2.a_2 action) {

        }

        @Override
        public void a(@NonNull EmailMsg model, @NonNull b_2.a_2 action) {
            Timber.d("all mailmsg :%s %s",action,model.msgid);
            switch (action) {
                case INSERT:
                    ((EmailInboxPresenter) getP()).insertMessage(model);
                    break;
                case DELETE:
                    ((EmailInboxPresenter) getP()).refreshMessage(model,adapter.getData());
                    break;

            }
        }
    };
    /**
     * Only UPDATE reacts: the changed contact goes to the presenter along with the live adapter
     * list, so rows showing that contact can be updated.
     */
    private d.b_2<Contacts> contactsListener = new d.b_2<Contacts>() {
        @Override
        public void a(@Nullable Class<?> tableChanged, @NonNull b_2.a_2 action) {

        }

        @Override
        public void a(@NonNull Contacts model, @NonNull b_2.a_2 action) {
            switch (action) {
                case UPDATE:
                    ((EmailInboxPresenter) getP()).updateContactInMessages(model,adapter.getData());
                    break;
            }
        }
    };


    @Override
    public Object newP() {
        return createPresenter();
    }

    /**
     * The arguments Bundle is empty, but it is set so that the fragment always has a non-null
     * arguments object.
     */
    public static EmailAllInboxFragment newInstance() {
        Bundle args = new Bundle();
        EmailAllInboxFragment fragment = new EmailAllInboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_in_box;
    }

    @Override
    public void bindUI(View rootView) {
        // The returned Unbinder is kept so that onDestroy can null the bound recyclerView.
        binder = ButterKnife.bind(this,rootView);
    }

    /**
     * Depends on bindUI having run, because initRecyclerView uses recyclerView. The adapter exists
     * before loading starts and before the listeners are registered, so handler messages and
     * callbacks that read adapter find it set.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        ((EmailInboxPresenter)getP()).loadInboxMessages();
        d.a().a(EmailMsg.class,msgListener);
        d.a().a(Contacts.class,contactsListener);
    }

    private void initRecyclerView() {
        msgs = new ArrayList<>();
        adapter = new AllMailAdater(R.layout.item_email_msg, msgs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly, the alpha-in animation plays only the first time a row appears, not
        // each time it is rebound.
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int posi) {
                EmailMsgVo mail = EmailAllInboxFragment.this.adapter.getItem(posi);
                // Rows without a message reference are ignored, because the detail screen is
                // opened with that reference.
                if(    mail==null || mail.getMsgRefence()==null){
                    return;
                }
                // With no selection, a tap opens the detail and marks the row read locally. Once
                // anything is selected, taps only toggle selection.
                if (EmailAllInboxFragment.this.adapter.getSelectedCount() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_MAIL_MSG_REFENCE_KEY",mail.getMsgRefence());
                    readGo(MailDetailActivity.class,bundle);
                    mail.isRead = MsgReadType.TYPE_READ;
                    EmailAllInboxFragment.this.adapter.notifyItemChanged(posi);
                } else {
                    // toggleSelect returns the count after the toggle, so 0 means the last
                    // selected row was just deselected. Example: one row selected, tapping it
                    // gives 0, and selection mode ends with PositionState(false, 2, 0) on code 22.
                    if (EmailAllInboxFragment.this.adapter.toggleSelect(posi) == 0) {
                        EventBusProvider
                                .post(new PositionedItem<>(22,
                                        new PositionState(false, 2,0)));
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int posi) {
                Timber.d("allMailAdater.setOnItemLongClickListener：%s"+posi);
                // The selection-mode event is posted only when the row was not already selected,
                // so repeated long taps on a selected row neither deselect it nor post again.
                // Returning true consumes the long press.
                if (!EmailAllInboxFragment.this.adapter.getSelectedMsgs().contains(EmailAllInboxFragment.this.adapter.getItem(posi))) {
                    EmailAllInboxFragment.this.adapter.toggleSelect(posi);
                    EventBusProvider
                            .post(new PositionedItem<>(22,
                                    new PositionState(true, 2,0)));
                }
                return true;
            }
        });
        // Receives clicks on the head_icon view that fillItem registers for each row, and opens
        // the person screen for the row's sessionKey.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int posi) {
                EmailMsgVo mail = EmailAllInboxFragment.this.adapter.getItem(posi);
                switch (view.getId()) {
                    case R.id.head_icon:
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_EMAIL_KEY",mail.sessionKey);
                        readGo(PersonActivity.class,bundle);
                        break;

                }

            }
        });

        // Posts on code 2 when scrolling hides or shows: VisibleHolder(true) on hide, false on
        // show.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                EventBusProvider.post(new PositionedItem(2,
                        new VisibleHolder(true)));
            }

            @Override
            public void onShow() {
                EventBusProvider.post(new PositionedItem(2,
                        new VisibleHolder(false)));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same listener instances registered in initData are passed here, so the pair that was
        // added is the pair that is removed.
        d.a().b(EmailMsg.class,msgListener);
        d.a().b(Contacts.class,contactsListener);
        binder.unbind();
    }

    /**
     * The presenter gets this fragment's handler, which is how it can ask for row removals,
     * inserts and refreshes.
     */
    public EmailInboxPresenter createPresenter() {
        return new EmailInboxPresenter(handler);
    }

    @Override
    public String getFragmentName() {
        return "EmailAllInboxFragment";
    }


    /**
     * Codes 5 and 6 reload the user. Code 17 carries a PositionState, and only states with total
     * 2, the value this fragment uses in what it posts, reach onMenuAction.
     */
    @Override
    protected void receiveEvent(PositionedItem event) {
        super.receiveEvent(event);
        if(    event!=null) {
            switch (event.getPosition()) {
                case 5:
                case 6:
                    ((EmailInboxPresenter) getP()).loadUser();
                    break;
                case 17:
                    PositionState positionState = (PositionState) event.getItem();
                    if (positionState.total==2) {
                        onMenuAction(positionState);
                    }
                    break;
            }

        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 点击底部弹出菜单
     */
    public void onMenuAction(PositionState positionState) {
        // position holds the id of the tapped menu view.
        switch (positionState.position) {
            case R.id.menu_del_tv:
                List<EmailMsgVo> selectedMsgs = adapter.getSelectedMsgs();
                // The index is looked up again for each message because every remove shifts the
                // later rows. Messages no longer in the list are skipped.
                for (EmailMsgVo emailMsg : selectedMsgs) {
                    int index = adapter.getData().indexOf(emailMsg);
                    if (index >= 0) {
                        adapter.remove(index);
                    }
                }
                ((EmailInboxPresenter) getP()).saveMessageRefs(selectedMsgs);
                break;
            case R.id.menu_read_tv:
                ((EmailInboxPresenter) getP()).restoreMessages(adapter.getSelectedMsgs());
                for (EmailMsgVo emailMsg : adapter.getSelectedMsgs()) {
                    emailMsg.isRead = MsgReadType.TYPE_READ;
                }
                adapter.notifyDataSetChanged();
                break;
        }
        // Runs for every menu id, including ones not handled above, so selection mode always ends
        // after a menu event.
        adapter.clearSelection();


    }

    //刷新适配器
    public void setMsgs(final List<EmailMsgVo> msgs) {
        // If the fragment has no activity, the new list is dropped; otherwise setNewData runs on
        // the UI thread whatever thread called this.
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setNewData(msgs);
                }
            });
        }
    }

    /**
     * 删除元素
     */
    public void removeItem(int posi){
        adapter.remove(posi);
    }

    /**
     * 添加元素至指定位置
     */
    public void insertItem(int posi,EmailMsgVo emailMsg){
        // posi equal to the size appends. Example: with 3 rows, posi 3 adds a fourth row, while
        // posi 4 is ignored.
        if(posi<=adapter.getData().size()){
            adapter.addData(posi,emailMsg);
        }
    }


    public AllMailAdater getAdapter() {
        return adapter;
    }


    /**
     * Binds EmailMsgVo rows and keeps the multi-selection that the fragment's click, long-click
     * and menu handlers read and change.
     */
    public class AllMailAdater extends BaseQuickAdapter<EmailMsgVo, BaseViewHolder> {

        /**
         * Pixel value of -7dp, computed once in the constructor. It lifts the name row when the
         * attachment icon is shown.
         */
        private int attachMargin = 0;

        /**
         * Keyed by msgid, so two rows with the same msgid share one selection entry.
         */
        private HashMap<Integer, EmailMsgVo> selectedMsgs = new HashMap<>();

        public AllMailAdater(@LayoutRes int layoutResId, @Nullable List<EmailMsgVo> data) {
            super(layoutResId, data);
            attachMargin = InputUtils.dp2px(EmailAllInboxFragment.this.getContext(),-7.0F);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmailMsgVo item) {
            fillItem(helper,item);
        }

        protected void fillItem(BaseViewHolder helper, EmailMsgVo item) {
            MaterialLetterIcon headIcon = helper.getView(R.id.head_icon);
            Contacts contacts = item.contacts;
            String senderTxt = item.senderEmail;
            // Without a contact the raw sender address is shown, and the icon's letter and color
            // are taken from that address.
            if(contacts!=null){
                senderTxt = contacts.getVitialUserName();
                headIcon.setLetter(contacts.getHeaderName());
                headIcon.setShapeColor(CircleColorsUtils.getColorWithKey(senderTxt));
            }else{
                headIcon.setLetter(senderTxt);
                headIcon.setShapeColor(CircleColorsUtils.getColorWithKey(senderTxt));
            }

            helper.setText(R.id.nameTv,senderTxt);
            helper.setText(R.id.dateTv, DateUtil.formatRelativeDate(new Date(item.time)));
            if(TextUtils.isEmpty(item.subject)){
                helper.setText(R.id.titleTv, getString(R.string.no_theme));
            }else{
                helper.setText(R.id.titleTv,item.subject);
            }
            if(TextUtils.isEmpty(item.preview)){
                helper.setText(R.id.contentTv, getString(R.string.no_content));
            }else{
                helper.setText(R.id.contentTv,item.preview);
            }
            View nameRl = helper.getView(R.id.nameRl);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameRl.getLayoutParams();
            // Both branches set visibility and margin, because recycled row views keep the values
            // from their previous item.
            if(item.isWithAttach!=null && item.isWithAttach ==HasAttachType.TYPE_HAS_ATTACH ){
                helper.setVisible(R.id.attachIcon,true);
                layoutParams.topMargin = attachMargin;
            }else{
                helper.setVisible(R.id.attachIcon,false);
                layoutParams.topMargin = 0;
            }

            // Selection is looked up by msgid rather than position, so the highlight stays with
            // its message when rows move.
            if (selectedMsgs.containsKey(item.msgid)) {
                helper.setBackgroundRes(R.id.selView, R.drawable.shape_corner_main_sel);
            } else {
                helper.setBackgroundRes(R.id.selView, R.drawable.shape_corner_main);
            }

            // Only an explicit unread value shows the unread dot; null counts as read.
            if(item.isRead!=null && item.isRead==MsgReadType.TYPE_UNREAD) {
                helper.setVisible(R.id.unreadView,true);
            }else{
                helper.setVisible(R.id.unreadView,false);
            }

            // Registers the icon for child clicks, which the fragment's OnItemChildClickListener
            // handles.
            helper.addOnClickListener(R.id.head_icon);

        }


        /**
         * Flips the selection of the message at position, redraws only that row, and returns the
         * selection count afterwards.
         */
        public int toggleSelect(int position) {
            EmailMsgVo emailMsg = getData().get(position);
            if (selectedMsgs.containsKey(emailMsg.msgid)) {
                selectedMsgs.remove(emailMsg.msgid);
            } else {
                selectedMsgs.put(emailMsg.msgid, emailMsg);
            }
            AllMailAdater.this.notifyItemChanged(position);
            return selectedMsgs.size();
        }

        public int getSelectedCount() {
            return selectedMsgs.size();
        }

        /**
         * Returns a new list, so callers can remove adapter rows while iterating it. Order follows
         * the HashMap, not the list.
         */
        public List<EmailMsgVo> getSelectedMsgs() {
            ArrayList<EmailMsgVo> tmp = new ArrayList<>();
            tmp.addAll(selectedMsgs.values());
            return tmp;
        }

        /**
         * Redraws every row, since any row may have been highlighted.
         */
        public void clearSelection() {
            selectedMsgs.clear();
            notifyDataSetChanged();
        }
    }
}
