// Stand-in for ChatKit (com.stfalcon.chatkit), which no registry serves: the message list adapter
// over RecyclerView. Messages are kept in display order; a message whose author id equals the
// sender id is outgoing. A long press starts selection mode (when a selection listener is set),
// in which taps toggle rows.
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.stfalcon.chatkit.commons.a_2;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MessagesListAdapter<M extends IMessage> extends RecyclerView.Adapter<MessageHolders.BaseMessageViewHolder> {

    private static final int SELECTED_COLOR = 0x3321A0FF;

    private final String senderId;
    private final MessageHolders holders;
    private final a_2 imageLoader;
    private final List<M> items = new ArrayList<>();
    private final Set<M> selected = Collections.newSetFromMap(new IdentityHashMap<M, Boolean>());
    private final SparseArray<d<M>> viewClickListeners = new SparseArray<>();
    private b_2<M> clickListener;
    private f selectionListener;
    LinearLayoutManager layoutManager;

    /** Message click: the message and its position. */
    public interface b_2<M extends IMessage> {
        void a(M message, int position);
    }

    /** Long click on a message; the chat screen implements it, selection mode takes the long press. */
    public interface c<M extends IMessage> {
        void a(M message);
    }

    /** Click on a view (by id) inside a message row. */
    public interface d<M extends IMessage> {
        void a(View view, M message, int position);
    }

    /** Selection listener: the number of selected messages. */
    public interface f {
        void a(int count);
    }

    public MessagesListAdapter(String senderId, MessageHolders holders, a_2 imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemViewType(int position) {
        M message = items.get(position);
        boolean outcoming = message.getUser() != null && senderId.equals(message.getUser().getId());
        return holders.getViewType(message, outcoming);
    }

    @Override
    public MessageHolders.BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.create(parent, viewType, imageLoader);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final MessageHolders.BaseMessageViewHolder holder, int position) {
        final M message = items.get(position);
        boolean isSelected = selected.contains(message);
        holder.itemView.setSelected(isSelected);
        holder.itemView.setBackgroundColor(isSelected ? SELECTED_COLOR : 0);
        holder.a(message);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null && !selected.isEmpty()) {
                    toggle(message);
                } else if (clickListener != null) {
                    clickListener.a(message, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (selectionListener == null) return false;
                toggle(message);
                return true;
            }
        });
        for (int i = 0; i < viewClickListeners.size(); i++) {
            final d<M> listener = viewClickListeners.valueAt(i);
            View view = holder.itemView.findViewById(viewClickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.a(v, message, holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void toggle(M message) {
        if (!selected.remove(message)) selected.add(message);
        notifyItemChanged(items.indexOf(message));
        selectionListener.a(selected.size());
    }

    public void setOnMessageClickListener(b_2<M> listener) {
        clickListener = listener;
    }

    /** Turns selection mode on. */
    public void a(f listener) {
        selectionListener = listener;
    }

    /** Listens to clicks on the view with this id in every row. */
    public void a(int viewId, d<M> listener) {
        viewClickListeners.put(viewId, listener);
    }

    /** Adds messages at the end; reverse adds them in reverse order. */
    public void a(List<M> messages, boolean reverse) {
        List<M> added = new ArrayList<>(messages);
        if (reverse) Collections.reverse(added);
        int start = items.size();
        items.addAll(added);
        notifyItemRangeInserted(start, added.size());
    }

    /** Removes the messages with these ids. */
    public void a(List<M> messages) {
        for (M message : messages) {
            int position = b(message);
            if (position >= 0) {
                selected.remove(items.remove(position));
                notifyItemRemoved(position);
            }
        }
    }

    /** The selected messages, in list order. */
    public ArrayList<M> a() {
        ArrayList<M> result = new ArrayList<>();
        for (M message : items) {
            if (selected.contains(message)) result.add(message);
        }
        return result;
    }

    /** Clears the selection and tells the selection listener. */
    public void c() {
        selected.clear();
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.a(0);
    }

    /** Position of the message with this id, or -1. */
    public int b(M message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() != null && items.get(i).getId().equals(message.getId())) return i;
        }
        return -1;
    }

    /** Position that keeps the list in time order. */
    public int findInsertPosition(M message) {
        if (message.getCreatedAt() == null) return items.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCreatedAt() != null && items.get(i).getCreatedAt().after(message.getCreatedAt())) {
                return i;
            }
        }
        return items.size();
    }

    public void insertMessage(M message, int position, boolean scroll) {
        position = Math.max(0, Math.min(position, items.size()));
        items.add(position, message);
        notifyItemInserted(position);
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    /** Replaces the message with the same id and redraws it. */
    public void updateMessage(M message) {
        int position = b(message);
        if (position >= 0) {
            items.set(position, message);
            notifyItemChanged(position);
        }
    }

    public List<M> getMessages() {
        return new ArrayList<>(items);
    }
}
