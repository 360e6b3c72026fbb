package com.lorrania.foreign.ui.contacts.query;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone book's contacts that have an email address, read through the ContentResolver.
 */
public class ContactQuery {

    private static final String[] PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI};

    private static ContactQuery instance;

    public static synchronized ContactQuery getInstance() {
        if (instance == null) instance = new ContactQuery();
        return instance;
    }

    /**
     * Page n of pageSize contacts ordered by email; page -1 gives all of them.
     */
    public List<ContactModel> loadPage(int pageSize, int page) {
        List<ContactModel> models = new ArrayList<>();
        for (Contacts c : query(null, null, page == -1 ? -1 : page * pageSize, pageSize)) {
            String nick = c.getVitialUserName();
            models.add(new ContactModel(nick, c.headerPath, c.phone, "", c.email, c.getHeaderName()));
        }
        return models;
    }

    /**
     * Phone contacts whose name or email contains key.
     */
    public List<Contacts> searchContacts(String key) {
        String like = "%" + (key == null ? "" : key) + "%";
        return query(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY + " LIKE ? OR "
                + ContactsContract.CommonDataKinds.Email.ADDRESS + " LIKE ?", new String[]{like, like}, -1, 0);
    }

    private List<Contacts> query(String selection, String[] args, int offset, int limit) {
        List<Contacts> list = new ArrayList<>();
        Cursor cursor = LorraniaApplication.getAppContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, selection, args,
                ContactsContract.CommonDataKinds.Email.ADDRESS + " ASC");
        if (cursor == null) return list;
        try {
            if (offset > 0 && !cursor.moveToPosition(offset - 1)) return list;
            while (cursor.moveToNext() && (offset < 0 || list.size() < limit)) {
                String email = cursor.getString(1);
                if (TextUtils.isEmpty(email)) continue;
                Contacts c = new Contacts();
                c.name = cursor.getString(0);
                c.email = email;
                c.headerPath = cursor.getString(2);
                list.add(c);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
