/*
 * Searches the current user's contacts by key on BackgroundExecutor and hands the matches to the
 * fragment's account list. The worker thread runs the DAO query and posts a message with what 0.
 * The handler then calls updateAccountList with the result.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Message;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.contacts.fragment.ContactsAddFragment;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.List;

public class ContactsAddPresenter extends XPresent<ContactsAddFragment> {

    private User user;

    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Exceptions thrown while updating the view are caught here, and the message is still
            // reported as handled.
            try {
                switch (msg.what) {
                    case 0:
                        List<Contacts> contactses = (List<Contacts>) msg.obj;
                        getV().updateAccountList(contactses);
                        break;
                }
            } catch (Exception e) {
            }
            return true;
        }
    });

    /**
     * Loads the current user lazily on first call and reuses it afterwards, until loadUser
     * refreshes it.
     */
    public User getUser() {
        if (user == null) {
            loadUser();
        }
        return user;
    }


    public void loadUser() {
        this.user = LorraniaApplication.getInstance().getCurrentUser();
    }

    public void searchContacts(final String key) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // getUser may run for the first time on this worker thread, caching the user
                // there.
                List<Contacts> contactses = DaoFactory.getInstance().getContactsDao().searchContactsByKey(getUser().userid, key);
                Message message = new Message();
                message.what = 0;
                message.obj = contactses;
                handler.sendMessage(message);
            }
        });
    }

}
