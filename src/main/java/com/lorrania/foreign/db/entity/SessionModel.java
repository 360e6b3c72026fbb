/*
 * Holds the fields of one session and resolves its Contacts lazily through the DAO layer, caching
 * the result on the instance.
 */
package com.lorrania.foreign.db.entity;

import com.lorrania.foreign.db.dao.DaoFactory;
import com.raizlabs.android.dbflow.f.b_2;

import java.util.List;

public class SessionModel extends b_2 {
    public Integer userid;
    public Integer sessionModid;
    public String sessionKey;
    public Integer isDelete;
    public Integer isPlaceTop;
    public long isTopTime;
    public String lastMsgid;
    public long lastUpdateTime;
    public String lastUpdateContent;
    public Contacts contacts;
    public Integer unreadCount = -1;
    public Integer isRejectable; // 是否可拒收
    public boolean hideAnimation = false;
    public List<EmailMsg> emailMsgList;


    public Contacts getContacts() {
        // The lookup by userid and sessionKey runs only while the field is null. When the DAO
        // finds nothing, a new Contacts with email set to sessionKey is cached instead, so later
        // calls reuse it until the field is reset to null.
        if (contacts == null) {
            contacts = DaoFactory.getInstance().getContactsDao().getContactsByEmail(userid, sessionKey);
            if (contacts == null) {
                contacts = new Contacts();
                contacts.email = sessionKey;
            }
        }

        return contacts;
    }
}
