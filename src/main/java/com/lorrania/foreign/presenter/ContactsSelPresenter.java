/*
 * Loads contacts for the selection list fragment, either as a 50-row page from ContactQuery or
 * through a keyword and flag filter over the contacts DAO. Both loads run on BackgroundExecutor
 * and reach the view only through the handler. What 1 hands the models to updateContacts, what 2
 * calls resetLoadPending(false), and what 3 calls notifyDataChanged. updateContactNick renames a
 * model in place and then posts what 3.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.ContactModel;
import com.lorrania.foreign.ui.contacts.fragment.ContactsSelListFragment;
import com.lorrania.foreign.ui.contacts.query.ContactQuery;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.StringUtils2;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.ArrayList;
import java.util.List;

public class ContactsSelPresenter extends XPresent<ContactsSelListFragment> {

    private User user;
    // 1: contacts loaded, 2: loading finished, 3: refresh the list
    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Any exception from the view calls is swallowed, so handling a message never throws.
            try {
                switch (message.what) {
                    case 1: {
                        List<ContactModel> models = (List<ContactModel>) message.obj;
                        getV().updateContacts(models);
                        break;
                    }
                    case 2: {
                        getV().resetLoadPending(false);
                        break;
                    }
                    case 3: {
                        getV().notifyDataChanged();
                        break;
                    }
                }
            } catch (Exception e) {

            }
            return true;
        }
    });

    public User getUser() {
        if (user == null) loadUser();
        return user;
    }

    public void loadUser() {
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    public void loadContacts(final int userId) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // userId goes to ContactQuery unchanged; a failure is printed and only the
                    // message 2 below is sent.
                    List<ContactModel> page = ContactQuery.getInstance().loadPage(50, userId);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = page;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the pending load is reset whether or not the page was
                // delivered.
                handler.sendEmptyMessage(2);
            }
        });
    }

    public void loadContactsByFilter(final int userId, final String keyword, final int flag) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int userid = userId;
                // Only -1 passes through to the DAO; any other id is replaced by the current
                // user's id.
                if (userId != -1)
                    userid = getUser().userid;

                List<Contacts> contactses = DaoFactory.getInstance().getContactsDao().getContactsList(userid, keyword, flag);
                // With no matching rows, only the pending state is reset; the models already shown
                // stay in place.
                if (CollectionUtils.isEmpty(contactses)) {
                    handler.sendEmptyMessage(2);
                } else {
                    List<ContactModel> models = new ArrayList<>();
                    for (Contacts contacts : contactses) {
                        String nick = contacts.getVitialUserName();
                        String letter = contacts.getHeaderName();
                        models.add(new ContactModel(nick, contacts.headerPath, contacts.phone, "", contacts.email, letter));
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = models;
                    handler.sendMessage(msg);
                    // Sent after message 1 so the new models are handed over before the pending
                    // flag is cleared.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Only the first model with a matching email is renamed, and its letter is rebuilt from the
     * new nick; no refresh is posted when nothing matches.
     */
    public void updateContactNick(@NonNull Contacts contacts, List<ContactModel> adapterContents) {
        for (ContactModel model : adapterContents) {
            if (model.getEmail().contentEquals(contacts.email)) {
                model.setNick(contacts.getVitialUserName());
                model.setLetter(StringUtils2.getFirstLetter(model.getNick()));
                Message notify = new Message();
                notify.what = 3;
                handler.sendMessage(notify);
                break;
            }
        }
    }
}
