/*
 * Holds the logged details of one email and fills them from an EmailMsg, keeping the attachments
 * both as LogMailFile objects and as JSON text in fileJsons.
 */
package com.lorrania.foreign.db.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorrania.foreign.db.vo.LogMailFile;
import com.lorrania.foreign.util.CollectionUtils;
import com.raizlabs.android.dbflow.f.b_2;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class LogMailFrom extends b_2 {
    public int annexCount;
    public String bcc;
    public String cc;
    public String email;
    public String fileJsons;
    public String from;
    public Integer lmailId;
    public List<LogMailFile> logMailFiles;
    public int mailType = 0;
    public Date sendDate;
    public String subject;
    public String to;
    public String uid;

    public void transformFiles() {
        // TextUtils.isEmpty is true for null or empty text, and then logMailFiles keeps its
        // previous value. Otherwise fastjson parses the text back, reversing the serialization in
        // initByEmailMsg.
        if (!TextUtils.isEmpty(this.fileJsons)) {
            this.logMailFiles = JSON.parseArray(this.fileJsons, LogMailFile.class);
        }
    }

    public void initByEmailMsg(EmailMsg emailMsg) {
        if (emailMsg != null) {
            if (emailMsg.user != null) {
                this.email = emailMsg.user.email;
            }
            this.uid = emailMsg.framemsgid;
            this.cc = emailMsg.ccList;
            this.bcc = emailMsg.bcclist;
            this.to = emailMsg.toList;
            this.from = emailMsg.senderEmail;
            this.subject = emailMsg.subject;
            // With no attachments, annexCount, logMailFiles and fileJsons keep their previous
            // values. Otherwise, for example, three attachments give annexCount 3 and a
            // three-element list and JSON array of names and sizes.
            if (!CollectionUtils.isEmpty(emailMsg.attachmentList)) {
                this.annexCount = emailMsg.attachmentList.size();
                List<LogMailFile> arrayList = new ArrayList<>();
                for (Attachment attachment : emailMsg.attachmentList) {
                    LogMailFile logMailFile = new LogMailFile();
                    logMailFile.fileName = attachment.name;
                    logMailFile.fileSize = attachment.size;
                    arrayList.add(logMailFile);
                }
                this.logMailFiles = arrayList;
                this.fileJsons = JSON.toJSONString(arrayList);
            }
            // The java.sql.Date constructor takes milliseconds since the epoch, so time is read in
            // that unit.
            this.sendDate = new java.sql.Date(emailMsg.time);
        }
    }
}
