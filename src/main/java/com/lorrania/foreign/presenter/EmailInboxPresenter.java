/*
 * Builds the combined message list across every logged-in user and keeps it up to date.
 * loadInboxMessages finds each user's account through the K9 DAO, gets a folder id from
 * getFolderIdByName, collects that folder's messages, sorts them newest first and hands them to
 * the fragment. Later, single messages are placed by insertMessage, which works out a newest-first
 * position. insertMessage, refreshMessage and updateContactInMessages only post what 2, 1 or 3 to
 * the handler passed in by the caller. folderIdsByUserId caches folder ids per user id and is
 * locked on each access. saveMessageRefs and restoreMessages hand message references to
 * EmailSessionManager on a background thread.
 */
package com.lorrania.foreign.presenter;

import android.os.Message;
import android.support.annotation.NonNull;

import com.fsck.k9.Account;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.ui.email.fragment.EmailAllInboxFragment;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.SafeHandler;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class EmailInboxPresenter extends XPresent<EmailAllInboxFragment> {

    /**
     * Set by the constructor; this class only sends to it, and the handler's owner decides what
     * codes 1, 2 and 3 do.
     */
    SafeHandler handler = null;

    private User user;
    /**
     * Maps user id to folder id; written by the background loader and by isInFolder, so every read
     * and write holds the map's lock.
     */
    private HashMap<Integer, Integer> folderIdsByUserId = new HashMap<>();

    public EmailInboxPresenter(SafeHandler handler) {
        this.handler = handler;
    }

    public User getUser() {
        if (user == null) loadUser();
        return user;
    }

    public void loadUser() {
        user = LorraniaApplication.getInstance().getCurrentUser();
    }


    public void loadInboxMessages() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If no user is logged in, setMsgs is never called, not even with an empty list.
                List<User> users = DaoFactory.getInstance().getUserDao().getLoginedUserList();
                if (!CollectionUtils.isEmpty(users)) {
                    List<EmailMsgVo> list = new ArrayList<EmailMsgVo>();
                    for (User user : users) {
                        Account account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(user.email);
                        if (account == null) continue;
                        int folderid = DaoFactory.getInstance().getK9Dao().getFolderIdByName(user.email, account.X());
                        // Users with no account, or whose folder lookup returns -1, are skipped
                        // and leave no cache entry.
                        if (folderid == -1) continue;
                        synchronized (folderIdsByUserId) {
                            folderIdsByUserId.put(user.userid, folderid);
                        }

                        List<EmailMsgVo> emailMsgs = DaoFactory.getInstance().getEmailMsgDao().getMsgListWithAll(user.userid, folderid);
                        if (!CollectionUtils.isEmpty(emailMsgs)) {
                            for (EmailMsgVo emailMsg : emailMsgs) {
                                // Each row is tied to its owner before rows from all accounts are
                                // merged into one list.
                                emailMsg.init(user);
                            }
                            list.addAll(emailMsgs);
                        }
                    }
                    sortByTime(list);
                    // setMsgs is called here on the executor thread, not through the handler.
                    getV().setMsgs(list);
                }
            }
        });
    }

    public void insertMessage(EmailMsg emailMsg) {
        // A message with no user, or one whose frameFolderid does not match the user's folder, is
        // dropped with no message sent.
        if (emailMsg != null && emailMsg.user != null) {
            if (isInFolder(emailMsg)) {
                EmailMsgVo msgVo = new EmailMsgVo();
                msgVo.initByEmailMsg(emailMsg);
                // Message 2 carries the new row in obj and its target position in arg1; the
                // position is worked out from the adapter data at call time.
                List<EmailMsgVo> adaterData = getV().getAdapter().getData();
                if (CollectionUtils.isEmpty(adaterData)) {
                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = 0;
                    message.obj = msgVo;
                    handler.sendMessage(message);
                } else {
                    if (adaterData.size() == 1) {
                        // The list is newest first: with one item of time 100, a message of time
                        // 150 goes to position 0 and one of time 50 goes to position 1.
                        if (emailMsg.time > adaterData.get(0).time) {
                            Message message = new Message();
                            message.what = 2;
                            message.arg1 = 0;
                            message.obj = msgVo;
                            handler.sendMessage(message);
                        } else {
                            // Equal times also land here, so a message with the same time as the
                            // only row goes after it.
                            Message message = new Message();
                            message.what = 2;
                            message.arg1 = 1;
                            message.obj = msgVo;
                            handler.sendMessage(message);
                        }
                    } else {
                        // the message goes before the first older one, else it is appended
                        for (int i = 0; i < adaterData.size(); i++) {
                            // The test is strict, so a new message goes after rows with the same
                            // time: with times [30, 20, 10], a new 20 gets position 2.
                            if (emailMsg.time > adaterData.get(i).time) {
                                Message message = new Message();
                                message.what = 2;
                                message.arg1 = i;
                                message.obj = msgVo;
                                handler.sendMessage(message);
                                return;
                            }
                        }
                        // Reached when no row is older: with times [30, 20, 10], 5 gets position 3.
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = adaterData.size();
                        message.obj = msgVo;
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Only rows whose msgid and the message's msgid are both non-null can match; on the first
     * match, what 1 is posted with that index in arg1. If there is no match, or the list is null
     * or empty, nothing is sent.
     */
    public void refreshMessage(EmailMsg emailMsg, List<EmailMsgVo> adaterData) {
        if (!CollectionUtils.isEmpty(adaterData)) {
            for (int i = 0; i < adaterData.size(); i++) {
                EmailMsgVo msgVo = adaterData.get(i);
                if (msgVo.msgid != null && emailMsg.msgid != null) {
                    if (msgVo.msgid.equals(emailMsg.msgid)) {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = i;
                        handler.sendMessage(message);
                        return;
                    }
                }
            }
        }
    }

    /**
     * A null or empty list does nothing; otherwise one reference per message is collected on the
     * worker and all are passed to refreshLocalMessages in one call.
     */
    public void saveMessageRefs(final List<EmailMsgVo> msgs) {
        if (!CollectionUtils.isEmpty(msgs)) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<MailMsgRefence> needSave = new ArrayList<MailMsgRefence>();
                    for (EmailMsgVo msg : msgs) {
                        needSave.add(msg.getMsgRefence());
                    }
                    EmailSessionManager.getInstance().refreshLocalMessages(needSave);
                }
            });
        }
    }

    /**
     * Each message is rebuilt from its reference, taken before the list shows it read, and needs
     * its owner before markMsgRead. The cached current user is reused, and other owners are
     * looked up by id.
     */
    public void restoreMessages(final List<EmailMsgVo> msgs) {
        // markMsgs is built on the calling thread, while the worker reads msgs again by index.
        // Entry i of markMsgs is paired with msgs.get(i), so both lists must keep the same order
        // and length until the loop ends.
        if (!CollectionUtils.isEmpty(msgs)) {
            final List<EmailMsg> markMsgs = new ArrayList<>();
            for (EmailMsgVo msg : msgs) {
                markMsgs.add(msg.getMsgRefence().trnsformEmailMsg());
            }
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < markMsgs.size(); i++) {
                        MailMsgRefence refence = msgs.get(i).getMsgRefence();
                        EmailMsg markMsg = markMsgs.get(i);
                        // getUser() loads the current user only if none is cached, so repeated
                        // calls in the loop reuse one object.
                        if (refence.userid == getUser().userid.intValue()) {
                            markMsg.user = getUser();
                        } else {
                            markMsg.user = DaoFactory.getInstance().getUserDao().getUserByUserId(refence.userid);
                        }
                        EmailSessionManager.getInstance().markMsgRead(markMsg);
                    }
                }
            });
        }
    }

    public void updateContactInMessages(@NonNull Contacts contacts, List<EmailMsgVo> adaterData) {
        if (!CollectionUtils.isEmpty(adaterData)) {
            for (EmailMsgVo emailMsgVo : adaterData) {
                if (emailMsgVo.contacts != null) {
                    // Every matching row is updated, and each match posts its own what 3, so three
                    // rows for one email give three refreshes. Only markName and name are copied.
                    if (emailMsgVo.contacts.email.contentEquals(contacts.email)) {
                        emailMsgVo.contacts.markName = contacts.markName;
                        emailMsgVo.contacts.name = contacts.name;
                        handler.sendEmptyMessage(3);
                    }
                }
            }
        }
    }

    /**
     * A cached id equal to frameFolderid answers true without a DAO call. In every other case the
     * id is looked up again and cached, even when a different id was cached. Example: cached 7 and
     * message folder 9. If the lookup returns 7, the answer is false; if it returns 9, the answer
     * is true and 9 is cached.
     */
    private boolean isInFolder(EmailMsg emailMsg) {
        boolean inFolder = false;
        if (emailMsg.user == null) return false;
        Integer cachedFolderId;
        synchronized (folderIdsByUserId) {
            cachedFolderId = folderIdsByUserId.get(emailMsg.user.userid);
        }
        if (cachedFolderId != null && emailMsg.frameFolderid != null && cachedFolderId.intValue() == emailMsg.frameFolderid.intValue()) {
            inFolder = true;
        } else {
            // resolve and cache the folder id of the user's account
            Account account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(emailMsg.user.email);
            if (account == null) return false;
            int folderid = DaoFactory.getInstance().getK9Dao().getFolderIdByName(emailMsg.user.email, account.X());
            // -1 from the lookup counts as not in the folder and leaves the cache as it was.
            if (folderid == -1) return false;
            synchronized (folderIdsByUserId) {
                folderIdsByUserId.put(emailMsg.user.userid, folderid);
            }
            inFolder = emailMsg.frameFolderid != null && folderid == emailMsg.frameFolderid.intValue();
        }
        return inFolder;
    }

    /**
     * compareByTime returns 1 when lhs is older, so later times sort first: times [10, 30, 20]
     * become [30, 20, 10]. Equal times compare as 0, and Collections.sort keeps such rows in their
     * loaded order.
     */
    private void sortByTime(List<EmailMsgVo> msgs) {
        // newest first
        Collections.sort(msgs, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                EmailMsgVo item1 = (EmailMsgVo) lhs;
                EmailMsgVo item2 = (EmailMsgVo) rhs;
                return compareByTime(item1, item2);
            }

            public int compareByTime(EmailMsgVo lhs, EmailMsgVo rhs) {
                return lhs.time < rhs.time ? 1
                        : lhs.time == rhs.time ? 0
                        : -1;
            }
        });
    }
}
