/*
 * Mail message record that moves between the EmailMsg database entity and Android parcels.
 * trnsformEmailMsg builds a new EmailMsg from these fields and initByEmailMsg fills this object
 * from one, while writeToParcel and the Parcel constructor carry the fields in a fixed order.
 * ChatEmailMsg reads time, preview, subject and three of the status codes to build its display.
 */
package com.lorrania.foreign.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrania.foreign.db.entity.EmailMsg;

public class MailMsgRefence implements Parcelable {
    /**
     * Codes are boxed Integers so that null can mean unset; ChatEmailMsg turns a null isRead,
     * isWithAttach or sendStatus into a default.
     */
    public Integer msgid;
    public String framemsgid;
    public String subject;
    public String preview;
    public String htmlContent;
    public Integer type;
    public Integer isWithAttach;
    public Integer frameFolderid;//K-9 文件夹的ID
    public String frameFolderName;//K-9 文件夹的名称
    public Integer isDelete;
    /**
     * Epoch milliseconds, since ChatEmailMsg passes it to Date.
     */
    public long time;
    public Integer sendStatus;
    public Integer downloadStatus;
    public Integer isFlagged;//标记
    public Integer isRead;
    public String sessionKey;
    public String senderEmail;

    public String senderList;
    public String toList;
    public String ccList;
    public String bcclist;
    /**
     * A primitive, so it is 0 until initByEmailMsg or a parcel sets it.
     */
    public int userid;

    /**
     * Builds a fresh EmailMsg field by field; the caller owns it, and later reassignments on this
     * object do not reach it.
     */
    public EmailMsg trnsformEmailMsg() {
        EmailMsg emailMsg = new EmailMsg();
        emailMsg.msgid = msgid;
        emailMsg.framemsgid = framemsgid;
        emailMsg.subject = subject;
        emailMsg.preview = preview;
        emailMsg.htmlContent = htmlContent;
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
        emailMsg.senderList = senderList;
        emailMsg.toList = toList;
        emailMsg.ccList = ccList;
        emailMsg.bcclist = bcclist;
        return emailMsg;

    }


    /**
     * Overwrites each copied field, even with null; emailMsg must be non-null.
     */
    public void initByEmailMsg(EmailMsg emailMsg) {
        msgid = emailMsg.msgid;
        framemsgid = emailMsg.framemsgid;
        subject = emailMsg.subject;
        preview = emailMsg.preview;
        htmlContent = emailMsg.htmlContent;
        type = emailMsg.type;
        isWithAttach = emailMsg.isWithAttach;
        frameFolderid = emailMsg.frameFolderid;
        frameFolderName = emailMsg.frameFolderName;
        isDelete = emailMsg.isDelete;
        time = emailMsg.time;
        sendStatus = emailMsg.sendStatus;
        downloadStatus = emailMsg.downloadStatus;
        isFlagged = emailMsg.isFlagged;
        isRead = emailMsg.isRead;
        sessionKey = emailMsg.sessionKey;
        senderEmail = emailMsg.senderEmail;
        senderList = emailMsg.senderList;
        toList = emailMsg.toList;
        ccList = emailMsg.ccList;
        bcclist = emailMsg.bcclist;
        // userid is taken only when a user is attached; otherwise the previous userid stays.
        if (emailMsg.user != null) {
            userid = emailMsg.user.userid;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each value, so a null Integer survives the round trip
        // and readValue gives it back as null.
        dest.writeValue(this.msgid);
        dest.writeString(this.framemsgid);
        dest.writeString(this.subject);
        dest.writeString(this.preview);
        dest.writeValue(this.type);
        dest.writeValue(this.isWithAttach);
        dest.writeValue(this.frameFolderid);
        dest.writeString(this.frameFolderName);
        dest.writeValue(this.isDelete);
        // time and userid are primitives and use writeLong and writeInt, which the constructor
        // must mirror with readLong and readInt.
        dest.writeLong(this.time);
        dest.writeValue(this.sendStatus);
        dest.writeValue(this.downloadStatus);
        dest.writeValue(this.isFlagged);
        dest.writeValue(this.isRead);
        dest.writeString(this.sessionKey);
        dest.writeString(this.senderEmail);
        dest.writeString(this.senderList);
        dest.writeString(this.toList);
        dest.writeString(this.ccList);
        dest.writeString(this.bcclist);
        dest.writeInt(this.userid);
    }

    public MailMsgRefence() {
    }

    /**
     * Must read in the same order writeToParcel writes; each slot is positional, so one missing or
     * extra read shifts every later field.
     */
    protected MailMsgRefence(Parcel in) {
        // Casts back to Integer; a value written as null comes back null.
        this.msgid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.framemsgid = in.readString();
        this.subject = in.readString();
        this.preview = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isWithAttach = (Integer) in.readValue(Integer.class.getClassLoader());
        this.frameFolderid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.frameFolderName = in.readString();
        this.isDelete = (Integer) in.readValue(Integer.class.getClassLoader());
        this.time = in.readLong();
        this.sendStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.downloadStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isFlagged = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRead = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sessionKey = in.readString();
        this.senderEmail = in.readString();
        this.senderList = in.readString();
        this.toList = in.readString();
        this.ccList = in.readString();
        this.bcclist = in.readString();
        this.userid = in.readInt();
    }

    public static final Parcelable.Creator<MailMsgRefence> CREATOR = new Parcelable.Creator<MailMsgRefence>() {
        @Override
        public MailMsgRefence createFromParcel(Parcel source) {
            return new MailMsgRefence(source);
        }

        @Override
        public MailMsgRefence[] newArray(int size) {
            return new MailMsgRefence[size];
        }
    };
}
