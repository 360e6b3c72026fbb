/*
 * Searches the current user's contacts by keyword. Rows from the contacts DAO are merged with
 * matches from ContactQuery's phone-contact search, and the merged list goes to the fragment.
 * searchContacts does the query and the merge on BackgroundExecutor. It then posts the result as a
 * what 0 message to the handler, whose callback passes it to showResults. The user is fetched from
 * LorraniaApplication on the first getUser call and kept in the user field.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Message;

import logging.core.Logger2;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.contacts.fragment.ContactSearchFragment;
import com.lorrania.foreign.ui.contacts.query.ContactQuery;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.SafeHandler;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchPresenter extends XPresent<ContactSearchFragment> {

    /**
     * Null until getUser or loadUser first runs; after that it holds the object returned by
     * getCurrentUser.
     */
    private User user;

    public User getUser() {
        // The application is asked only while the field is null, so later calls reuse the same
        // user until loadUser is called again.
        if (user == null) loadUser();
        return user;
    }

    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 0 is acted on; any other code is ignored, and returning true marks every
            // message as handled.
            switch (msg.what) {
                case 0:
                    // This list can be null: if the DAO returned null and no phone contacts were
                    // added, the null is posted as is.
                    List<Contacts> contactses = (List<Contacts>) msg.obj;
                    getV().showResults(contactses);
                    break;
            }
            return true;
        }
    });

    public void loadUser() {
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    public void searchContacts(final String keyword) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The stored rows are read outside the try, so only the phone search and the merge
                // are covered by the catch; if those throw, the stored list is still posted.
                List<Contacts> contactses = DaoFactory.getInstance().getContactsDao().searchContactsByKey(getUser().userid, keyword);
                try {
                    List<Contacts> phoneContacts = ContactQuery.getInstance().searchContacts(keyword);
                    if (!CollectionUtils.isEmpty(phoneContacts)) {
                        if (!CollectionUtils.isEmpty(contactses)) {
                            // add only phone contacts whose email is not stored yet
                            List<Contacts> needAdd = new ArrayList<Contacts>();
                            // Example: stored emails {a, b} and phone emails {b, c} give needAdd
                            // {c}, so the posted list is a, b, c, with the stored rows kept first.
                            // The nested loop compares each phone contact with each stored one.
                            for (Contacts contact : phoneContacts) {
                                boolean isContains = false;
                                for (Contacts contacts : contactses) {
                                    if (contacts.email.contentEquals(contact.email)) {
                                        isContains = true;
                                        break;
                                    }
                                }
                                if (!isContains) {
                                    needAdd.add(contact);
                                }
                                Logger2.debug("phone contacts:%s", contact.email);
                            }
                            if (!CollectionUtils.isEmpty(needAdd))
                                contactses.addAll(needAdd);
                        } else {
                            // The DAO result may be null here, so a new list is made before the
                            // phone matches are copied in.
                            if (contactses == null) contactses = new ArrayList<Contacts>();
                            contactses.addAll(phoneContacts);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result goes back through the handler rather than straight to the view, so
                // showResults runs in the handler's callback and not on the executor thread.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = contactses;
                handler.sendMessage(msg);
            }
        });
    }
}
