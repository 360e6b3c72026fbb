/*
 * Binds a voice message row on top of the incoming text holder. After the library's binding, it
 * writes the voice duration formatted by FormatUtils, and the creation time passed through a_2.a
 * with the TIME option. getVoice() is read without a check, so the bound message must carry a
 * voice part.
 */
package com.lorrania.foreign.ui.email.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.model.ChatMessage;
import com.lorrania.foreign.widget.chatkit.FormatUtils;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.a_2;

/**
 * Holder for incoming messages with voice
 */
public class IncomingVoiceMessageViewHolder
        extends MessageHolders.IncomingTextMessageViewHolder<ChatMessage> {
    private TextView durationView;
    private TextView timeView;


    public IncomingVoiceMessageViewHolder(View itemView) {
        super(itemView);
        durationView = (TextView) itemView.findViewById(R.id.duration);
        timeView=(TextView)itemView.findViewById(R.id.time);
    }

    @Override
    public void a(ChatMessage message) {
        super.a(message);

        durationView.setText(FormatUtils.getDurationString(message.getVoice().getDuration()));
        timeView.setText(a_2.a(message.getCreatedAt(), a_2.b_2.TIME));

    }
}
