/*
 * Image bubble holder for incoming chat messages; its bind method only hands the message to the
 * library's incoming image holder and adds nothing.
 */
package com.lorrania.foreign.ui.email.adapter.holder;

import android.view.View;

import com.lorrania.foreign.model.ChatMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomIncomingImageMessageViewHolder
        extends MessageHolders.IncomingImageMessageViewHolder<ChatMessage> {

    public CustomIncomingImageMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(ChatMessage message) {
        super.a(message);
    }
}
