package com.lorrania.foreign.ui.email.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fsck.k9.Account;
import com.fsck.k9.activity.ActivityListener;
import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.SessionModel;
import com.lorrania.foreign.db.vo.UnredaMsgVo;
import com.lorrania.foreign.model.MsgReadRefence;
import com.lorrania.foreign.presenter.EmailChatModePresenter;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.MailChatListActivity;
import com.lorrania.foreign.ui.email.callback.UnreadMsgCallback;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.util.DateUtil;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;
import com.lorrania.foreign.widget.listener.HidingScrollListener;
import com.lorrania.foreign.wrapper.MsgReadHolder;
import com.lorrania.foreign.wrapper.PositionState;
import com.lorrania.foreign.wrapper.SelectedHolder;
import com.lorrania.foreign.wrapper.SessionUpdateHolder;
import com.lorrania.foreign.wrapper.VisibleHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.raizlabs.android.dbflow.f.b_2;
import com.raizlabs.android.dbflow.runtime.d;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.c;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天模式：每个联系人一行会话
 */
public class EmailChatModeListFragment extends BaseFragment {

    @BindView(R.id.recy)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    Unbinder binder;

    private SessionAdapter adapter;

    /**
     * Handed to the presenter: 1 after unread counts were cleared, 2 after one row (arg1) changed.
     */
    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (msg.what == 2) {
                    EventBusProvider.post(new PositionedItem<>(25, new SelectedHolder(false)));
                }
            }
            return true;
        }
    });

    private d.b_2<SessionModel> sessionListener = new d.b_2<SessionModel>() {
        @Override
        public void a(@NonNull SessionModel model, @NonNull b_2.a_2 action) {
            if (action != b_2.a_2.DELETE) {
                ((EmailChatModePresenter) getP()).addOrUpdateSession(model, adapter.getData());
            }
        }

        @Override
        public void a(@Nullable Class<?> tableChanged, @NonNull b_2.a_2 action) {

        }
    };

    private d.b_2<Contacts> contactsListener = new d.b_2<Contacts>() {
        @Override
        public void a(@NonNull Contacts model, @NonNull b_2.a_2 action) {
            if (action == b_2.a_2.UPDATE) {
                ((EmailChatModePresenter) getP()).updateSessionContacts(model, adapter.getData());
            }
        }

        @Override
        public void a(@Nullable Class<?> tableChanged, @NonNull b_2.a_2 action) {

        }
    };

    private ActivityListener syncListener = new ActivityListener() {
        @Override
        public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
            super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox, numNewMessages);
            finishRefresh();
        }

        @Override
        public void synchronizeMailboxFailed(Account account, String folder, String message) {
            super.synchronizeMailboxFailed(account, folder, message);
            finishRefresh();
        }
    };

    public static EmailChatModeListFragment newInstance() {
        Bundle args = new Bundle();
        EmailChatModeListFragment fragment = new EmailChatModeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object newP() {
        return new EmailChatModePresenter(handler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_email_chat_mode_list;
    }

    @Override
    public void bindUI(View rootView) {
        binder = ButterKnife.bind(this, rootView);
    }

    @Override
    public String getFragmentName() {
        return "EmailChatModeListFragment";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new SessionAdapter(R.layout.item_chat_session, new ArrayList<SessionModel>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int posi) {
                SessionModel session = adapter.getItem(posi);
                if (adapter.selected.isEmpty()) {
                    readSessions(Collections.singletonList(session));
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SESSION_KEY", session.sessionKey);
                    readGo(MailChatListActivity.class, bundle);
                } else if (adapter.toggleSelect(posi) == 0) {
                    EventBusProvider.post(new PositionedItem<>(22, new PositionState(false, 1, 0)));
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter a, View view, int posi) {
                if (!adapter.selected.containsKey(adapter.getItem(posi).sessionKey)) {
                    adapter.toggleSelect(posi);
                    EventBusProvider.post(new PositionedItem<>(22, new PositionState(true, 1, 0)));
                }
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int posi) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EMAIL_KEY", adapter.getItem(posi).sessionKey);
                readGo(PersonActivity.class, bundle);
            }
        });
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                EventBusProvider.post(new PositionedItem<>(2, new VisibleHolder(true)));
            }

            @Override
            public void onShow() {
                EventBusProvider.post(new PositionedItem<>(2, new VisibleHolder(false)));
            }
        });

        mRefreshLayout.a(new c() {
            @Override
            public void a_(RefreshLayout refreshlayout) {
                ((EmailChatModePresenter) getP()).fetchAccountMsgs(syncListener);
                mRefreshLayout.c(10000);
            }
        });

        ((EmailChatModePresenter) getP()).loadSessionList();
        d.a().a(SessionModel.class, sessionListener);
        d.a().a(Contacts.class, contactsListener);
    }

    private void finishRefresh() {
        if (mRefreshLayout != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.l();
                    }
                }
            });
        }
    }

    /**
     * Marks the sessions read on the device and on the server and takes their unread mails off the
     * badge.
     */
    private void readSessions(List<SessionModel> sessions) {
        for (SessionModel session : sessions) {
            ((EmailChatModePresenter) getP()).markSessionRead(session.sessionKey, 1);
            ((EmailChatModePresenter) getP()).postUnreadEvent(session);
        }
        ((EmailChatModePresenter) getP()).clearUnread(sessions);
    }

    public void setSessions(List<SessionModel> sessions) {
        adapter.setNewData(sessions == null ? new ArrayList<SessionModel>() : sessions);
        if (!adapter.getData().isEmpty()) {
            EventBusProvider.post(new PositionedItem<>(25, new SelectedHolder(false)));
        }
    }

    public void notifyAdapter() {
        handler.sendEmptyMessage(1);
    }

    public SessionAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(PositionedItem event) {
        switch (event.getPosition()) {
            case 5:
            case 6:
                adapter.selected.clear();
                ((EmailChatModePresenter) getP()).loadUser();
                ((EmailChatModePresenter) getP()).loadSessionList();
                break;
            case 9:
                MsgReadRefence ref = ((MsgReadHolder) event.getItem()).reference;
                if (ref.isNewInsert) {
                    // a new session's row may have been counted before its first mail was stored
                    for (SessionModel session : adapter.getData()) {
                        if (session.sessionKey.equals(ref.sessionKey)) {
                            session.unreadCount = -1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ((EmailChatModePresenter) getP()).updateUnreadFromRef(ref);
                }
                break;
            case 16:
                SessionUpdateHolder holder = (SessionUpdateHolder) event.getItem();
                if (holder.reference.action == 0) {
                    ((EmailChatModePresenter) getP()).removeSession(holder.reference.sessionModel, adapter.getData());
                } else {
                    ((EmailChatModePresenter) getP()).updateSession(holder.reference.sessionModel, adapter.getData());
                }
                break;
            case 17:
                PositionState ps = (PositionState) event.getItem();
                if (ps.total != 2) {
                    onMenuAction(ps.position);
                }
                break;
        }
    }

    /**
     * 底部菜单：已读、置顶、删除、取消
     */
    private void onMenuAction(int menuId) {
        List<SessionModel> sessions = new ArrayList<>(adapter.selected.values());
        adapter.selected.clear();
        if (menuId == R.id.menu_read_tv) {
            readSessions(sessions);
        } else if (menuId == R.id.menu_top_tv) {
            int top = 0;
            for (SessionModel session : sessions) {
                if (session.isPlaceTop == null || session.isPlaceTop != 1) {
                    top = 1;
                }
            }
            ((EmailChatModePresenter) getP()).setSessionsTop(sessions, top);
        } else if (menuId == R.id.menu_del_tv) {
            for (SessionModel session : sessions) {
                adapter.getData().remove(session);
                ((EmailChatModePresenter) getP()).postUnreadEvent(session);
            }
            ((EmailChatModePresenter) getP()).deleteSessions(sessions);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        d.a().b(SessionModel.class, sessionListener);
        d.a().b(Contacts.class, contactsListener);
        binder.unbind();
    }

    /**
     * Session rows; the selection is keyed by sessionKey.
     */
    public class SessionAdapter extends BaseQuickAdapter<SessionModel, BaseViewHolder> {

        HashMap<String, SessionModel> selected = new HashMap<>();

        public SessionAdapter(@LayoutRes int layoutResId, @Nullable List<SessionModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SessionModel item) {
            Contacts contacts = item.getContacts();
            String name = contacts.getVitialUserName();
            MaterialLetterIcon headIcon = helper.getView(R.id.head_icon);
            headIcon.setLetter(contacts.getHeaderName());
            headIcon.setShapeColor(CircleColorsUtils.getColorWithKey(name));
            helper.setText(R.id.nameTv, name);
            helper.setText(R.id.dateTv, DateUtil.formatRelativeDate(new Date(item.lastUpdateTime)));
            helper.setText(R.id.contentTv, item.lastUpdateContent == null ? getString(R.string.no_theme) : item.lastUpdateContent);
            helper.setVisible(R.id.topTv, item.isPlaceTop != null && item.isPlaceTop == 1);
            helper.setBackgroundRes(R.id.selView, selected.containsKey(item.sessionKey)
                    ? R.drawable.shape_corner_main_sel : R.drawable.shape_corner_main);
            if (item.unreadCount == null || item.unreadCount < 0) {
                // -1: not counted yet
                item.unreadCount = 0;
                ((EmailChatModePresenter) getP()).updateUnreadCount(item.sessionKey, new UnreadMsgCallback() {
                    @Override
                    public void onUnreadMsg(UnredaMsgVo msgVo) {
                        item.unreadCount = msgVo.unreadMsgNum == null ? 0 : msgVo.unreadMsgNum;
                        handler.sendEmptyMessage(1);
                    }
                });
            }
            helper.setText(R.id.unreadTv, String.valueOf(item.unreadCount));
            helper.setVisible(R.id.unreadTv, item.unreadCount > 0);
            helper.addOnClickListener(R.id.head_icon);
        }

        /**
         * Returns the selection size after the toggle.
         */
        public int toggleSelect(int position) {
            SessionModel session = getData().get(position);
            if (selected.remove(session.sessionKey) == null) {
                selected.put(session.sessionKey, session);
            }
            notifyItemChanged(position);
            return selected.size();
        }
    }
}
