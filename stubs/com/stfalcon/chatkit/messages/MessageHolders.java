// Stand-in for ChatKit (com.stfalcon.chatkit), which no registry serves: the holder configuration of
// the message list (text, image and custom content types, incoming and outgoing) and the holders
// the app extends. Row views are found by the ids ChatKit's layouts use (messageText, messageTime,
// messageUserAvatar, bubble, image).
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.a_2.b_2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class MessageHolders {

    private static final int TEXT = 0, IMAGE = 1, CUSTOM = 2;

    private final SparseArray<Class<? extends BaseMessageViewHolder>> holders = new SparseArray<>();
    private final SparseIntArray layouts = new SparseIntArray();
    private final List<Byte> customTypes = new ArrayList<>();
    private final List<a_2> checkers = new ArrayList<>();

    /**
     * Content checker of a custom content type: true when the message has content of that type.
     */
    public interface a_2<M extends IMessage> {
        boolean a(M message, byte type);
    }

    public MessageHolders a(byte type, Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                            Class<? extends BaseMessageViewHolder> outcomingHolder, int outcomingLayout,
                            a_2 contentChecker) {
        customTypes.add(type);
        checkers.add(contentChecker);
        int code = CUSTOM + (type & 0xFF);
        put(code, false, incomingHolder, incomingLayout);
        put(code, true, outcomingHolder, outcomingLayout);
        return this;
    }

    public MessageHolders a(Class<? extends BaseMessageViewHolder> holder, int layout) {
        return put(TEXT, false, holder, layout);
    }

    public MessageHolders b(Class<? extends BaseMessageViewHolder> holder, int layout) {
        return put(TEXT, true, holder, layout);
    }

    public MessageHolders c(Class<? extends BaseMessageViewHolder> holder, int layout) {
        return put(IMAGE, false, holder, layout);
    }

    public MessageHolders d(Class<? extends BaseMessageViewHolder> holder, int layout) {
        return put(IMAGE, true, holder, layout);
    }

    private MessageHolders put(int code, boolean outcoming, Class<? extends BaseMessageViewHolder> holder, int layout) {
        int viewType = code * 2 + (outcoming ? 1 : 0);
        holders.put(viewType, holder);
        layouts.put(viewType, layout);
        return this;
    }

    @SuppressWarnings("unchecked")
    int getViewType(IMessage message, boolean outcoming) {
        int code = TEXT;
        for (int i = 0; i < checkers.size(); i++) {
            if (checkers.get(i).a(message, customTypes.get(i))) {
                code = CUSTOM + (customTypes.get(i) & 0xFF);
                break;
            }
        }
        if (code == TEXT && message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null) {
            code = IMAGE;
        }
        int viewType = code * 2 + (outcoming ? 1 : 0);
        return holders.get(viewType) != null ? viewType : TEXT * 2 + (outcoming ? 1 : 0);
    }

    BaseMessageViewHolder create(ViewGroup parent, int viewType, com.stfalcon.chatkit.commons.a_2 imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        try {
            Constructor<? extends BaseMessageViewHolder> constructor = holders.get(viewType).getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            BaseMessageViewHolder holder = constructor.newInstance(view);
            holder.imageLoader = imageLoader;
            return holder;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create holder " + holders.get(viewType), e);
        }
    }

    public abstract static class BaseMessageViewHolder<M extends IMessage> extends RecyclerView.ViewHolder {

        protected com.stfalcon.chatkit.commons.a_2 imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void a(M message);
    }

    public static class BaseIncomingMessageViewHolder<M extends IMessage> extends BaseMessageViewHolder<M> {

        protected TextView a;
        protected MaterialLetterIcon b;

        public BaseIncomingMessageViewHolder(View itemView) {
            super(itemView);
            a = (TextView) itemView.findViewById(R.id.messageTime);
            b = (MaterialLetterIcon) itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void a(M message) {
            if (a != null) {
                a.setText(com.stfalcon.chatkit.utils.a_2.a(message.getCreatedAt(), b_2.TIME));
            }
            if (b != null) {
                String avatar = message.getUser() == null ? null : message.getUser().getAvatar();
                boolean show = imageLoader != null && !TextUtils.isEmpty(avatar);
                b.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    imageLoader.a(b, avatar);
                }
            }
        }
    }

    public static class BaseOutcomingMessageViewHolder<M extends IMessage> extends BaseMessageViewHolder<M> {

        protected TextView b;

        public BaseOutcomingMessageViewHolder(View itemView) {
            super(itemView);
            b = (TextView) itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void a(M message) {
            if (b != null) {
                b.setText(com.stfalcon.chatkit.utils.a_2.a(message.getCreatedAt(), b_2.TIME));
            }
        }
    }

    public static class IncomingTextMessageViewHolder<M extends IMessage> extends BaseIncomingMessageViewHolder<M> {

        protected ViewGroup e;
        protected TextView f;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            e = (ViewGroup) itemView.findViewById(R.id.bubble);
            f = (TextView) itemView.findViewById(R.id.messageText);
        }

        @Override
        public void a(M message) {
            super.a(message);
            if (f != null) f.setText(message.getText());
        }
    }

    public static class OutcomingTextMessageViewHolder<M extends IMessage> extends BaseOutcomingMessageViewHolder<M> {

        protected ViewGroup e;
        protected TextView f;

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            e = (ViewGroup) itemView.findViewById(R.id.bubble);
            f = (TextView) itemView.findViewById(R.id.messageText);
        }

        @Override
        public void a(M message) {
            super.a(message);
            if (f != null) f.setText(message.getText());
        }
    }

    public static class IncomingImageMessageViewHolder<M extends IMessage> extends BaseIncomingMessageViewHolder<M> {

        protected ImageView c;

        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
            c = (ImageView) itemView.findViewById(R.id.image);
        }

        @Override
        public void a(M message) {
            super.a(message);
            loadImage(imageLoader, c, message);
        }
    }

    public static class OutcomingImageMessageViewHolder<M extends IMessage> extends BaseOutcomingMessageViewHolder<M> {

        protected ImageView c;

        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
            c = (ImageView) itemView.findViewById(R.id.image);
        }

        @Override
        public void a(M message) {
            super.a(message);
            loadImage(imageLoader, c, message);
        }
    }

    static void loadImage(com.stfalcon.chatkit.commons.a_2 loader, ImageView view, IMessage message) {
        if (loader != null && view != null && message instanceof MessageContentType.Image) {
            loader.a(view, ((MessageContentType.Image) message).getImageUrl());
        }
    }
}
