/*
 * Holds a contact's fields and derives display strings from them. Each name getter falls back in
 * turn through markName, name and email. getHeaderName turns the chosen name into a header string
 * via StringUtils2.getFirstLetter, or uses "#" when no name is found.
 */
package com.lorrania.foreign.db.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.util.StringUtils2;
import com.raizlabs.android.dbflow.f.b_2;

public class Contacts extends b_2 {

    public Integer contactsid;

    public String openid;

    public String company;// 公司

    public String signature;// 签名

    public String nick;// 昵称

    public String headerPath;

    @NonNull
    public String email;

    public String phone;// 手机

    public String name;

    public String cpos;

    public Group group;

    public Integer enableStatus;

    public String markImage;

    public String markName;

    public String markDesc;

    public User user;//关联用户

    public int isEnt;

    public Integer isLink;

    public String getHeaderName() {
        // The name comes from getVitialUserName, so a markName takes precedence. When every source
        // is empty or null, the result is "#".
        String tmpName = getVitialUserName();
        if (TextUtils.isEmpty(tmpName)) {
            tmpName = "#";
        } else {
            tmpName = StringUtils2.getFirstLetter(tmpName);
        }
        return tmpName;
    }

    /**
     * markName is skipped here. For an email with no name, the result is the first element of
     * EmailUtil.splitEmail(email).
     */
    public String getVitialName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(email)) {
            return EmailUtil.splitEmail(email)[0];
        } else {
            // This branch is reached only when email is null or empty, and it returns that value
            // unchanged.
            return email;
        }
    }

    /**
     * The order of precedence is markName, then name, then the first split part of the email.
     */
    public String getVitialUserName() {
        if (!TextUtils.isEmpty(markName)) {
            return markName;
        } else if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(email)) {
            return EmailUtil.splitEmail(email)[0];
        } else {
            return email;
        }
    }

    /**
     * This works like getVitialUserName, except that the final fallback is the whole email rather
     * than a split part.
     */
    public String getVitialUserEmailName() {
        if (!TextUtils.isEmpty(markName)) {
            return markName;
        } else if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return email;
        }
    }
}
