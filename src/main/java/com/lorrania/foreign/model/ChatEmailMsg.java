/*
 * Chat message whose display fields come from a mail reference: once msgRefence is assigned, init
 * copies its time, preview, subject and status codes into the message.
 */
package com.lorrania.foreign.model;

import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.enums.SendType;

import java.util.Date;

public class ChatEmailMsg extends ChatMessage {
    public boolean isPointMsg = false;
    public boolean isMySend = false;
    /**
     * Only init reads this; while it is null, init leaves the message unchanged.
     */
    public MailMsgRefence msgRefence;


    public ChatEmailMsg(int type, String id, UserChat user) {
        super(type,id,user);
    }


    public void init(){
        if(msgRefence != null){
            // time is taken as epoch milliseconds.
            setCreatedAt(new Date(msgRefence.time));
            setText(msgRefence.preview);
            setThemeText(msgRefence.subject);
            // Null codes fall back to defaults: read, no attachment, and the default send status.
            if(msgRefence.isRead == null){
                setReadType(MsgReadType.TYPE_READ);
            }else{
                setReadType(msgRefence.isRead);
            }
           if(msgRefence.isWithAttach == null){
               setAttachType(HasAttachType.TYPE_NO_ATTACH);
           }else{
               setAttachType(msgRefence.isWithAttach);
           }
            if(msgRefence.sendStatus == null){
                setSendingStatus(SendType.TYPE_DEFAULT);
            }else{
                setSendingStatus(msgRefence.sendStatus);
            }

        }
    }





}
