/*
 * Keeps the app's stored email rows and conversation summaries in step with the mail engine's
 * account and folder state. Engine-side changes (a folder move, a send status change, a delete)
 * look up the local EmailMsg by user, folder and message id and then update or delete it
 * asynchronously. On success, each affected session is recomputed from its newest remaining
 * message. Session queries receive the Drafts and Trash folder ids from getFolderIds. Changes
 * reach listeners as numbered PositionedItem events on EventBusProvider, and read or flag changes
 * are also sent to the engine through markSeen and setMsgFlagged.
 */
package com.lorrania.foreign.ui.email.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fsck.k9.a_2;
import com.fsck.k9.activity.b_2;
import com.fsck.k9.f.n;
import com.fsck.k9.f.q_2;
import com.fsck.k9.g.k;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.wrapper.EmailMsgHolder;
import com.lorrania.foreign.wrapper.EmailMsgSignal;
import com.lorrania.foreign.wrapper.MailAccountParams;
import com.lorrania.foreign.wrapper.MsgReadHolder;
import com.lorrania.foreign.wrapper.SessionUpdateHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.SessionModel;
import com.lorrania.foreign.db.entity.SessionMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.enums.SendType;
import com.lorrania.foreign.db.util.DBCallback;
import com.lorrania.foreign.db.vo.ChatEmailMsgVo;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.model.MsgReadRefence;
import com.lorrania.foreign.model.SessionUpdateRefence;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.raizlabs.android.dbflow.f.b.a.g.c;
import com.raizlabs.android.dbflow.f.b.a.g.d;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmailSessionManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance; the class holds no other state.
     */
    private static volatile EmailSessionManager instance = null;

    public static EmailSessionManager getInstance() {
        if (instance == null) {
            synchronized (EmailSessionManager.class) {
                if (instance == null) {
                    instance = new EmailSessionManager();
                }
            }
        }
        return instance;
    }


    /**
     * Records a message's move from srcFolderName to another folder. It returns quietly when the
     * account, its user or the local row is missing.
     */
    public void changeMsgFolder(final a_2 account,
                                final String srcFolderName,
                                final String frameFolderName,
                                final String msgId,
                                final String frameMsgid) {
        if (account == null){
            return;
        }
        User user = DaoFactory.getInstance().getUserDao().getUserByEmail(account.h());
        if (user == null){
            return;
        }

        final EmailMsg localMsg = DaoFactory.getInstance().getEmailMsgDao().getEmailMsg(user.userid, srcFolderName, msgId);
        if (localMsg == null){
            return;
        }

        // Event 34 is posted only when the target folder name differs from the stored one; a
        // same-folder call skips the event but still goes on to update the id below.
        if (!frameFolderName.contentEquals(localMsg.frameFolderName)) {
            EventBusProvider.post(new PositionedItem<>(34, new EmailMsgHolder(localMsg)));
        }

        // framemsgid is written to the object here, but it reaches the database only through the
        // save inside the branch below, which runs only when the folder id is found (not -1).
        localMsg.framemsgid = frameMsgid;
        int frameFolderid = DaoFactory.getInstance().getK9Dao().getFolderIdByName(account.h(), frameFolderName);
        if (frameFolderid != -1) {

            // A message that reaches the folder named by account.r() while sendStatus is 1
            // moves to status 2.
            if (frameFolderName.contentEquals(account.r()) && localMsg.sendStatus == SendType.TYPE_SENDING) {
                localMsg.sendStatus = SendType.TYPE_SEND_SUCCESS;
            }

            timber.log.Timber.d("changeMailMsgFolder %s %s %s %s", frameFolderid, frameFolderName, msgId, frameMsgid);
            localMsg.frameFolderid = frameFolderid;
            localMsg.frameFolderName = frameFolderName;

            // The session links are read before the async save so that the success callback can
            // recompute exactly those sessions once the row is stored; a failed save leaves the
            // sessions as they were.
            final List<SessionMsg> sessionMsgList = localMsg.getSessionMsgList();
            DaoFactory.getInstance().getEmailMsgDao().batchUpdateMsgsStatusAsync(Collections.singletonList(localMsg), new DBCallback() {
                @Override
                public void onSucceed() {
                    updateSessionsFromLatest(user.userid, sessionMsgList);
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });

            // Event 35 is posted as soon as the save is queued, without waiting for its callback,
            // so listeners can receive it before the row is written.
            EventBusProvider.post(new PositionedItem<>(35, new EmailMsgSignal(localMsg)));

        }
    }


    /**
     * Removes one stored message off the calling thread: the user and row lookups run on
     * BackgroundExecutor, and a missing user or row ends the task silently. As in changeMsgFolder,
     * the session links are captured before the async delete, so the success callback can rebuild
     * each affected session from what remains.
     */
    public void deleteMsgByEmail(final String email, final String folderName, final String msgId) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final User user = DaoFactory.getInstance().getUserDao().getUserByEmail(email);
                if (user == null) {
                    return;
                }

                final EmailMsg localMsg = DaoFactory.getInstance().getEmailMsgDao().getEmailMsg(user.userid, folderName, msgId);
                if (localMsg == null) {
                    return;
                }
                final List<SessionMsg> sessionMsgList = localMsg.getSessionMsgList();
                DaoFactory.getInstance().getEmailMsgDao().batchDeleteMsgsAsync(Collections.singletonList(localMsg), new DBCallback() {
                    @Override
                    public void onSucceed() {
                        updateSessionsFromLatest(user.userid, sessionMsgList);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });

            }
        });
    }


    /**
     * Applies a send status change for a message whose id may have changed. Event 20 carries all
     * the arguments first, then the row stored under oldFrameMsgid is looked up and given the new
     * id, the folder and the status. Event 20 is posted even when no user or row is found
     * afterwards.
     */
    public void updateSendStatus(a_2 account, int sendStatus, String frameFolderName, String oldFrameMsgid, String frameMsgid, q_2 refMsg) {
        if (account == null){
            return;
        }

        MailAccountParams mailAccountParams = new MailAccountParams(account, frameFolderName, oldFrameMsgid, frameMsgid, sendStatus);
        EventBusProvider.post(new PositionedItem<>(20, mailAccountParams));

        User user = DaoFactory.getInstance().getUserDao().getUserByEmail(account.h());
        if (user == null){
            return;
        }


        EmailMsg localMsg = DaoFactory.getInstance().getEmailMsgDao().getEmailMsg(user.userid, frameFolderName, oldFrameMsgid);
        if (localMsg == null){
            return;
        }

        localMsg.framemsgid = frameMsgid;

        // Folder fields are refreshed only when the stored name is empty or differs and the engine
        // knows the folder; an unknown folder (-1) keeps the old id and name while the status
        // still changes.
        if (TextUtils.isEmpty(localMsg.frameFolderName) || !localMsg.frameFolderName.contentEquals(frameFolderName)) {
            int folderid = DaoFactory.getInstance().getK9Dao().getFolderIdByName(account.h(), frameFolderName);
            if (folderid != -1) {
                localMsg.frameFolderid = folderid;
                localMsg.frameFolderName = frameFolderName;
            }
        }

        localMsg.sendStatus = sendStatus;
        // Saved with a null callback, so unlike the move and delete paths, no session is
        // recomputed and a failure goes unreported here.
        DaoFactory.getInstance().getEmailMsgDao().batchUpdateMsgsStatusAsync(Collections.singletonList(localMsg), null);

    }


    /**
     * Finds the stored copy of refMsg by its folder name and id under the account's user, sets
     * that user on it and posts event 34 with it; no save call follows in this method.
     */
    public void setMsgUser(a_2 account, String email, q_2 refMsg) {
        User user = DaoFactory.getInstance().getUserDao().getUserByEmail(account.h());
        if (user == null){
            return;
        }

        final EmailMsg localMsg = DaoFactory.getInstance().getEmailMsgDao().getEmailMsg(user.userid, refMsg.c_().getName(), refMsg.b());
        if (localMsg != null) {
            localMsg.user = user;
            EventBusProvider.post(new PositionedItem<>(34, new EmailMsgHolder(localMsg)));
        }
    }

    /**
     * 消息被删除或则移走之后需要调用，刷新最新的消息显示会话
     */
    private void updateSessionsFromLatest(final int userid, List<SessionMsg> sessionMsgList) {
        // For each session key, this finds the newest message left outside the user's Drafts and
        // Trash folders. If none is left, the session is deleted and event 16 carries code 0.
        // Otherwise the summary takes that message's subject and time and is posted with code 1.
        if (CollectionUtils.isEmpty(sessionMsgList)) {
            return;
        }

        for (SessionMsg sessionMsg : sessionMsgList) {
            final String sessionKey = sessionMsg.sessionKey;
            // Each session key gets its own query, and getFolderIds runs again for each key,
            // repeating its user and account lookups every time.
            DaoFactory.getInstance().getEmailMsgDao().getLastestEmailmsgWithSessionKey(userid, sessionKey,
                    getInstance().getFolderIds(userid),
                    new d<EmailMsg>() {
                        @Override
                        public void a(g transaction, @Nullable EmailMsg emailMsg) {
                            if (emailMsg == null) {
                                //无消息了，delete会话
                                DaoFactory.getInstance().getSessionModelDao().deleteMsgWithChatmodeByEmailAsync(userid, sessionKey);

                                // The posted SessionModel is built fresh with only the key and
                                // user id set; nothing is read from the database for it.
                                SessionModel sessionModel = new SessionModel();
                                sessionModel.sessionKey = sessionKey;
                                sessionModel.userid = userid;

                                EventBusProvider.post(new PositionedItem<>(16,
                                        new SessionUpdateHolder(new SessionUpdateRefence(SessionUpdateRefence.ACTION_DEL, sessionModel))));

                            } else {
                                SessionModel sessionModel = new SessionModel();
                                sessionModel.sessionKey = sessionKey;
                                sessionModel.userid = userid;
                                sessionModel.lastUpdateContent = emailMsg.subject;
                                sessionModel.lastUpdateTime = emailMsg.time;

                                // saveSessionModel copies the stored row id and its isPlaceTop,
                                // isTopTime, isRejectable and isDelete values into this model, so
                                // only the content and time come from the newest message.
                                saveSessionModel(sessionModel);

                                EventBusProvider.post(new PositionedItem<>(16,
                                        new SessionUpdateHolder(new SessionUpdateRefence(SessionUpdateRefence.ACTION_UPDATE_FORCE, sessionModel))));
                            }
                        }
                    });
        }
    }



    /**
     * Resolves each reference to the engine's local message by its user's email, folder id and
     * message id, then hands the whole collected batch to a single call on com.fsck.k9.b.b_2. A
     * reference with no user is skipped. One whose engine message is gone is deleted from the app
     * database asynchronously and left out. The batch call runs even when nothing was collected.
     */
    public void refreshLocalMessages(List<MailMsgRefence> emailMsgList) {
        if (CollectionUtils.isEmpty(emailMsgList)) {
            return;
        }

        List<b_2> messages = new ArrayList<>();
        for (MailMsgRefence msgRefence : emailMsgList) {
            User user = DaoFactory.getInstance().getUserDao().getUserByUserId(msgRefence.userid);
            if (user == null){
                continue;
            }

            k localMessage = DaoFactory.getInstance().getK9Dao().getLocalMsgById(user.email, msgRefence.frameFolderid, msgRefence.framemsgid);
            if (localMessage == null) {
                //没找到其原始消息，直接从数据库删除
                DaoFactory.getInstance().getEmailMsgDao().deleteMsgByMsgidAsync(user.userid, msgRefence.msgid, false);
            } else {
                messages.add(localMessage.E());
            }
        }

        com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(messages);
    }


    /**
     * For each session, loads its stored messages asynchronously with the Drafts and Trash ids as
     * the folder argument, converts each row with trnsformEmailMsg, and passes the list to
     * refreshLocalMessages. That happens once per session, so three sessions lead to three
     * separate batch calls.
     */
    public void refreshSessions(List<SessionModel> sessionModelList) {
        if (CollectionUtils.isEmpty(sessionModelList)) {
            return;
        }

        for (SessionModel sessionModel : sessionModelList) {
            DaoFactory.getInstance().getEmailMsgDao().getMsgListBySessionKeyAsync(sessionModel.userid, sessionModel.sessionKey,
                    getInstance().getFolderIds(sessionModel.userid),
                    new c<ChatEmailMsgVo>() {
                        @Override
                        public void onListQueryResult(g transaction, @NonNull List<ChatEmailMsgVo> tResult) {
                            List<MailMsgRefence> msgRefenceList = new ArrayList<>();
                            for (ChatEmailMsgVo vo : tResult) {
                                msgRefenceList.add(vo.trnsformEmailMsg());
                            }
                            refreshLocalMessages(msgRefenceList);
                        }
                    });
        }
    }

    /**
     * Upserts a session summary keyed by user id and session key. When a row exists, its id and
     * its isPlaceTop, isTopTime, isRejectable and isDelete values are copied into the incoming
     * model, so the save overwrites that row but keeps those values. The lookup runs on the
     * caller's thread; the save is async with no callback, so the log line can print before it
     * completes.
     */
    public void saveSessionModel(@NonNull SessionModel sessionModel) {
        SessionModel existsSessionModel = DaoFactory.getInstance().getSessionModelDao().getSessionModelDaoBySessionKey(sessionModel.userid, sessionModel.sessionKey);
        if (existsSessionModel != null) {
            sessionModel.sessionModid = existsSessionModel.sessionModid;
            sessionModel.isPlaceTop = existsSessionModel.isPlaceTop;
            sessionModel.isTopTime = existsSessionModel.isTopTime;
            sessionModel.isRejectable = existsSessionModel.isRejectable;
            sessionModel.isDelete = existsSessionModel.isDelete;
        }

        DaoFactory.getInstance().getSessionModelDao().saveSessionModelDaoBySessionKeyAsync(sessionModel,null);
        timber.log.Timber.d("updateNewSessionModelContent: %s", sessionModel.sessionKey);
    }

    /**
     * Same merge as saveSessionModel, except that an existing row whose lastUpdateTime is equal or
     * later wins. For example, stored 1000 with incoming 1000 returns without saving, while
     * incoming 1001 saves. The row id is copied before that check, so the incoming object is
     * changed even when nothing is saved.
     */
    public void saveSessionModelIfNewer(@NonNull SessionModel sessionModel) {
        SessionModel existsSessionModel = DaoFactory.getInstance().getSessionModelDao().getSessionModelDaoBySessionKey(sessionModel.userid, sessionModel.sessionKey);
        if (existsSessionModel != null) {
            sessionModel.sessionModid = existsSessionModel.sessionModid;

            if (sessionModel.lastUpdateTime <= existsSessionModel.lastUpdateTime) {
                //本地的更新, 不处理
                return;
            }

            sessionModel.isPlaceTop = existsSessionModel.isPlaceTop;
            sessionModel.isTopTime = existsSessionModel.isTopTime;
            sessionModel.isRejectable = existsSessionModel.isRejectable;
            sessionModel.isDelete = existsSessionModel.isDelete;
        }

        DaoFactory.getInstance().getSessionModelDao().saveSessionModelDaoBySessionKeyAsync(sessionModel,null);
        timber.log.Timber.d("updateSessionModelNewWithContent: %s", sessionModel.sessionKey);
    }



    /**
     * Marks an unread stored message as read. The database update by msgid runs first, then the
     * in-memory unReadMsgNum is zeroed, then the engine's SEEN flag is set when type is 0. Finally
     * event 9 posts a MsgReadRefence for the session. It returns early when isRead is null or
     * already read, or when no user is attached.
     */
    public void markMsgRead(@NonNull EmailMsg localMsg) {
        if (localMsg.isRead == null || localMsg.isRead == MsgReadType.TYPE_READ || localMsg.user == null) {
            return;
        }

        DaoFactory.getInstance().getEmailMsgDao().updateMsgReadStateByMsgid(localMsg.user.userid, localMsg.msgid, MsgReadType.TYPE_READ);
        localMsg.unReadMsgNum = 0;

        // type is a boxed value; the null check has to come first, or comparing with 0 would throw
        // while unboxing.
        if (localMsg.type != null && localMsg.type == 0) {
            markSeen(localMsg.user.email, localMsg.frameFolderid, localMsg.framemsgid);
        }

        MsgReadRefence msgReadRefence = new MsgReadRefence();
        msgReadRefence.msgNum = -1;
        msgReadRefence.sessionKey = localMsg.sessionKey;
        msgReadRefence.readType = 1;
        msgReadRefence.userId = localMsg.user.userid;
        EventBusProvider.post(new PositionedItem<>(9, new MsgReadHolder(msgReadRefence)));
    }

    /**
     * Sets the engine's SEEN flag to true for one message. The account is resolved by email and
     * the folder name by id first; a missing account or an empty folder name makes the call do
     * nothing.
     */
    public void markSeen(String email, int folderId, String frameMsgId) {
        a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(email);
        if (account != null) {
            String foldeName = DaoFactory.getInstance().getK9Dao().getFolderNameById(account, folderId);
            if (!TextUtils.isEmpty(foldeName)) {

                com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(account,
                        foldeName,
                        frameMsgId, n.SEEN, true);

            }
        }
    }


    /**
     * Resolves the account and folder exactly as markSeen does, but sets FLAGGED to isFlagged, so
     * the same call can both set and clear the flag.
     */
    public void setMsgFlagged(String email, int folderId, String frameMsgId, boolean isFlagged) {
        a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(email);
        if (account != null) {
            String foldeName = DaoFactory.getInstance().getK9Dao().getFolderNameById(account, folderId);
            if (!TextUtils.isEmpty(foldeName)) {

                com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(account,
                        foldeName,
                        frameMsgId, n.FLAGGED, isFlagged);

            }
        }
    }


    /**
     * Returns the Drafts folder id then the Trash folder id, or an empty list when the user or
     * account is missing.
     * Ids are added as returned by getFolderIdByName.
     */
    public List<Integer> getFolderIds(int userId) {
        List<Integer> folderIds = new ArrayList<>();
        User user = DaoFactory.getInstance().getUserDao().getUserByUserId(userId);
        if (user == null){
            return folderIds;
        }

        a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(user.email);
        if (account == null){
           return folderIds;
        }

        int draftsFolderId = DaoFactory.getInstance().getK9Dao().getFolderIdByName(user.email, account.q());
        int trashFolderId = DaoFactory.getInstance().getK9Dao().getFolderIdByName(user.email, account.u());

        folderIds.add(draftsFolderId);
        folderIds.add(trashFolderId);

        return folderIds;
    }

    /**
     * Order is Trash then Drafts, the reverse of getFolderIds.
     */
    public List<String> getFolderNames(a_2 account){
        List<String> folderNames = new ArrayList<>();
        String draftsFolderName=account.q();
        String trashFolderName=account.u();

        folderNames.add(trashFolderName);
        folderNames.add(draftsFolderName);

        return folderNames;
    }

    /**
     * Fills msgRefence from the stored row as a side effect, even when the result is false. Returns
     * true only if that message is in the user's Drafts or Trash folder.
     */
    public boolean isAttachmentInFolder(@NonNull Attachment attachment, @NonNull MailMsgRefence msgRefence) {
        if (attachment.emailMsg != null) {
            // The message is fetched again by its msgid, so both the folder check and msgRefence
            // use the row as read from the database.
            EmailMsg emailMsgObj = DaoFactory.getInstance().getEmailMsgDao().getEmailMsgByid(attachment.emailMsg.msgid);
            if (emailMsgObj != null) {
                msgRefence.initByEmailMsg(emailMsgObj);

                List<Integer> folderIds = getFolderIds(attachment.userid);
                if (folderIds.contains(emailMsgObj.frameFolderid)) {
                    return true;
                }
            }
        }
        return false;
    }
}
