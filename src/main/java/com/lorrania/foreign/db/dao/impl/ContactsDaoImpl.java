/*
 * Implements ContactsDao with the DBFlow query builder and DBFlowUtil transactions, extending
 * BaseDao<Contacts>. Every query except getContactsList with userId -1 is scoped by the
 * user_userid column. Writes take no DBCallback, so a skipped or failed save is not reported. A
 * null list or contact is skipped, and so is a single contact with an empty email.
 * saveOrUpdateAsync runs getContactsByEmail on the calling thread before it queues the save, so
 * the existing row's id is known when save() runs.
 */
package com.lorrania.foreign.db.dao.impl;

import android.text.TextUtils;

import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.dao.base.BaseDao;
import com.lorrania.foreign.db.dao.base.ContactsDao;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.Contacts_Table;
import com.lorrania.foreign.db.util.DBFlowUtil;
import com.lorrania.foreign.db.util.OperationType;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.q_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.e.a.v;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.raizlabs.android.dbflow.f.b.i;

import java.util.List;

public class ContactsDaoImpl extends BaseDao<Contacts> implements ContactsDao {
    @Override
    public void batchSaveContactsAsync(List<Contacts> contacts) {
        // A null or empty list returns silently, since there is no callback to tell.
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        // Passes TYPE_SAVE to getTransaction, so contacts not yet stored are inserted.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, DBFlowUtil.getTransaction(contacts, OperationType.TYPE_SAVE));
    }

    @Override
    public void saveOrUpdateAsync(final Contacts contacts) {
        if (contacts == null || TextUtils.isEmpty(contacts.email)) {
            return;
        }

        Contacts contactsModel = getContactsByEmail(contacts.user.userid, contacts.email);
        if(contactsModel != null){
            // Copying contactsid makes the save below write to the existing row instead of adding
            // a second contact for the same email.
            contacts.contactsid = contactsModel.contactsid;
        }
        // Only the save is deferred, and contactsid is already set before it runs.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
            @Override
            public void execute(i databaseWrapper) {
                contacts.save();
            }
        });
    }

    @Override
    public void saveContacts(final Contacts contacts) {
        if (contacts == null || TextUtils.isEmpty(contacts.email)) {
            return;
        }
        // Same save as saveOrUpdateAsync, but run synchronously and with no lookup by email, so
        // contactsid must already match an existing row for that row to be updated.
        DBFlowUtil.execTransactionSync(LorraniaDatabase.class, new d() {
            @Override
            public void execute(i databaseWrapper) {
                contacts.save();
            }
        });
    }


    @Override
    public Contacts getContactsByEmail(int userId, String email) {
        if (TextUtils.isEmpty(email)) {
            return null;
        }

        // The email is lowercased before matching; a null or empty email has already returned
        // null.
        return r.a(new a_2[0]).a(Contacts.class)
                .a(new q_2[]{Contacts_Table.user_userid.a(Integer.valueOf(userId))})
                .a(((b_2) Contacts_Table.email).a((Object) email.toLowerCase()))
                .e();

    }

    @Override
    public void searchContactsByKeyAsync(int userId, String key, g.c callback) {

        // Same conditions as searchContactsByKey; the results go to callback and the method
        // returns nothing.
        r.a(new a_2[0]).a(Contacts.class)
                .a(new q_2[]{Contacts_Table.user_userid.a(Integer.valueOf(userId))})
                .a(o.i()
                        .a(((b_2) Contacts_Table.email).a("%" + key + "%"))
                        .a(((b_2) Contacts_Table.name).a(key + "%"))
                        .a(((b_2) Contacts_Table.markName).a(key + "%")))
                .a(new a_2[]{Contacts_Table.email})
                .f()
                .a(callback).b();
    }

    @Override
    public List<Contacts> searchContactsByKey(int userId, String key) {
        // Three patterns are grouped. Email gets "%" on both sides, while name and markName get it
        // only after the key, so key "an" gives "%an%" and "an%". A null key becomes the text
        // "null" in each pattern.
        return r.a(new a_2[0]).a(Contacts.class)
                .a(new q_2[]{Contacts_Table.user_userid.a(Integer.valueOf(userId))})
                .a(o.i()
                        .a(((b_2) Contacts_Table.email).a("%" + key + "%"))
                        .a(((b_2) Contacts_Table.name).a(key + "%"))
                        .a(((b_2) Contacts_Table.markName).a(key + "%")))
                .a(new a_2[]{Contacts_Table.email})
                .d();
    }

    @Override
    public List<Contacts> getContactsList(int userId, String key, int page) {
        v where;
        // A userId of -1 drops the user filter, so contacts of every user are listed.
        if (userId != -1) {
            where = r.a(new a_2[0]).a(Contacts.class)
                    .a(new q_2[]{Contacts_Table.user_userid.a(Integer.valueOf(userId))});
            // An empty or null key adds no email pattern. Otherwise the pattern is "%" + key, so
            // "mail.com" gives "%mail.com", with no "%" after it, unlike in the search methods.
            if (TextUtils.isEmpty(key)) {
                where = where.a(Contacts_Table.email, true);
            } else {
                where = where.a(((b_2) Contacts_Table.email).a("%" + key))
                        .a(Contacts_Table.email, true);
            }
        } else {
            if (TextUtils.isEmpty(key)) {
                where = r.a(new a_2[0]).a(Contacts.class)
                        .a(Contacts_Table.email, true);
            } else {
                where = r.a(new a_2[0]).a(Contacts.class)
                        .a(new q_2[]{((b_2) Contacts_Table.email).a("%" + key)})
                        .a(Contacts_Table.email, true);
            }
        }
        // A page of -1 returns the whole list. Any other value takes the paged branch, where page
        // 0 passes 0 and page 2 passes 100, each with 50 as the page size.
        if (page == -1) {
            return where.a(new a_2[]{Contacts_Table.email}).d();
        } else {
            // 每页50条
            return where.a(new a_2[]{Contacts_Table.email})
                    .b(page * 50)
                    .a(50)
                    .d();
        }
    }

    @Override
    public List<Contacts> getContactsListByGroupId(int userId, Integer groupId) {
        // groupId is passed boxed, as given, to the group_groupid condition.
        return r.a(new a_2[0]).a(Contacts.class)
                .a(new q_2[]{Contacts_Table.user_userid.a(Integer.valueOf(userId))})
                .a(Contacts_Table.group_groupid.a(groupId))
                .a(new a_2[]{Contacts_Table.email})
                .d();
    }


}
