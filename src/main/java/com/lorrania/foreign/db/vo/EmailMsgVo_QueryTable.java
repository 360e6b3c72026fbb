/*
 * Extends i for EmailMsgVo with one static b_2 per selected column, named after its EmailMsgVo
 * field, and overrides that name the model class, create empty instances and fill one from a j
 * cursor. loadFromCursor sets the 20 mail columns and 12 contact columns. htmlContent, user,
 * folder, contacts and msgRefence are not read here; they are set only by EmailMsgVo's own
 * methods.
 */
package com.lorrania.foreign.db.vo;

import com.lorrania.foreign.db.enums.DeleteType;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.enums.SendType;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.i;

public final class EmailMsgVo_QueryTable extends i<EmailMsgVo> {
	/**
	 * Each name string equals the EmailMsgVo field name, matching the strings used in
	 * loadFromCursor.
	 */
	public static final b_2<Integer> msgid = new b_2<Integer>(EmailMsgVo.class, "msgid");
	public static final b_2<String> framemsgid = new b_2<String>(EmailMsgVo.class, "framemsgid");
	public static final b_2<String> subject = new b_2<String>(EmailMsgVo.class, "subject");
	public static final b_2<String> preview = new b_2<String>(EmailMsgVo.class, "preview");
	public static final b_2<Integer> type = new b_2<Integer>(EmailMsgVo.class, "type");
	public static final b_2<Integer> isWithAttach = new b_2<Integer>(EmailMsgVo.class, "isWithAttach");
	public static final b_2<Integer> frameFolderid = new b_2<Integer>(EmailMsgVo.class, "frameFolderid");
	public static final b_2<String> frameFolderName = new b_2<String>(EmailMsgVo.class, "frameFolderName");
	public static final b_2<Integer> isDelete = new b_2<Integer>(EmailMsgVo.class, "isDelete");
	public static final b_2<Long> time = new b_2<Long>(EmailMsgVo.class, "time");
	public static final b_2<Integer> sendStatus = new b_2<Integer>(EmailMsgVo.class, "sendStatus");
	public static final b_2<Integer> downloadStatus = new b_2<Integer>(EmailMsgVo.class, "downloadStatus");
	public static final b_2<Integer> isFlagged = new b_2<Integer>(EmailMsgVo.class, "isFlagged");
	public static final b_2<Integer> isRead = new b_2<Integer>(EmailMsgVo.class, "isRead");
	public static final b_2<String> sessionKey = new b_2<String>(EmailMsgVo.class, "sessionKey");
	public static final b_2<String> senderEmail = new b_2<String>(EmailMsgVo.class, "senderEmail");
	public static final b_2<String> senderList = new b_2<String>(EmailMsgVo.class, "senderList");
	public static final b_2<String> toList = new b_2<String>(EmailMsgVo.class, "toList");
	public static final b_2<String> ccList = new b_2<String>(EmailMsgVo.class, "ccList");
	public static final b_2<String> bcclist = new b_2<String>(EmailMsgVo.class, "bcclist");
	//联系人表
	public static final b_2<Integer> contactsid = new b_2<Integer>(EmailMsgVo.class, "contactsid");
	public static final b_2<String> openid = new b_2<String>(EmailMsgVo.class, "openid");
	public static final b_2<String> email = new b_2<String>(EmailMsgVo.class, "email");
	public static final b_2<String> name = new b_2<String>(EmailMsgVo.class, "name");
	public static final b_2<String> nick = new b_2<String>(EmailMsgVo.class, "nick");
	public static final b_2<String> markName = new b_2<String>(EmailMsgVo.class, "markName");
	public static final b_2<String> headerPath = new b_2<String>(EmailMsgVo.class, "headerPath");
	public static final b_2<String> markDesc = new b_2<String>(EmailMsgVo.class, "markDesc");
	public static final b_2<String> markImage = new b_2<String>(EmailMsgVo.class, "markImage");
	public static final b_2<String> signature = new b_2<String>(EmailMsgVo.class, "signature");
	public static final b_2<Integer> enableStatus = new b_2<Integer>(EmailMsgVo.class, "enableStatus");
	public static final b_2<Integer> groupid = new b_2<Integer>(EmailMsgVo.class, "groupid");

	/**
	 * Hands config straight to the superclass.
	 */
	public EmailMsgVo_QueryTable(com.raizlabs.android.dbflow.config.b_2 config) {
		super(config);
	}

	@Override
	public final Class<EmailMsgVo> getModelClass() {
		return EmailMsgVo.class;
	}

	@Override
	public final EmailMsgVo newInstance() {
		return new EmailMsgVo();
	}

	@Override
	public final void loadFromCursor(j cursor, EmailMsgVo vo) {
		vo.msgid = cursor.a("msgid", (Integer)null);
		vo.framemsgid = cursor.a("framemsgid");
		vo.subject = cursor.a("subject");
		vo.preview = cursor.a("preview");
		vo.type = cursor.a("type", 0);
		// TYPE_NO_ATTACH is 0, where the chat table passes null for this column.
		vo.isWithAttach = cursor.a("isWithAttach", HasAttachType.TYPE_NO_ATTACH);
		vo.frameFolderid = cursor.a("frameFolderid", (Integer)null);
		vo.frameFolderName = cursor.a("frameFolderName");
		// TYPE_DELETE_NOT and SendType.TYPE_DEFAULT are both 0, the same value passed as a literal
		// for type and isFlagged.
		vo.isDelete = cursor.a("isDelete", DeleteType.TYPE_DELETE_NOT);
		vo.time = cursor.c("time");
		vo.sendStatus = cursor.a("sendStatus", SendType.TYPE_DEFAULT);
		vo.downloadStatus = cursor.a("downloadStatus", (Integer)null);
		vo.isFlagged = cursor.a("isFlagged", 0);
		// The chat table passes TYPE_UNREAD here.
		vo.isRead = cursor.a("isRead", MsgReadType.TYPE_READ);
		vo.sessionKey = cursor.a("sessionKey");
		vo.senderEmail = cursor.a("senderEmail");
		vo.senderList = cursor.a("senderList");
		vo.toList = cursor.a("toList");
		vo.ccList = cursor.a("ccList");
		vo.bcclist = cursor.a("bcclist");
		// contactsid, enableStatus and groupid are the only non-String contact columns and pass
		// (Integer)null.
		vo.contactsid = cursor.a("contactsid", (Integer)null);
		vo.openid = cursor.a("openid");
		vo.email  = cursor.a("email" );
		vo.name   = cursor.a("name" );
		vo.nick   = cursor.a("nick" );
		vo.markName   = cursor.a("markName" );
		vo.headerPath = cursor.a("headerPath" );
		vo.markDesc = cursor.a("markDesc" );
		vo.markImage = cursor.a("markImage" );
		vo.signature = cursor.a("signature" );
		vo.enableStatus = cursor.a("enableStatus" ,(Integer)null);
		vo.groupid = cursor.a("groupid" ,(Integer)null);
	}
}
