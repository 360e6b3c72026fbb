/*
 * Holds one group's columns and its owning User, plus a contacts list that getContactsList fills
 * on demand from Contacts rows tied to groupid.
 */
package com.lorrania.foreign.db.entity;

import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.q_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.f.b_2;
import com.fendanix.lorrania.start.kit.utils.DataUtil;

import java.util.List;

public class Group extends b_2 {
    public List<Contacts> contactsList;
    public String groupName;
    public Integer groupid;
    public Integer isDelete;
    public String openid;
    public User user;

    public List<Contacts> getContactsList() {
        // While DataUtil.isEmpty reports the list empty, each call repeats the r chain using the
        // Contacts_Table.group_groupid condition on this groupid.
        if (DataUtil.isEmpty(this.contactsList)) {
            this.contactsList = r.a(new com.raizlabs.android.dbflow.e.a.a.a_2[0]).a(Contacts.class).a(new q_2[]{Contacts_Table.group_groupid.a(this.groupid)}).d();
        }
        return this.contactsList;
    }
}
