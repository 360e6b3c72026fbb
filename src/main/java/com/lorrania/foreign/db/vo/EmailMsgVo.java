/*
 * Holds one mail row joined with its contact columns and turns it into linked objects. init and
 * initBySesionKey build a Contacts from the flat contact fields, store the given User on both this
 * vo and the contact, then refresh msgRefence through getMsgRefence. getMsgRefence creates one
 * MailMsgRefence on its first call and recopies the mail fields into it on each later call,
 * reading userid from user. initByEmailMsg runs the other way, copying an EmailMsg entity into the
 * flat fields.
 */
package com.lorrania.foreign.db.vo;

import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.Folder;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.MailMsgRefence;

public class EmailMsgVo {

	public Integer msgid;//邮件msgid
	public String framemsgid;//邮件的messageid
	public String subject;//邮件主题
	public String preview;//邮件内容
	public String htmlContent;//内容
	public Integer type;//邮件类别
	public Integer isWithAttach;//邮件是否含有附件
	public Integer frameFolderid;//文件夹id
	public String frameFolderName;//文件夹名称
	public Integer isDelete;//是否删除
	public long time;//时间
	public Integer sendStatus;//发送状态
	public Integer downloadStatus;//下载状态
	public Integer isFlagged;//是否标记
	public Integer isRead;//是否已读
	public String sessionKey;//获取该类邮件的sessionkey就是对方的email
	public String senderEmail;//发送人邮箱
	public String senderList;//发送人邮箱集合
	public String toList;//收件人邮箱集合
	public String ccList;//抄送邮箱
	public String bcclist;//密送人邮箱

	//联系人表
	public Integer contactsid;//联系人id
	public String openid;//联系人openid
	public String email;//联系人email
	public String name;//联系人昵称
	public String nick;//联系人真实姓名
	public String markName;//联系人标注名
	public String headerPath;//联系人头像地址
	public String markDesc;//联系人标注信息
	public String markImage;//联系人标注图片
	public String signature;//个性签名
	public Integer enableStatus;//联系人状态
	public Integer groupid;//组id
	//用户表
	public User user;
	//邮件表
	public Folder folder;//邮件文件夹
	public Contacts contacts;//联系人
	public MailMsgRefence msgRefence;//MailModel

	/**
	 * this.user is assigned before getMsgRefence runs because that method reads user.userid; a
	 * null user argument therefore throws NullPointerException.
	 */
	public void init(User user){
		// Only contactsid, email, name, markName and markDesc reach the new Contacts; nick,
		// headerPath, openid and the other contact fields are not passed on.
		this.contacts = new Contacts();
		this.contacts.contactsid=this.contactsid;
		this.contacts.email=this.email;
		this.contacts.name=this.name;
		this.contacts.markName=this.markName;
		this.contacts.markDesc=this.markDesc;
		this.user = user;
		this.contacts.user = user ;
		this.getMsgRefence();
	}

	public void initBySesionKey(User user){
		this.contacts = new Contacts();
		this.contacts.contactsid=this.contactsid;
		// Here the contact email is taken from sessionKey; every other step matches init.
		this.contacts.email=this.sessionKey;
		this.contacts.name=this.name;
		this.contacts.markName=this.markName;
		this.contacts.markDesc=this.markDesc;
		this.user = user;
		this.contacts.user = user ;
		this.getMsgRefence();
	}

	/**
	 * After the first call it returns the same object, so callers holding it see later refreshes;
	 * senderList is never copied.
	 */
	public MailMsgRefence getMsgRefence(){
		if(msgRefence == null){
			msgRefence = new MailMsgRefence();
		}
		msgRefence.msgid=this.msgid;
		msgRefence.framemsgid=this.framemsgid;
		msgRefence.subject=this.subject;
		msgRefence.preview=this.preview;
		msgRefence.type = this.type;
		msgRefence.isWithAttach = this.isWithAttach;
		msgRefence.frameFolderid = this.frameFolderid;
		msgRefence.frameFolderName = this.frameFolderName;
		msgRefence.isDelete = this.isDelete;
		msgRefence.time = this.time;
		msgRefence.sendStatus = this.sendStatus;
		msgRefence.downloadStatus = this.downloadStatus;
		msgRefence.isFlagged = this.isFlagged;
		msgRefence.isRead = this.isRead;
		msgRefence.sessionKey = this.sessionKey;
		msgRefence.senderEmail = this.senderEmail;
		msgRefence.toList = this.toList;
		msgRefence.ccList= this.ccList;
		msgRefence.bcclist = this.bcclist;
		// Throws NullPointerException when user is null, as on a fresh instance whose user has not
		// been set.
		msgRefence.userid=this.user.userid;
		return msgRefence;
	}

	/**
	 * Does not call getMsgRefence, so msgRefence keeps whatever it held before; senderList and the
	 * flat contact fields are untouched, and contacts comes from msg.getContacts() instead.
	 */
	public void initByEmailMsg(EmailMsg msg){
		this.msgid=msg.msgid;
		this.framemsgid=msg.framemsgid;
		this.subject=msg.subject;
		this.preview=msg.preview;
		this.htmlContent= msg.htmlContent;
		this.type = msg.type;
		this.isWithAttach = msg.isWithAttach;
		this.frameFolderid = msg.frameFolderid;
		this.frameFolderName = msg.frameFolderName;
		this.isDelete = msg.isDelete;
		this.time = msg.time;
		this.sendStatus = msg.sendStatus;
		this.downloadStatus = msg.downloadStatus;
		this.isFlagged = msg.isFlagged;
		this.isRead = msg.isRead;
		this.sessionKey = msg.sessionKey;
		this.senderEmail = msg.senderEmail;
		this.toList = msg.toList;
		this.ccList= msg.ccList;
		this.bcclist = msg.bcclist;
		this.user = msg.user;
		this.contacts = msg.getContacts();
	}

}
