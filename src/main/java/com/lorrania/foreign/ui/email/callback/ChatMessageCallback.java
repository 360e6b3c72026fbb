package com.lorrania.foreign.ui.email.callback;

import com.lorrania.foreign.model.ChatMessage;

/**
 * 邮件相关功能 回调接口
 */
public interface ChatMessageCallback {

    /**
     * The int passed with each call is the adapter position of the voice row.
     */
    void playVoice(ChatMessage message, int position);

    void stopVoice(int position);

    int getPlayingPosition();
}
