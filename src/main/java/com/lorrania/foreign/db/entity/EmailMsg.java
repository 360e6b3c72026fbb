/*
 * Holds one email message: headers, recipient lists, flags, content and links to its user, folder,
 * contact and session. Three getters load related rows from the database on demand. getContacts
 * looks up the contact by the owning user's id and the sender address. The two list getters query
 * by msgid and cache their result in the field.
 */
package com.lorrania.foreign.db.entity;

import com.raizlabs.android.dbflow.e.a.q_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.f.b_2;
import com.fendanix.lorrania.start.kit.utils.DataUtil;

import java.util.List;

public class EmailMsg extends b_2 {
    public String sessionKey;

    public String framemsgid;//邮件唯一标识

    public long time;

    public Integer msgid;

    public Integer frameFolderid;

    public String frameFolderName;

    public String senderEmail;

    public String senderList;
    //接收者
    public String toList;
    //抄送者
    public String ccList;
    //密送者
    public String bcclist;

    public String subject;

    public String preview;//邮件简介

    public Integer type;//系统消息

    public Integer isDelete;

    public Integer isRead;

    public Integer isFlagged;

    public Integer isWithAttach;

    public Integer sendStatus;

    public Integer downloadStatus;

    public String htmlContent;//完整邮件的正文

    public int serverTo;

    public int isCoverMsg;//是否封面消息

    public int isPointToMsg;//是否点到邮件消息以上的消息
    //有几封未读邮件
    public int unReadMsgNum=0;

    public User user;

    public Folder folder;

    public Contacts contacts;

    public SessionModel sessionModel;

    public List<SessionMsg> sessionMsgList;

    public List<Attachment> attachmentList;

    //获取联系人
    public Contacts getContacts() {
          // Without a user the current field is returned unchanged; with one, each call runs the
          // query again and overwrites the field. The (email, user) unique constraint allows at
          // most one matching row.
          if(user!=null){
            contacts= r.a(new com.raizlabs.android.dbflow.e.a.a.a_2[0]).a(Contacts.class)
                    .a(new q_2[]{Contacts_Table.user_userid.a(user.userid)})
                    .a(Contacts_Table.email.a(senderEmail)).e();
        }
        return contacts;

    }

    //获取会话关联邮件消息集合
    public List<SessionMsg> getSessionMsgList(){
        // A query runs only while the cached list counts as empty, so an empty result is fetched
        // again on the next call.
        if (DataUtil.isEmpty(sessionMsgList)) {
            sessionMsgList= r.a(new com.raizlabs.android.dbflow.e.a.a.a_2[0]).a(SessionMsg.class)
                    .a(new q_2[]{SessionMsg_Table.emailMsg_msgid.a(msgid)}).d();

        }
        return sessionMsgList;
    }

    //获取附件集合
    public List<Attachment> getAttachmentList(){
        // Same rule as the session list: attachments are matched on emailMsg_msgid equal to this
        // message's msgid.
        if (DataUtil.isEmpty(attachmentList)) {
            attachmentList= r.a(new com.raizlabs.android.dbflow.e.a.a.a_2[0]).a(Attachment.class)
                    .a(new q_2[]{Attachment_Table.emailMsg_msgid.a(msgid)}).d();

        }
        return attachmentList;

    }


}
