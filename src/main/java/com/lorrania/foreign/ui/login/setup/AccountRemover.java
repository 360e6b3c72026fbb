/*
 * Removes a mail user from the app. It resets that user's colleague-update time in preferences,
 * deletes their messages, sessions and user row, and deletes the mail account stored under the
 * same email. When the removed user was the current one, it promotes the user DAO's default user,
 * or, if none is left, keeps the removed user flagged as logged out. Both branches go through
 * AccountSetupHelper.setDefaultUser and then post an event code, 6 with a replacement and 21
 * without. The class is a lazily created singleton.
 */
package com.lorrania.foreign.ui.login.setup;

import android.support.annotation.NonNull;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.LoginType;
import com.lorrania.foreign.wrapper.UserHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;

public class AccountRemover {

    private static volatile AccountRemover instance = null;


    /**
     * Double-checked locking: the volatile field ensures a thread that skips the lock sees a fully
     * constructed instance.
     */
    public static AccountRemover getInstance() {
        if (instance == null) {
            synchronized (AccountRemover.class) {
                if (instance == null) {
                    instance = new AccountRemover();
                }
            }
        }
        return instance;
    }


    public void removeUser(User user) {

        if (user != null) {
            //重置同事数据的更新时间
            SPUtil.put("sp_update_colleague_time" + user.email, 0L);
            deleteUserData(user);
            com.fsck.k9.f.e.c.a(LorraniaApplication.getAppContext(), "SP_OAUTH_PRI_KEY" + user.email, "");
            DaoFactory.getInstance().getK9Dao().deleteAccount(user.email);
            // Runs after the deletes, so the replacement lookup sees the database without this
            // user's row. It assumes a current user is set.
            if (LorraniaApplication.getInstance().getCurrentUser().email.contentEquals(user.email)) {
                User newUser = DaoFactory.getInstance().getUserDao().getDefaultUser();
                if (newUser != null) {
                    AccountSetupHelper.getInstance().setDefaultUser(newUser);
                    EventBusProvider.post(new PositionedItem<>(6, new UserHolder(newUser)));
                } else {
                    // 所有用户都已退出
                    user.loginStatus = LoginType.TYPE_LOGOUT;
                    AccountSetupHelper.getInstance().setDefaultUser(user);
                    EventBusProvider.post(new PositionedItem<>(21, new UserHolder(user)));
                }
            }
        }

    }

    /**
     * Deletes by userid only: messages, sessions, then the user row. It leaves the mail account
     * and the current user alone.
     */
    public void deleteUserData(@NonNull User user) {
        DaoFactory.getInstance().getEmailMsgDao().deleteMsgByUserid(user.userid);
        DaoFactory.getInstance().getSessionModelDao().deleteMsgByUserid(user.userid);
        DaoFactory.getInstance().getUserDao().deleteUser(user.userid);
    }

}
