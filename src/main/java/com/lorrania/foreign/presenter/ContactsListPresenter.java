/*
 * Loads contacts for the list fragment in one of three ways: a page from ContactQuery, a keyword
 * and flag filter over the contacts DAO, or the members of the group whose code is "1". Each load
 * runs on BackgroundExecutor. Workers reach the view only through the handler, whose message codes
 * are listed at its field. The DAO-based loaders turn each Contacts row into a ContactModel
 * holding its display name and header letter. updateContactNick edits the adapter's models in
 * place on the calling thread and then posts a refresh.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import logging.core.Logger2;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.Group;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.ContactModel;
import com.lorrania.foreign.ui.contacts.fragment.ContactsListFragment;
import com.lorrania.foreign.ui.contacts.query.ContactQuery;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.StringUtils2;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.ArrayList;
import java.util.List;

public class ContactsListPresenter extends XPresent<ContactsListFragment> {

    private User user;
    // 1: contacts loaded, 2: loading finished, 3: refresh the list
    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // An exception from any of the view calls is swallowed, so the callback still returns
            // true.
            try {
                switch (message.what) {
                    case 1: {
                        List<ContactModel> models = (List<ContactModel>) message.obj;
                        getV().setContacts(models);
                        break;
                    }
                    case 2: {
                        getV().finishLoading(false);
                        break;
                    }
                    case 3: {
                        getV().refreshAdapter();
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
                    // The page size is fixed at 50, and userId is passed to ContactQuery
                    // unchanged; the other loaders may replace it.
                    List<ContactModel> page = ContactQuery.getInstance().loadPage(50, userId);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = page;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Logger2.e("error %s", e.getMessage());
                }
                // Sent after the try, so loading ends on success and on failure; on success it
                // comes after message 1, so the list is set before finishLoading.
                handler.sendEmptyMessage(2);
            }
        });
    }

    public void loadContactsByFilter(final int userId, final String keyword, final int flag) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int userid = userId;
                // -1 is passed to the DAO as it is, and any other value is replaced by the current
                // user's id. For example, loadContactsByFilter(42, …) queries getUser().userid,
                // not 42.
                if (userId != -1)
                    userid = getUser().userid;

                List<Contacts> contactses = DaoFactory.getInstance().getContactsDao().getContactsList(userid, keyword, flag);
                // A null or empty result sends only message 2, so the list already shown in the
                // view is not cleared.
                if (CollectionUtils.isEmpty(contactses)) {
                    handler.sendEmptyMessage(2);
                } else {
                    List<ContactModel> models = new ArrayList<>();
                    for (Contacts contacts : contactses) {
                        String nick = contacts.getVitialUserName();
                        String letter = contacts.getHeaderName();
                        // Arguments are nick, header path, phone, an empty string, email and
                        // header letter; every converter in this file passes "" as the fourth.
                        models.add(new ContactModel(nick, contacts.headerPath, contacts.phone, "", contacts.email, letter));
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = models;
                    handler.sendMessage(msg);
                    // Posted after message 1, so setContacts is sent ahead of finishLoading.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    public void loadGroupContacts(final int userId) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int userid = userId;
                if (userId != -1)
                    userid = getUser().userid;
                // The group with code "1" is looked up for the resolved user id; if there is no
                // such group, or it has no members, only message 2 is sent.
                Group group = DaoFactory.getInstance().getGroupDao().getGroupByGroupCode(userid, "1");
                if (group == null) {
                    handler.sendEmptyMessage(2);
                } else {
                    List<Contacts> contactses = DaoFactory.getInstance().getContactsDao().getContactsListByGroupId(userid, group.groupid);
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
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and changes adapterContents directly; message 3 only asks for a
     * redraw. The first model whose email matches is renamed and gets a letter recomputed from the
     * new nick, and then the loop stops. If nothing matches, no message is sent.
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
