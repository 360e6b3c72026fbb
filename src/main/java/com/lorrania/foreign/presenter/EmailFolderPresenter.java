/*
 * Presents one mail folder's message list. Loads run on BackgroundExecutor and post their rows to
 * uiHandler, which applies them to the fragment's adapter. Folder and session-key loads also
 * record the folder in userFolderIds. addNewMsg, removeMsg and updateMsg ignore messages outside
 * that recorded folder. The current User and Account are cached lazily and read from both
 * background tasks and callers' threads. Remote fetches and their cancellation are passed to b_2
 * together with the caller's listener.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fsck.k9.Account;
import com.fsck.k9.b.b_2;
import com.fsck.k9.b.e;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.model.FolderModel;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.ui.email.fragment.EmailFolderFragment;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 邮件文件夹列表的 P层
 */
public class EmailFolderPresenter extends XPresent<EmailFolderFragment> {

    private User user;
    /**
     * Filled on the first getAccount call from the current user's email. loadUser does not clear
     * it, so it keeps the account found for the user cached at that time.
     */
    private Account account;

    /**
     * Handles results posted from background work. what 1 replaces the whole list with obj (a
     * List<EmailMsgVo>, possibly null or empty), 2 inserts obj at position arg1, 3 only notifies
     * the adapter, and 4 removes the row holding obj. Any exception thrown by the view is caught and
     * dropped, and the message still counts as handled.
     */
    private final SafeHandler uiHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try{
                switch (message.what) {
                    case 1:  //刷新列表数据
                        getV().showMsgList((List<EmailMsgVo>) message.obj);
                        break;
                    case 2:  //添加单条数据
                        getV().addMsg(message.arg1, (EmailMsgVo) message.obj);
                        break;
                    case 3: //刷新列表
                        getV().getAdapter().notifyDataSetChanged();
                        break;
                    case 4: //删除列表数据
                        // indexOf compares against the row object that removeMsg or
                        // removeMsgForCurrentUser found. If that row has already left the adapter,
                        // the index is -1 and nothing is removed.
                        int index = getV().getAdapter().getData().indexOf(message.obj);
                        if (index >= 0) {
                            getV().getAdapter().remove(index);
                        }
                        break;
                }

            }catch (Exception e) {
            }

            return true;
        }
    });
    /**
     * 当前用户
     */
    public User getUser() {
        // Lazy: the application is asked only once, until loadUser is called again.
        if (user == null) {
            loadUser();
        }
        return user;
    }


    public Account getAccount(){
        if(account == null){
            account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(getUser().email);
        }
        return  account;
    }
    public void loadUser() {
        user = LorraniaApplication.getInstance().getCurrentUser();
    }


    /**
     * Maps a user id to the frame folder id that user's list last loaded. Example: user 7 opens
     * folder 3, giving {7:3}; a later load of folder 5 replaces it with {7:5}. Every access
     * synchronizes on the map itself, because background loads write it while event callers read
     * it.
     */
    private HashMap<Integer, Integer> userFolderIds = new HashMap<>();
    /**
     * 加载文件夹下面的邮件
     */
    public void loadFolderMsgs(final FolderModel folderModel) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the task, so a null model still schedules work, but that
                // work posts nothing and leaves the list as it was.
                if (folderModel == null) {
                    return;
                }
                // Recorded before the query, so events arriving while the query runs are already
                // matched against the new folder.
                synchronized (userFolderIds) {
                    userFolderIds.put(getUser().userid, (int) folderModel.frameFolderid);
                }
                final List<EmailMsgVo> emailMsgVoList = DaoFactory.getInstance().getEmailMsgDao().getMsgListWithAll(getUser().userid.intValue(), (int) folderModel.frameFolderid);
                if (!CollectionUtils.isEmpty(emailMsgVoList)) {
                    for (EmailMsgVo vo : emailMsgVoList) {
                        // The user field is read directly here; the getUser calls above have
                        // already filled it.
                        vo.init(user);
                    }
                }

                // A null or empty result is posted too, so the view replaces its rows with
                // nothing.
                Message message = new Message();
                message.what = 1;
                message.obj = emailMsgVoList;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * 加载有sessionkey的消息
     */
    public void loadSessionKeyMsgs(final FolderModel folderModel) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (folderModel == null) {
                    return;
                }
                synchronized (userFolderIds) {
                    userFolderIds.put(getUser().userid, (int) folderModel.frameFolderid);
                }
                final List<EmailMsgVo> emailMsgVoList = DaoFactory.getInstance().getEmailMsgDao().getMsgListWithAllWithSessionKey(getUser().userid, (int) folderModel.frameFolderid);
                if (!CollectionUtils.isEmpty(emailMsgVoList)) {
                    for (EmailMsgVo vo : emailMsgVoList) {
                        // Session-key rows are set up with initBySesionKey instead of init.
                        vo.initBySesionKey(user);
                    }
                }

                Message message = new Message();
                message.what = 1;
                message.obj = emailMsgVoList;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * 加载我的收藏
     */
    public void loadFlaggedMsgs() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The flagged list leaves userFolderIds untouched, so later events are still
                // filtered against the last folder loaded.
                final List<EmailMsgVo> emailMsgVoList = DaoFactory.getInstance().getEmailMsgDao().getFlagedMsgList(getUser().userid);
                if (!CollectionUtils.isEmpty(emailMsgVoList)) {
                    for (EmailMsgVo vo : emailMsgVoList) {
                        vo.init(user);
                    }
                }

                Message message = new Message();
                message.what = 1;
                message.obj = emailMsgVoList;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * 把消息引用交给会话管理器处理
     */
    public void syncMsgRefences(final List<EmailMsgVo> list){
        // With a null or empty list, no task is scheduled.
        if(!CollectionUtils.isEmpty(list)){
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    List<MailMsgRefence> msgRefences = new ArrayList<>();
                    for(EmailMsgVo vo : list){
                        msgRefences.add(vo.getMsgRefence());
                    }

                    EmailSessionManager.getInstance().refreshLocalMessages(msgRefences);
                }
            });
        }
    }

    /**
     * 把消息转换成邮件并逐条交给会话管理器处理
     */
    public void saveMsgsLocally(final List<EmailMsgVo> emailMsgVoList){
        if(!CollectionUtils.isEmpty(emailMsgVoList)){
            // Taken now, before the list shows the messages read.
            final List<EmailMsg> msgs = new ArrayList<>();
            for(EmailMsgVo vo : emailMsgVoList){
                msgs.add(vo.getMsgRefence().trnsformEmailMsg());
            }
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    EmailMsg msg;
                    MailMsgRefence msgRefence;
                    // Index i pairs each converted message with its row. emailMsgVoList is read
                    // again here, so it must still hold at least msgs.size() entries when the task
                    // runs.
                    for(int i = 0; i < msgs.size(); i++){
                        msgRefence = emailMsgVoList.get(i).getMsgRefence();
                        msg = msgs.get(i);
                        // Messages of the current user reuse the cached User. Any other owner is
                        // fetched from the user table by id.
                        if (msgRefence.userid == getUser().userid.intValue()) {
                            msg.user = getUser();
                        } else {
                            msg.user = DaoFactory.getInstance().getUserDao().getUserByUserId(msgRefence.userid);
                        }
                        EmailSessionManager.getInstance().markMsgRead(msg);
                    }
                }
            });
        }
    }

    /**
     * 当前文件夹是否是邮件所在文件夹
     */
    private boolean isInCurrentFolder(EmailMsg emailMsg) {
        if (emailMsg.user == null) {
            return false;
        }
        synchronized (userFolderIds) {
            // True only when the owner has a recorded folder equal to the message's frameFolderid.
            // With {7:3}: user 7 in folder 3 gives true, user 7 in folder 5 gives false, and user
            // 8 gives false.
            return userFolderIds.containsKey(emailMsg.user.userid) && userFolderIds.get(emailMsg.user.userid).intValue() == emailMsg.frameFolderid.intValue();
        }
    }

    /**
     * 根据邮件收到的时间 降序排列msgVo
     */
    private void sortByTimeDesc(List<EmailMsgVo> msgVos) {
        Collections.sort(msgVos, new Comparator<EmailMsgVo>() {
            private int compareByTime(EmailMsgVo msgVo1, EmailMsgVo msgVo2) {
                // Newer first. Times 100 and 200 sort as 200 then 100. Collections.sort is stable,
                // so rows with equal times keep their current order.
                return msgVo1.time > msgVo2.time ? -1 : (msgVo1.time == msgVo2.time ? 0 : 1);
            }

            @Override
            public int compare(EmailMsgVo o1, EmailMsgVo o2) {
                return compareByTime(o1, o2);
            }

        });
    }

    /**
     * 添加一个新消息到列表
     */
    public void addNewMsg(EmailMsg emailMsg) {
        // Messages from another folder or another user's folder are dropped without touching the
        // list.
        if (emailMsg == null || emailMsg.user == null || !isInCurrentFolder(emailMsg)) {
            return;
        }

        EmailMsgVo emailMsgVo = new EmailMsgVo();
        emailMsgVo.initByEmailMsg(emailMsg);

        // When the current user sent the message and it has a session key, the session key is
        // passed as the email for the contact lookup.
        if (emailMsg.senderEmail.contentEquals(getUser().email) && !TextUtils.isEmpty(emailMsg.sessionKey)) {
            emailMsgVo.contacts = DaoFactory.getInstance().getContactsDao().getContactsByEmail(getUser().userid, emailMsg.sessionKey);
        }

        // The adapter's own data list is changed and re-sorted on the caller's thread. Only the
        // notify step is sent through the handler.
        List<EmailMsgVo> msgVos = getV().getAdapter().getData();
        msgVos.add(emailMsgVo);
        sortByTimeDesc(msgVos);
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * 移除消息
     */
    public void removeMsg(EmailMsg emailMsg, List<EmailMsgVo> msgVos) {
        if (emailMsg == null || emailMsg.msgid == null || emailMsg.user == null || CollectionUtils.isEmpty(msgVos)) {
            return;
        }

        if (!isInCurrentFolder(emailMsg)) {
            return;
        }

        // Only the first row with the same id is removed. The removal itself happens later on the
        // handler, by looking the row up again.
        for (int i = 0; i < msgVos.size(); i++) {
            EmailMsgVo msgVo = msgVos.get(i);
            if (msgVo.msgid != null && msgVo.msgid.intValue() == emailMsg.msgid.intValue()) {
                //删除此条数据
                Message message = new Message();
                message.what = 4;
                message.obj = msgVo;
                uiHandler.sendMessage(message);
                break;
            }
        }
    }

    /**
     * 移除当前用户的邮件
     */
    public void removeMsgForCurrentUser(EmailMsg emailMsg, List<EmailMsgVo> msgVos) {
        if (emailMsg == null || emailMsg.user == null
                || emailMsg.msgid == null
                || CollectionUtils.isEmpty(msgVos)) {
            return;
        }

        // Here only the owner is checked, not the folder, so a match is removed whichever folder
        // is shown.
        if (emailMsg.user.userid.intValue() != getUser().userid.intValue()) {
            return;
        }

        for (int i = 0; i < msgVos.size(); i++) {
            EmailMsgVo msgVo = msgVos.get(i);
            if (msgVo.msgid != null && msgVo.msgid.intValue() == emailMsg.msgid.intValue()) {
                //删除此条数据
                Message message = new Message();
                message.what = 4;
                message.obj = msgVo;
                uiHandler.sendMessage(message);
                break;
            }
        }
    }

    /**
     * 添加一个新消息到列表
     */
    public void addMsgForUser(EmailMsg emailMsg) {
        // Unlike addNewMsg, there is no folder check and no contact lookup; any message of the
        // current user is added.
        if (emailMsg == null || emailMsg.user == null || emailMsg.user.userid.intValue() != getUser().userid.intValue()) {
            return;
        }

        EmailMsgVo emailMsgVo = new EmailMsgVo();
        emailMsgVo.initByEmailMsg(emailMsg);

        List<EmailMsgVo> msgVos = getV().getAdapter().getData();
        msgVos.add(emailMsgVo);
        sortByTimeDesc(msgVos);
        uiHandler.sendEmptyMessage(3);

    }

    /**
     * 更新消息
     */
    public void updateMsg(EmailMsg emailMsg, List<EmailMsgVo> msgVos) {
        if (emailMsg == null || emailMsg.user == null || CollectionUtils.isEmpty(msgVos)) {
            return;
        }

        if (!isInCurrentFolder(emailMsg)) {
            return;
        }

        for (int i = 0; i < msgVos.size(); i++) {
            EmailMsgVo msgVo = msgVos.get(i);
            if (msgVo.msgid != null && msgVo.msgid.intValue() == emailMsg.msgid.intValue()) {
                //更新数据
                msgVo.framemsgid = emailMsg.framemsgid;
                msgVo.frameFolderid = emailMsg.frameFolderid;
                msgVo.frameFolderName = emailMsg.frameFolderName;
                msgVo.preview = emailMsg.preview;

                uiHandler.sendEmptyMessage(3);

                break;
            }
        }
    }

    /**
     * 刷新联系人修改的名字
     */
    public void updateContactsName(@NonNull Contacts contacts, List<EmailMsgVo> msgVos) {
        if (CollectionUtils.isEmpty(msgVos)) {
            return;
        }

        // Every row with that contact email is updated, and each match posts its own notify
        // message.
        for (EmailMsgVo msgVo : msgVos) {
            if (msgVo.contacts != null && msgVo.contacts.email.contentEquals(contacts.email)) {
                msgVo.contacts.markName = contacts.markName;
                msgVo.contacts.name = contacts.name;
                uiHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * 初始化邮件
     */
    public void fetchMessages(String folderName, e feedback) {
        // The account is looked up again on each call instead of through getAccount's cache.
        Account mailAccount = DaoFactory.getInstance().getK9Dao().getAccountByEmail(getUser().email);
        b_2.a(LorraniaApplication.getAppContext())
                .a(mailAccount, folderName, feedback);
    }

    /**
     * 初始化邮件
     */
    public void fetchMessagesWithBody(String folderName, e feedback) {
        Account mailAccount = DaoFactory.getInstance().getK9Dao().getAccountByEmail(getUser().email);
        b_2.a(LorraniaApplication.getAppContext())
                .a(mailAccount, folderName, feedback, null);
    }


    /**
     * 取消邮件任务
     */
    public void cancelMessageTask(e listener) {
        b_2.a(LorraniaApplication.getAppContext()).c(listener);
    }
}
