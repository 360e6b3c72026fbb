package com.lorrania.foreign.model;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

/**
 * One mail as a chat bubble. type 0 is sent by the account, 1 received. readType 1 is read;
 * attachType 1 has attachments; sendingStatus 1 sending, 3 failed.
 */
public class ChatMessage implements IMessage {

    private String id;
    private String text;
    private String theme;
    private UserChat user;
    private Date createdAt;
    private int readType;
    private int attachType;
    private int sendingStatus;
    private Voice voice;

    public ChatMessage(int type, String id, UserChat user) {
        this.id = id;
        this.user = user;
        this.createdAt = new Date();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTheme() {
        return theme;
    }

    public void setThemeText(String theme) {
        this.theme = theme;
    }

    @Override
    public UserChat getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getReadType() {
        return readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public int getSendingStatus() {
        return sendingStatus;
    }

    public void setSendingStatus(int sendingStatus) {
        this.sendingStatus = sendingStatus;
    }

    public String getStatus() {
        int res = sendingStatus == 1 ? R.string.chat_status_sending
                : sendingStatus == 3 ? R.string.chat_status_failed : R.string.chat_status_sent;
        return LorraniaApplication.getAppContext().getString(res);
    }

    public Voice getVoice() {
        return voice;
    }

    /**
     * A recorded voice clip: its file and its length in seconds.
     */
    public static class Voice {

        private String localPath;
        private int duration;

        public Voice(String localPath, int duration) {
            this.localPath = localPath;
            this.duration = duration;
        }

        public String getLocalPath() {
            return localPath;
        }

        public int getDuration() {
            return duration;
        }
    }
}
