/*
 * Mail account entity that lazily pulls its related rows from the database by userid. The three
 * list getters query once and then return the cached list until it is empty again. getContacts
 * finds the account's own contact entry by userid plus email. The two name getters cache that
 * entry and derive a display name from it, falling back to the email. getHeaderName turns that
 * name into a single index letter.
 */
package com.lorrania.foreign.db.entity;

import android.text.TextUtils;

import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.util.StringUtils2;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.fendanix.lorrania.start.kit.utils.DataUtil;

import java.util.List;

/**
 * 邮箱用户管理实体
 */
public class User extends BaseModel {
    public Integer userid;
    public String accountid;
    public String email;//邮箱地址
    public String password;//密码
    public String token;//标识
    public Integer isDefault;//0:NO,1:YES
    public String openid;
    public String signature;//签名
    public String emailConfig;//邮箱配置项
    public Integer isWithOldEmail;//0:NO,1:YES//是否“携带原邮箱正文”
    /**
     * Starts at -1 to mean "not yet set", which is kept apart from 0, "no messages".
     */
    public Integer unReadMsgNum = -1;// 未读邮件数 -1 未设置，0 没有消息
    public List<Contacts> contactsList;
    public List<Group> groupList;
    public List<EmailMsg> emailMsgList;
    public Integer loginStatus;//0,1是邮箱的登陆状态
    public Integer isAutoAsync;// 自动收取邮件，0为不自动，1为自动收取
    /**
     * Package-private cache shared by getContacts and the name getters.
     */
    Contacts contacts;

    public Contacts getContacts() {
        // Re-queries on every call, unlike the list getters, and overwrites the cache. The cache
        // becomes null when no contact row matches both this userid and email.
        contacts = SQLite.select().from(Contacts.class).where(Contacts_Table.user_userid.eq(userid)).and(Contacts_Table.email.eq(email)).querySingle();
        return contacts;
    }

    public List<Group> getGroupList() {
        // The query runs only while DataUtil.isEmpty reports the cached list as empty. Once a
        // non-empty list is cached it is returned as is, so rows added later are not picked up.
        if (DataUtil.isEmpty(groupList))
            groupList = SQLite.select().from(Group.class).where(Group_Table.user_userid.eq(userid)).queryList();
        return groupList;
    }

    public List<Contacts> getContactsList() {
        if (DataUtil.isEmpty(contactsList))
            contactsList = SQLite.select().from(Contacts.class).where(Contacts_Table.user_userid.eq(userid)).queryList();
        return contactsList;
    }

    public List<EmailMsg> getEmailMsgList() {
        if (DataUtil.isEmpty(emailMsgList))
            emailMsgList = SQLite.select().from(EmailMsg.class).where(EmailMsg_Table.user_userid.eq(userid)).queryList();
        return emailMsgList;
    }

    public String getHeaderName() {
        String name = getVitialName();
        // An empty name gives "#". Otherwise StringUtils2.getFirstLetter supplies the header
        // letter.
        return TextUtils.isEmpty(name) ? "#" : StringUtils2.getFirstLetter(name);
    }

    public String getVitialName() {
        // Only the first call on an instance queries the database. Later calls reuse the cached
        // contact even if the row has changed.
        if (contacts == null) {
            getContacts();
        }
        // Fallback order: with no contact row, email is returned as is. With a contact that has a
        // name, the name wins. Otherwise the first element of EmailUtil.splitEmail(email) is used,
        // or email itself when email is empty.
        return contacts == null ? email : (!TextUtils.isEmpty(contacts.name) ? contacts.name : (!TextUtils.isEmpty(email) ? EmailUtil.splitEmail(email)[0] : email));
    }

    public String getVitialUserName() {
        if (contacts == null) {
            getContacts();
        }
        // Same fallback as getVitialName, but the contact's markName is tried before its name.
        return contacts == null ? email : (!TextUtils.isEmpty(contacts.markName) ? contacts.markName : (!TextUtils.isEmpty(contacts.name) ? contacts.name : (!TextUtils.isEmpty(email) ? EmailUtil.splitEmail(email)[0] : email)));
    }
}
