/*
 * Flat holder for one chat-view mail row that combines mail, contact and attachment columns,
 * filled by ChatEmailMsgVo_QueryTable. trnsformEmailMsg copies only the mail part into a new
 * MailMsgRefence and maps user_userid onto its userid.
 */
package com.lorrania.foreign.db.vo;

import com.lorrania.foreign.model.MailMsgRefence;

public class ChatEmailMsgVo {
    public Integer msgid;//邮件msgid
    public String framemsgid;//邮件的messageid
    public String subject;//邮件主题
    public String preview;//邮件内容
    public Integer type;//邮件类别
    public Integer isWithAttach;//邮件是否含有附件
    public Integer frameFolderid;//文件夹id
    public String frameFolderName;//文件路径就是文件夹名
    public Integer isDelete;//是否删除
    /**
     * A primitive long, unlike the boxed fields around it, so it reads 0 rather than null until
     * set.
     */
    public long time;
    public Integer sendStatus;//发送状态
    public Integer downloadStatus;//下载状态
    public Integer isFlagged;//是否标记
    public Integer isRead;//是否已读
    public String sessionKey;//获取该类邮件的sessionkey就是对方的email
    public String senderEmail;//发件人邮箱
    public String senderList;//发件人邮箱List
    public String toList;//收件人邮箱List
    public String ccList;//抄送人邮箱List
    public String bcclist;//密送人邮箱List
    public String name;//联系人昵称
    public String nick;//联系人真实姓名
    public String markName;//联系人标注名
    public String headerPath;//联系人头像地址
    //附件表
    public Integer attachmentid;//附件id
    public String localAttachPath;//附件本地存储地址
    public Integer fileType;//附件的类型

    /**
     * Id of the logged-in account; trnsformEmailMsg copies it into userid.
     */
    public Integer user_userid;//当前登录账号

    /**
     * Builds a new object on every call, unlike EmailMsgVo.getMsgRefence, which reuses one;
     * senderList and the contact and attachment fields are not copied.
     */
    public MailMsgRefence trnsformEmailMsg(){
        MailMsgRefence emailMsg = new MailMsgRefence();
        emailMsg.msgid=msgid;
        emailMsg.framemsgid=framemsgid;
        emailMsg.subject=subject;
        emailMsg.preview=preview;
        emailMsg.type = type;
        emailMsg.isWithAttach = isWithAttach;
        emailMsg.frameFolderid = frameFolderid;
        emailMsg.frameFolderName = frameFolderName;
        emailMsg.isDelete = isDelete;
        emailMsg.time = time;
        emailMsg.sendStatus = sendStatus;
        emailMsg.downloadStatus = downloadStatus;
        emailMsg.isFlagged = isFlagged;
        emailMsg.isRead = isRead;
        emailMsg.sessionKey = sessionKey;
        emailMsg.senderEmail = senderEmail;
        emailMsg.toList = toList;
        emailMsg.ccList= ccList;
        emailMsg.bcclist = bcclist;
        emailMsg.userid=user_userid;
        return emailMsg;
    }
}
