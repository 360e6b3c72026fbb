package com.lorrania.foreign.ui.email.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.model.ChatMessage;
import com.lorrania.foreign.ui.email.callback.ChatMessageCallback;
import com.lorrania.foreign.widget.chatkit.FormatUtils;
import com.lorrania.foreign.widget.chatkit.MQTimeUtils;
import com.stfalcon.chatkit.messages.MessageHolders;

/**
 * Holder for outgoing messages with voice. A tap plays the clip through the callback, or stops
 * it when that row is the one playing.
 */
public class OutcomingVoiceMessageViewHolder
        extends MessageHolders.OutcomingTextMessageViewHolder<ChatMessage> {

    private static ChatMessageCallback callback;

    private TextView durationView;
    private TextView timeView;

    public OutcomingVoiceMessageViewHolder(View itemView) {
        super(itemView);
        durationView = (TextView) itemView.findViewById(R.id.duration);
        timeView = (TextView) itemView.findViewById(R.id.time);
    }

    public static void setCallback(ChatMessageCallback messageCallback) {
        callback = messageCallback;
    }

    public static void onMessageClick(ChatMessage message, int position) {
        if (callback == null || message.getVoice() == null) return;
        if (callback.getPlayingPosition() == position) {
            callback.stopVoice(position);
        } else {
            callback.playVoice(message, position);
        }
    }

    @Override
    public void a(ChatMessage message) {
        super.a(message);
        durationView.setText(FormatUtils.getDurationString(message.getVoice().getDuration()));
        durationView.setSelected(callback != null && callback.getPlayingPosition() == getAdapterPosition());
        timeView.setText(MQTimeUtils.formatTime(message.getCreatedAt().getTime()));
    }
}
