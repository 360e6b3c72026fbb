/*
 * Image bubble holder for outgoing messages: after the library binds the row, the status and a
 * space are put before b's current text, so status S and text T give "S T".
 */
package com.lorrania.foreign.ui.email.adapter.holder;

import android.view.View;

import com.lorrania.foreign.model.ChatMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomOutcomingImageMessageViewHolder
        extends MessageHolders.OutcomingImageMessageViewHolder<ChatMessage> {


    public CustomOutcomingImageMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(ChatMessage message) {
        super.a(message);

        b.setText(message.getStatus() + " " + b.getText());
    }
}
