/*
 * Holds one row of a joined session-and-contact query as flat public fields, and converts it into
 * a SessionModel that carries a nested Contacts object. SessionModelVo_QueryTable fills the fields
 * from a cursor, and transform then splits them between the two entity objects.
 */
package com.lorrania.foreign.db.vo;

import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.SessionModel;

public class SessionModelVo {

    public Integer sessionModid;

    public String sessionKey;

    public Integer isDelete;

    public Integer userid;

    public long lastUpdateTime;

    public String lastMsgid;

    public Integer isPlaceTop;

    public long isTopTime;

    public String lastUpdateContent;

    public Integer isRejectable;

    public String name;

    public String nick;

    public String markName;

    public String headerPath;

    /**
     * Builds a new SessionModel on every call. The ten session fields are copied one to one, and
     * the four display fields go into a fresh Contacts.
     */
    public SessionModel transform(){
        SessionModel sessionModel = new SessionModel();
        sessionModel.sessionModid = this.sessionModid;
        sessionModel.sessionKey = this.sessionKey;
        sessionModel.lastUpdateTime = this.lastUpdateTime;
        sessionModel.isRejectable = this.isRejectable;
        sessionModel.isDelete = this.isDelete;
        sessionModel.isPlaceTop = this.isPlaceTop;
        sessionModel.lastMsgid = this.lastMsgid;
        sessionModel.isTopTime = this.isTopTime;
        sessionModel.userid = this.userid;
        sessionModel.lastUpdateContent = this.lastUpdateContent;

        Contacts contacts = new Contacts();
        // The session key is reused as the contact's email, since this row has no other email
        // column.
        contacts.email = this.sessionKey;
        contacts.name = this.name;
        contacts.markName = this.markName;
        contacts.nick = this.nick;
        contacts.headerPath = this.headerPath;

        sessionModel.contacts = contacts;

        return sessionModel;
    }
}
