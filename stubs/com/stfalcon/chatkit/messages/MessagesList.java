// Stand-in for ChatKit (com.stfalcon.chatkit), which no registry serves: the message list view, a
// RecyclerView with a vertical LinearLayoutManager.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the adapter; reverseLayout puts the first message at the bottom. */
    public <M extends IMessage> void a(MessagesListAdapter<M> adapter, boolean reverseLayout) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, reverseLayout);
        setItemAnimator(new DefaultItemAnimator());
        setLayoutManager(layoutManager);
        adapter.layoutManager = layoutManager;
        setAdapter(adapter);
    }
}
