/*
 * Extends i for ChatEmailMsgVo with one static b_2 per column, each built from the model class and
 * a string equal to the matching vo field name, and overrides that name the model class, create
 * blank instances and copy a j cursor row into a vo. loadFromCursor assigns all 28 fields in
 * declaration order: cursor.a with just the name for String fields, cursor.a with the name and an
 * Integer second argument for Integer fields, and cursor.c for time. Every second argument here is
 * either null or a value equal to 0, including TYPE_UNREAD for isRead.
 */
package com.lorrania.foreign.db.vo;

import com.lorrania.foreign.db.enums.DeleteType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.enums.SendType;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.i;

public final class ChatEmailMsgVo_QueryTable extends i<ChatEmailMsgVo> {
    /**
     * The strings match the vo field names exactly, including the lower-case bcclist and the
     * underscored user_userid; loadFromCursor uses the same strings.
     */
    public static final b_2<Integer> msgid = new b_2<Integer>(ChatEmailMsgVo.class, "msgid");
    public static final b_2<String> framemsgid = new b_2<String>(ChatEmailMsgVo.class, "framemsgid");
    public static final b_2<String> subject = new b_2<String>(ChatEmailMsgVo.class, "subject");
    public static final b_2<String> preview = new b_2<String>(ChatEmailMsgVo.class, "preview");
    public static final b_2<Integer> type = new b_2<Integer>(ChatEmailMsgVo.class, "type");
    public static final b_2<Integer> isWithAttach = new b_2<Integer>(ChatEmailMsgVo.class, "isWithAttach");
    public static final b_2<Integer> frameFolderid = new b_2<Integer>(ChatEmailMsgVo.class, "frameFolderid");
    public static final b_2<String> frameFolderName = new b_2<String>(ChatEmailMsgVo.class, "frameFolderName");
    public static final b_2<Integer> isDelete = new b_2<Integer>(ChatEmailMsgVo.class, "isDelete");
    public static final b_2<Long> time = new b_2<Long>(ChatEmailMsgVo.class, "time");
    public static final b_2<Integer> sendStatus = new b_2<Integer>(ChatEmailMsgVo.class, "sendStatus");
    public static final b_2<Integer> downloadStatus = new b_2<Integer>(ChatEmailMsgVo.class, "downloadStatus");
    public static final b_2<Integer> isFlagged = new b_2<Integer>(ChatEmailMsgVo.class, "isFlagged");
    public static final b_2<Integer> isRead = new b_2<Integer>(ChatEmailMsgVo.class, "isRead");
    public static final b_2<String> sessionKey = new b_2<String>(ChatEmailMsgVo.class, "sessionKey");
    public static final b_2<String> senderEmail = new b_2<String>(ChatEmailMsgVo.class, "senderEmail");
    public static final b_2<String> senderList = new b_2<String>(ChatEmailMsgVo.class, "senderList");
    public static final b_2<String> toList = new b_2<String>(ChatEmailMsgVo.class, "toList");
    public static final b_2<String> ccList = new b_2<String>(ChatEmailMsgVo.class, "ccList");
    public static final b_2<String> bcclist = new b_2<String>(ChatEmailMsgVo.class, "bcclist");
    public static final b_2<String> name = new b_2<String>(ChatEmailMsgVo.class, "name");
    public static final b_2<String> nick = new b_2<String>(ChatEmailMsgVo.class, "nick");
    public static final b_2<String> markName = new b_2<String>(ChatEmailMsgVo.class, "markName");
    public static final b_2<String> headerPath = new b_2<String>(ChatEmailMsgVo.class, "headerPath");
    public static final b_2<Integer> attachmentid = new b_2<Integer>(ChatEmailMsgVo.class, "attachmentid");
    public static final b_2<String> localAttachPath = new b_2<String>(ChatEmailMsgVo.class, "localAttachPath");
    public static final b_2<Integer> fileType = new b_2<Integer>(ChatEmailMsgVo.class, "fileType");
    public static final b_2<Integer> user_userid = new b_2<Integer>(ChatEmailMsgVo.class, "user_userid");

    /**
     * Passes config to the superclass unchanged; this class holds no state besides its static
     * columns.
     */
    public ChatEmailMsgVo_QueryTable(com.raizlabs.android.dbflow.config.b_2 config) {
        super(config);
    }

    @Override
    public final Class<ChatEmailMsgVo> getModelClass() {
        return ChatEmailMsgVo.class;
    }

    @Override
    public final ChatEmailMsgVo newInstance() {
        return new ChatEmailMsgVo();
    }

    @Override
    public final void loadFromCursor(j cursor, ChatEmailMsgVo vo) {
        // The cast gives null the static type Integer, so overload resolution sees the same
        // argument type as the calls that pass an int.
        vo.msgid = cursor.a("msgid", (Integer)null);
        vo.framemsgid = cursor.a("framemsgid");
        vo.subject = cursor.a("subject");
        vo.preview = cursor.a("preview");
        vo.type = cursor.a("type", 0);
        // isWithAttach passes null here, whereas EmailMsgVo_QueryTable passes
        // HasAttachType.TYPE_NO_ATTACH for the same column.
        vo.isWithAttach = cursor.a("isWithAttach", (Integer)null);
        vo.frameFolderid = cursor.a("frameFolderid", (Integer)null);
        vo.frameFolderName = cursor.a("frameFolderName");
        // TYPE_DELETE_NOT is 0, the same value passed as a literal for type and isFlagged;
        // SendType.TYPE_DEFAULT below is 0 as well.
        vo.isDelete = cursor.a("isDelete", DeleteType.TYPE_DELETE_NOT);
        // time alone goes through cursor.c, with no second argument, into the primitive long
        // field.
        vo.time = cursor.c("time");
        vo.sendStatus = cursor.a("sendStatus", SendType.TYPE_DEFAULT);
        vo.downloadStatus = cursor.a("downloadStatus", (Integer)null);
        vo.isFlagged = cursor.a("isFlagged", 0);
        // The EmailMsgVo table passes TYPE_READ here.
        vo.isRead = cursor.a("isRead", MsgReadType.TYPE_UNREAD);
        vo.sessionKey = cursor.a("sessionKey");
        vo.senderEmail = cursor.a("senderEmail");
        vo.senderList = cursor.a("senderList");
        vo.toList = cursor.a("toList");
        vo.ccList = cursor.a("ccList");
        vo.bcclist = cursor.a("bcclist");
        vo.name = cursor.a("name");
        vo.nick = cursor.a("nick");
        vo.markName = cursor.a("markName");
        vo.headerPath = cursor.a("headerPath");
        // attachmentid, localAttachPath and fileType appear only in this table, not in
        // EmailMsgVo_QueryTable.
        vo.attachmentid = cursor.a("attachmentid", (Integer)null);
        vo.localAttachPath = cursor.a("localAttachPath");
        vo.fileType = cursor.a("fileType", (Integer)null);
        vo.user_userid = cursor.a("user_userid", (Integer)null);
    }
}
