package com.lorrania.foreign.model;

import java.util.Date;

public class ChatEmailMsg extends ChatMessage {
    public boolean isPointMsg = false;
    public boolean isMySend = false;
    public MailMsgRefence msgRefence;


    public ChatEmailMsg(int type, String id, UserChat user) {
        super(type,id,user);
    }


    public void init(){
        if(msgRefence != null){
            setCreatedAt(new Date(msgRefence.time));
            setText(msgRefence.preview);
            setThemeText(msgRefence.subject);
            if(msgRefence.isRead == null){
                setReadType(1);
            }else{
                setReadType(msgRefence.isRead);
            }
           if(msgRefence.isWithAttach == null){
               setAttachType(0);
           }else{
               setAttachType(msgRefence.isWithAttach);
           }
            if(msgRefence.sendStatus == null){
                setSendingStatus(0);
            }else{
                setSendingStatus(msgRefence.sendStatus);
            }

        }
    }





}
