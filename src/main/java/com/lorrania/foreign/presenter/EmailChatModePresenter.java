package com.lorrania.foreign.presenter;

import android.os.Message;
import android.support.annotation.NonNull;

import com.fsck.k9.Account;
import com.fsck.k9.b.b_2;
import com.fsck.k9.b.e;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.SessionModel;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.util.DBCallback;
import com.lorrania.foreign.model.MsgReadRefence;
import com.lorrania.foreign.ui.email.callback.UnreadMsgCallback;
import com.lorrania.foreign.ui.email.fragment.EmailChatModeListFragment;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.wrapper.MsgReadHolder;
import com.lorrania.foreign.wrapper.SelectedHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import logging.core.Logger2;

/**
 * 聊天模式邮件 MVP
 */
public class EmailChatModePresenter extends XPresent<EmailChatModeListFragment> {
    private User user;

    /**
     * Supplied by the owner. This presenter posts what 1 after clearing unread counts, and what 2
     * with the row index in arg1 after a single row changes.
     */
    SafeHandler uiHandler = null;

    /**
     * 收 上一个消息更新的时间
     */
    private long lastRefreshTime = 0;

    public EmailChatModePresenter(SafeHandler safeHandler){
        uiHandler = safeHandler;
    }

    public User getUser() {
        if (user == null) {
            loadUser();
        }
        return user;
    }

    public void loadUser() {
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    /**
     * 加载数据
     */
    public void loadSessionList() {
        // The callback reads the user field, so the user must be set before the query starts.
        user = getUser();
        if (user == null) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DaoFactory.getInstance().getSessionModelDao()
                        .getMsgListWithChatModeAsync(user.userid, new QueryTransaction.QueryResultListCallback<SessionModel>() {
                            @Override
                            public void onListQueryResult(QueryTransaction transaction, List<SessionModel> tResult) {
                                // The list is sorted before it reaches the view. A null or empty
                                // result is left as it is.
                                sortSessions(tResult);
                                try {
                                    // An empty result posts event 25 first, and then still passes
                                    // the empty list to the view.
                                    if (CollectionUtils.isEmpty(tResult)) {
                                        //列表为空时发送事件通知
                                        EventBusProvider.post(
                                                new PositionedItem<SelectedHolder>(25,
                                                        new SelectedHolder(true)));
                                    }
                                    getV().setSessions(tResult);
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        });
    }


    /**
     * 更新当前消息的未读数量
     */
    public void updateUnreadCount(final String sessionKey, final UnreadMsgCallback callback) {
        // Does not call getUser(). Nothing happens until the user has been loaded by another
        // method.
        if (user == null) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DaoFactory.getInstance().getEmailMsgDao().getUnreadNumChatModeMsgBySessionKeyAsync(user.userid, EmailSessionManager.getInstance().getFolderIds(user.userid.intValue()), sessionKey, callback);
            }
        });

    }


    /**
     * 读邮件,主要通过sessionKey
     */
    public void markSessionRead(final String sessionKey, final int readType) {

        // The unread messages are fetched before the bulk update, so each one can still be passed
        // to markSeen after its state changes. The user field must already be set.
        DaoFactory.getInstance().getEmailMsgDao().getMsgListUnReadedBySessionKeyAsync(user.userid, sessionKey, new QueryTransaction.QueryResultListCallback<EmailMsg>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, @NonNull final List<EmailMsg> tResult) {
                DaoFactory.getInstance().getEmailMsgDao().updateAllMsgReadStateBySessionkeyAsync(user.userid, sessionKey, readType);

                for (EmailMsg msg : tResult) {
                    msg.user = user;
                    EmailSessionManager.getInstance().markSeen(msg.user.email, msg.frameFolderid.intValue(), msg.framemsgid);
                }
            }
        });

    }

    /**
     * 清除某一条记录的未读数
     */
    public void postUnreadEvent(SessionModel sessionModel) {
        // unreadCount must be non-null, and only sessions with at least one unread message post an
        // event.
        if(null != sessionModel && sessionModel.unreadCount.intValue() >= 1){
            MsgReadRefence msgRef = new MsgReadRefence();
            // The negative of the count, so applying it clears the session. For example, 3 unread
            // gives msgNum -3.
            msgRef.msgNum = 0 - sessionModel.unreadCount;
            msgRef.sessionKey = sessionModel.sessionKey;
            msgRef.readType = 0;
            msgRef.userId = sessionModel.userid;

            EventBusProvider.post(new PositionedItem<MsgReadHolder>(9,
                    new MsgReadHolder(msgRef)));
        }

    }

    /**
     * 移除一个会话
     */
    public void removeSession(SessionModel sessionModel, List<SessionModel> sessionModelList) {
        if (sessionModel == null || !getUser().userid.equals(sessionModel.userid)) {
            return;
        }
        // Returning right after the removal ends the for-each loop before it can hit a
        // ConcurrentModificationException.
        for (SessionModel model : sessionModelList) {
            if (sessionModel.sessionKey.contentEquals(model.sessionKey)) {
                sessionModelList.remove(model);
                getV().notifyAdapter();
                return;
            }
        }
    }

    /**
     * 更新会话的最新内容等
     */
    public void updateSession(SessionModel sessionModel, List<SessionModel> sessionModelList) {
        if (sessionModel == null || !getUser().userid.equals(sessionModel.userid)) {
            return;
        }

        for (SessionModel model : sessionModelList) {
            if (sessionModel.sessionKey.contentEquals(model.sessionKey)) {
                model.lastUpdateTime = sessionModel.lastUpdateTime;
                model.lastUpdateContent = sessionModel.lastUpdateContent;
                sortSessions(sessionModelList);
                getV().notifyAdapter();
                return;
            }
        }
    }

    public void addOrUpdateSession(SessionModel sessionModel, List<SessionModel> sessionModelList) {
        if (sessionModel == null || !getUser().userid.equals(sessionModel.userid)) {
            return;
        }

        sessionModel.getContacts();
        boolean update = false;
        for (int i = 0; i < sessionModelList.size(); i++) {
            SessionModel model = sessionModelList.get(i);
            if (sessionModel.sessionKey.contentEquals(model.sessionKey)) {
                // Older or equal updates are ignored. For example, an incoming time of 100 against
                // an existing 120 changes nothing.
                if (sessionModel.lastUpdateTime <= model.lastUpdateTime) {
                    return;
                }
                model.lastUpdateTime = sessionModel.lastUpdateTime;
                model.lastUpdateContent = sessionModel.lastUpdateContent;
                Message message = new Message();
                message.arg1 = i;
                message.what = 2;

                uiHandler.sendMessage(message);
                update = true;
                break;
            }
        }
        // A new session is appended at the end, and arg1 is its index. Its sorted position is
        // applied by a later refreshSessionList.
        if (!update) {
            Logger2.debug("message refresh:%s", sessionModel.sessionKey);

            sessionModelList.add(sessionModel);
            Message message = new Message();
            message.arg1 = sessionModelList.size() - 1;
            message.what = 2;

            uiHandler.sendMessage(message);
        }

        /**
         * 频繁更新数据 时间间隔1s内没有新消息就全局刷新
         */
        if (!throttleRefresh()) {
            // When no refresh happened, this blocks the calling thread for 1.1 s and then
            // refreshes only if no later call came in. Example: calls at 0 s and 0.5 s. The first
            // wakes at 1.1 s and sees a 0.6 s gap, so it does nothing. The second wakes at 1.6 s
            // and sees a 1.1 s gap, so it refreshes.
            try {
                Thread.sleep(1100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (lastRefreshTime != 0 && System.currentTimeMillis() - lastRefreshTime > 1000) {
                refreshSessionList();
                lastRefreshTime = 0;
                Logger2.debug("refresh msg list end");
            }
        }
    }

    /**
     * lastRefreshTime 0 means no refresh is pending. A call more than 1000 ms after the previous
     * one refreshes at once and resets it to 0. Otherwise the window moves to now. A first call
     * never refreshes at once, because its gap is about 0.
     */
    public boolean throttleRefresh() {
        if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
        }

        if (System.currentTimeMillis() - lastRefreshTime > 1000) {
            refreshSessionList();
            Logger2.debug("refresh msg list");
            lastRefreshTime = 0;
            return true;
        } else {
            lastRefreshTime = System.currentTimeMillis();

            return false;
        }
    }

    /**
     * 更新列表
     */
    public void refreshSessionList() {
        //排序下
        sortSessions(getV().getAdapter().getData());
        //刷新数据
        getV().notifyAdapter();
    }

    /**
     * 清空未读，只在本地
     */
    public void clearUnread(final List<SessionModel> sessionModels) {
        // Counts are cleared only in these objects. what 1 is posted only when there was something
        // to clear.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!CollectionUtils.isEmpty(sessionModels)) {
                    for (SessionModel model : sessionModels) {
                        model.unreadCount = 0;
                        model.hideAnimation = false; //清除后恢复显示
                    }
                    uiHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * 根据已读引用更新会话的未读数
     */
    public void updateUnreadFromRef(MsgReadRefence refence) {
        if (refence.userId != getUser().userid.intValue()) {
            return;
        }

        Logger2.debug("updateMsgUnreadCount:%s", refence.msgNum);

        // Newly inserted messages do not change the unread counts here.
        if (refence.isNewInsert) {
            Logger2.debug("ingore update unread msg:%s", refence.sessionKey);
            return;
        }

        List<SessionModel> sessionModels = getV().getAdapter().getData();

        int index;
        for (index = 0; index < sessionModels.size(); index++) {
            SessionModel model = sessionModels.get(index);
            if (model.sessionKey.contentEquals(refence.sessionKey)) {
                // A null count becomes -1. Any negative count stays -1 whatever msgNum is. A count
                // of 0 or more is clamped at 0; for example, 2 plus -5 gives 0.
                if (model.unreadCount == null) {
                    model.unreadCount = -1;
                }

                if (model.unreadCount.intValue() < 0) {
                    model.unreadCount = -1;
                } else {
                    model.unreadCount += refence.msgNum;
                    if (model.unreadCount.intValue() < 0) {
                        model.unreadCount = 0;
                    }
                }
                //更新数据
                Message message = uiHandler.obtainMessage(2, index, 0, null);
                uiHandler.sendMessage(message);
                break;
            }
        }
    }

    /**
     * 设置消息 置顶 或取消置顶 0为正常状态  1为置顶状态
     */
    public void setSessionsTop(List<SessionModel> sessionModels, int top) {
        if (CollectionUtils.isEmpty(sessionModels)) {
            return;
        }
        for (SessionModel sessionModel : sessionModels) {
            // A time of 0 clears the pin. Otherwise the current time makes the most recently
            // pinned session sort first.
            if (top == 0) {
                sessionModel.isTopTime = 0L;
            } else {
                sessionModel.isTopTime = System.currentTimeMillis();

            }
            sessionModel.isPlaceTop = top;
        }

        //重新排序下
        sortSessions(getV().getAdapter().getData());

        DaoFactory.getInstance().getSessionModelDao().batchUpdateSessionoModelAsync(sessionModels, new DBCallback() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    /**
     * 删除会话
     */
    public void deleteSessions(List<SessionModel> sessionModels) {
        EmailSessionManager.getInstance().refreshSessions(sessionModels);
    }

    /**
     * 拉取所有的消息列表
     */
    public void fetchAccountMsgs(e feedback) {
        Account mailAccount = DaoFactory.getInstance().getK9Dao().getAccountByEmail(getUser().email);
        // Requires a stored account for the current user's email, because mailAccount is used
        // without a null check.
        b_2.a(LorraniaApplication.getAppContext())
                .a(mailAccount, mailAccount.X(), feedback);
    }

    /**
     * 拉取所有的消息列表
     */
    public void fetchAccountMsgsFull(e feedback) {
        Account mailAccount = DaoFactory.getInstance().getK9Dao().getAccountByEmail(getUser().email);
        b_2.a(LorraniaApplication.getAppContext())
                .a(mailAccount, mailAccount.X(), feedback, null);
    }


    /**
     * 给sessionModel列表排序
     */
    private void sortSessions(List<SessionModel> sessionModels) {
        if (CollectionUtils.isEmpty(sessionModels)) {
            return;
        }

        Collections.sort(sessionModels, new Comparator<SessionModel>() {

            // If either session is pinned, both are ordered by isTopTime, newest first. An
            // unpinned session counts as 0, so for example a session pinned at 500 comes before an
            // unpinned one. Otherwise lastUpdateTime decides, newest first. isTopTime must be
            // non-null when it is read.
            private int compareSessions(SessionModel sessionModel1, SessionModel sessionModel2) {

                int flag = 1;
                long time1 = sessionModel1.lastUpdateTime;
                long time2 = sessionModel2.lastUpdateTime;
                boolean isTop1 = sessionModel1.isPlaceTop != null && sessionModel1.isPlaceTop == 1;
                long top1Time = 0;
                boolean isTop2 = false;
                long top2Time = 0;
                //先记录是否置顶了
                if (isTop1) {
                    top1Time = sessionModel1.isTopTime;
                }
                //判断另外一个是否也置顶了
                if (!isTop1) {
                    //如果记录是没有置顶的话,那么就先去判断下另外一个是否置顶了
                    isTop2 = sessionModel2.isPlaceTop != null && sessionModel2.isPlaceTop == 1;
                }
                if (isTop1 || isTop2) {
                    top2Time = sessionModel2.isTopTime;
                    if (top1Time > top2Time) {
                        flag = -1;
                    } else if (top1Time < top2Time) {
                        flag = 1;
                    } else {
                        flag = 0;
                    }

                } else if (time1 > time2) {
                    flag = -1;
                } else if (time1 < time2) {
                    flag = 1;
                } else {
                    flag = 0;
                }


                return flag;
            }

            @Override
            public int compare(SessionModel o1, SessionModel o2) {
                return compareSessions(o1, o2);
            }
        });
    }


    /**
     * 更新通讯录中联系人的名字
     */
    public void updateSessionContacts(@NonNull Contacts contacts, List<SessionModel> sessionModelList) {
        // Only contacts of the current user apply. Only the first session with that email is
        // checked, and an unchanged display name stops the loop without posting anything.
        if (contacts.user == null || contacts.user.userid.intValue() != getUser().userid.intValue()) {
            return;
        }

        for (int i = 0; i < sessionModelList.size(); i++) {
            SessionModel model = sessionModelList.get(i);
            if (model.getContacts() == null) {
                continue;
            }

            if (model.getContacts().email.contentEquals(contacts.email)) {
                //同名忽略
                if (contacts.getVitialUserName().contentEquals(model.getContacts().getVitialUserName())) {
                    break;
                }

                model.getContacts().markName = contacts.markName;
                model.getContacts().name = contacts.name;

                //更新数据
                Message message = uiHandler.obtainMessage(2, i, 0, null);
                uiHandler.sendMessage(message);

                break;
            }
        }
    }
}
