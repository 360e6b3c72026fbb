package com.lorrania.foreign.ui.email.callback;

import com.lorrania.foreign.model.ChatMessage;

/**
 * 邮件相关功能 回调接口
 */
public interface ChatMessageCallback {

    /**
     * Both notifications carry an int message count with the event.
     */
    void onMessageAction(ChatMessage message, int msgCount);

    void onMessageRemoved(int msgCount);

    int getMessageCount();
}
