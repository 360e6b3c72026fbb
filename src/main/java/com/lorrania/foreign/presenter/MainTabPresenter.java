/*
 * Backs the main mail tab. init loads the current user, refreshes the user UI, and then starts the
 * user list, folder list and unread count loads. Folders and the unread count are loaded on
 * BackgroundExecutor: the count comes back through a SafeHandler message with what = 1, and
 * folders reach the view from the executor's listener whether the task succeeds or throws. The
 * user list goes out on the event bus instead. Most methods share the user field, and loadFolders
 * and resetAccountSync read it without loading it, so loadUser must run first.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.fsck.k9.a_2;
import com.fsck.k9.b.b_2;
import com.fsck.k9.g.j;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.model.FolderModel;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.ui.main.fragment.MainTabFragment;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.util.thread.pool.ExceptionListener;
import com.lorrania.foreign.wrapper.UserListHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;

import logging.core.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * description：首页邮箱
 */

public class MainTabPresenter extends XPresent<MainTabFragment>{

    /**
     * Receives the unread count from loadUnreadCount's worker and applies it to the view; what = 1
     * is the only message handled, and obj holds a boxed long.
     */
    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    long count = (long)msg.obj;
                    getV().setUnreadCount(count);
                    break;
            }
            return true;
        }
    });

    private User user;


    public User getUser(){
        if(user == null){
            loadUser();
        }
        return user;
    }

    /**
     * 加载用户信息
     */
    public void loadUser(){
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    /**
     * 加载用户数据
     */
    public void loadFolders(){
        // Filled by the task below and read by both listener callbacks, so the view gets an empty
        // list when there is no user or no folders, and a partial list if run throws midway.
        final List<FolderModel> folderList = new ArrayList<>();
        // Both callbacks hand folderList to the view and swallow any exception raised while doing
        // so.
        BackgroundExecutor.getInstance().setExceptionHandler(new ExceptionListener() {
            @Override
            public void onStart(Thread thread) {

            }

            @Override
            public void onException(Thread thread, Throwable e) {
                try{
                    getV().updateFolders(folderList);
                }catch (Exception e1){

                }
            }

            @Override
            public void onSuccess(Thread thread) {
                try{
                    getV().updateFolders(folderList);
                }catch (Exception e1){

                }
            }
        }).execute(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    List<j> folders = DaoFactory.getInstance().getK9Dao().getFrameFolders(user.email);

                    if(folders != null) {
                        a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(user.email);

                        Logger2.debug("当前账号文件夹名字:%s %s %s %s %s %s", account.X(),
                                account.q(),account.r(),
                                account.u(),account.z(),
                                account.w());
                        FolderModel fm;
                        List<FolderModel> temps = new ArrayList<>();
                        // Special folders go into temps, with inbox at slot 0 and sent, drafts,
                        // deleted and outbox aimed at slots 1 to 4; all other folders are appended
                        // to folderList in the order returned.
                        for (j localFolder : folders) {
                            fm = new FolderModel();
                            fm.folderName = localFolder.getName();
                            fm.frameFolderid = localFolder.getId();
                            fm.resId = R.drawable.icon_folder;
                            // A folder with a null name is dropped, and names matching account.s()
                            // or account.x() are skipped entirely.
                            if (fm.folderName != null) {
                                if (fm.folderName.contentEquals(account.s())
                                        || fm.folderName.contentEquals(account.x())) {
                                    continue;
                                }
                                if (fm.folderName.contentEquals(account.X())) {
                                    fm.resId = R.drawable.icon_folder_inbox;
                                    fm.vitualName = LorraniaApplication.getAppContext().getString(R.string.mail_inbox);
                                    temps.add(0,fm);
                                } else if(fm.folderName.contentEquals(account.r())){
                                    fm.resId = R.drawable.icon_folder_send;
                                    fm.vitualName = LorraniaApplication.getAppContext().getString(R.string.mail_sent);
                                    // Each insert appends instead when the list is shorter than
                                    // its slot. Example: drafts, inbox and sent arrive in that
                                    // order; drafts is appended giving [drafts], inbox goes to 0
                                    // giving [inbox, drafts], and sent goes to 1 giving [inbox,
                                    // sent, drafts].
                                    if(temps.size() < 1) {
                                        temps.add(fm);
                                    }else{
                                        temps.add(1, fm);
                                    }
                                }else if(fm.folderName.contentEquals(account.q())){
                                    fm.resId = R.drawable.icon_folder_drafts;
                                    fm.vitualName = LorraniaApplication.getAppContext().getString(R.string.mail_draft);
                                    if(temps.size() < 2) {
                                        temps.add(fm);
                                    }else{
                                        temps.add(2, fm);
                                    }
                                }else if(fm.folderName.contentEquals(account.u())){
                                    fm.resId = R.drawable.icon_folder_delete;
                                    fm.vitualName = LorraniaApplication.getAppContext().getString(R.string.mail_deleted);
                                    if(temps.size() < 3) {
                                        temps.add(fm);
                                    }else{
                                        temps.add(3, fm);
                                    }
                                }else if(fm.folderName.contentEquals(account.y())){
                                    // The outbox keeps the default folder icon, and only its
                                    // display name is set.
                                    fm.vitualName = LorraniaApplication.getAppContext().getString(R.string.mail_outbox);
                                    if(temps.size() < 4) {
                                        temps.add(fm);
                                    }else{
                                        temps.add(4, fm);
                                    }
                                }else{
                                    folderList.add(fm);
                                }
                            }
                        }

                        // Puts the special folders ahead of all the others.
                        folderList.addAll(0,temps);
                    }
                }
            }
        });

    }

    /**
     * 加载用户邮箱切换数据
     */
    public void loadUsers(){

        // The logged-in users are broadcast as a UserListHolder on the event bus and are not
        // passed to the view directly.
        DaoFactory.getInstance().getUserDao().getLoginedUserListAsync(new g.c<User>() {
            @Override
            public void onListQueryResult(g transaction, @NonNull List<User> queryResult) {
                EventBusProvider.post(new PositionedItem<>(7, new UserListHolder(queryResult)));
            }
        });
    }

    /**
     * 重置账号同步
     */
    public void resetAccountSync(){
        // Does nothing unless a user is loaded and an account exists for that email; the two
        // folder calls use account.X() and account.r(), the same names loadFolders treats as inbox
        // and sent.
        if(user != null){
            a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(user.email);
            if(account != null){
                b_2.a(LorraniaApplication.getAppContext()).a(account, true, null);
                b_2.a(LorraniaApplication.getAppContext()).a(
                        account, account.X(), null, null);
                b_2.a(LorraniaApplication.getAppContext()).a(
                        account, account.r(), null, null);
            }
        }
    }

    public void loadUnreadCount(){
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // getUser makes sure the field is loaded, because the query below reads
                // user.userid directly.
                getUser();
                final long count = DaoFactory.getInstance().getEmailMsgDao().getUnreadNumByUser(user.userid,
                        EmailSessionManager.getInstance().getFolderIds(user.userid));
                // The count is sent to handler instead of the view being called from the worker
                // thread.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = count;
                handler.sendMessage(msg);
            }
        });
    }

    public void init(){
        // loadUser runs first so that refreshUserUI and the loaders, which read the user field,
        // see the current user.
        loadUser();
        getV().refreshUserUI(user);
        loadUsers();
        loadFolders();
        loadUnreadCount();
    }

    /**
     * 标记已读
     */
    public void markAllRead(){
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                getUser();
                final String userEmail = user.email;
                // Unread mails in the session's folder ids are queried first. In the callback,
                // updateAllMsgReadStateByUser sets the read state for the user, and then each mail
                // from the earlier query is marked seen by its frame folder and frame message id.
                DaoFactory.getInstance().getEmailMsgDao().getEmailMsgListUnreadedAllByUseridAsync(user.userid,
                        EmailSessionManager.getInstance().getFolderIds(user.userid),
                        new g.c<EmailMsg>() {
                            @Override
                            public void onListQueryResult(g transaction, @NonNull List<EmailMsg> queryResult) {
                                DaoFactory.getInstance().getEmailMsgDao().updateAllMsgReadStateByUser(
                                        user.userid, MsgReadType.TYPE_READ, null
                                );

                                for(EmailMsg msg : queryResult){
                                    EmailSessionManager.getInstance().markSeen(userEmail, msg.frameFolderid, msg.framemsgid);
                                }
                            }
                        });
            }
        });
    }

}
