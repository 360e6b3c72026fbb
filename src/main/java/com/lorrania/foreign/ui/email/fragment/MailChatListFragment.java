/*
 * Shows one mail conversation as a chat thread in which the user can send voice clips, photos and
 * files, reply to or forward a checked message, and remove checked messages. initData reads the
 * session key and to-mail flag from the arguments, builds the list adapter, asks MailChatPresenter
 * to load messages and registers two listeners with d.a(); onDestroyView unregisters them. Results
 * come back through showMessages, and EmailMsg inserts reach the presenter through
 * emailMsgListener. The checked count switches an edit mode that swaps the bottom bubble bar for
 * the reply/forward/delete bar. Event-bus events at position 18 carry picked attachment paths, and
 * events at position 20 carry send status.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.MailChatPresenter;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.model.ChatEmailMsg;
import com.lorrania.foreign.model.ChatMessage;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.model.UserChat;
import com.lorrania.foreign.model.WriteEmailParam;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.MailDetailActivity;
import com.lorrania.foreign.ui.email.activity.WriteEmailActivity;
import com.lorrania.foreign.ui.email.adapter.holder.CustomIncomingImageMessageViewHolder;
import com.lorrania.foreign.ui.email.adapter.holder.CustomIncomingTextMessageViewHolder;
import com.lorrania.foreign.ui.email.adapter.holder.CustomOutcomingImageMessageViewHolder;
import com.lorrania.foreign.ui.email.adapter.holder.CustomOutcomingTextMessageViewHolder;
import com.lorrania.foreign.ui.email.adapter.holder.IncomingVoiceMessageViewHolder;
import com.lorrania.foreign.ui.email.adapter.holder.OutcomingVoiceMessageViewHolder;
import com.lorrania.foreign.ui.email.callback.ChatMessageCallback;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.wrapper.MailAccountParams;
import com.lorrania.foreign.wrapper.TitledStringList;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.chatkit.MQTimeUtils;
import com.lorrania.foreign.widget.chatkit.MQUtils;
import com.lorrania.foreign.widget.chatkit.audio.MQAudioPlayerManager;
import com.lorrania.foreign.widget.chatkit.inputlayout.MQCustomKeyboardLayout;
import com.lorrania.foreign.widget.filemanager.FileManagerActivity;
import com.lorrania.foreign.widget.photopicker.PhotoPickerActivity;
import com.raizlabs.android.dbflow.f.b_2;
import com.raizlabs.android.dbflow.runtime.d;
import com.stfalcon.chatkit.commons.a_2;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;
import com.yanzhenjie.permission.g;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The fragment is passed as the last argument of the content-type-1 holder registration in
 * initMessageList. a(ChatMessage, byte) and a(int) further down carry its checker and
 * selection-count logic.
 */
public class MailChatListFragment extends BaseFragment implements MessageHolders.a_2<ChatMessage>,
        MessagesListAdapter.c<ChatMessage>, MessagesListAdapter.f {
    /**
     * Returns null until initMessageList has run during initData.
     */
    public MessagesListAdapter<ChatMessage> getMessagesAdapter() {
        return messagesAdapter;
    }
    /**
     * The casts of getP() throughout this class expect a MailChatPresenter, which is what this
     * supplies.
     */
    @Override
    public Object newP() {
        return createPresenter();
    }
    /**
     * Number of messages currently checked, where 0 means normal mode. a(int) sets it, and the
     * header Cancel and delete handlers reset it to 0. onBackPressedSupport reads it to decide
     * whether back ends the selection or goes through the keyboard and base handling.
     */
    private int selectedCount;
    /**
     * Its right container is the Cancel action, and it is visible only while setEditMode(true) is
     * in effect.
     */
    @BindView(R.id.header_bar)
    TitleHeaderBar mHeaderBar;
    /**
     * Normal bottom bar. setEditMode shows either this or chatBottomEditBar, never both.
     */
    @BindView(R.id.view_chat_bottom_bubble_bar)
    View bubbleBottomBar;
    @BindView(R.id.chat_bottom_edit_bar)
    LinearLayout chatBottomEditBar;
    @BindView(R.id.chat_bottom_toolbar)
    LinearLayout chatBottomToolbar;
    @BindView(R.id.mic_select_btn)
    RelativeLayout mVoiceBtn;
    /**
     * This image and the indicator below show whether the custom keyboard is open.
     * showVoiceIndicator and hideVoiceIndicator keep them in step with mCustomKeyboardLayout's
     * visibility.
     */
    @BindView(R.id.conversation_voice_img)
    ImageView mVoiceSelectImg;
    @BindView(R.id.conversation_voice_indicator)
    View mVoiceSelectIndicator;
    @BindView(R.id.photo_select_btn)
    RelativeLayout mPhotoSelectBtn;
    @BindView(R.id.file_select_btn)
    RelativeLayout mFileSelectBtn;

    /**
     * The arguments should carry EXTRA_SESSION_KEY and may carry EXTRA_TO_MAIL. readArguments
     * reads both in initData.
     */
    public static MailChatListFragment newInstance(Bundle extras) {

        MailChatListFragment fragment = new MailChatListFragment();
        fragment.setArguments(extras);
        return fragment;

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_email_chat_messages;
    }

    /**
     * Kept from bindUI so onDestroyView can release the ButterKnife bindings. After that, none of
     * the bound view fields may be touched.
     */
    Unbinder unbinder;
    /**
     * These three buttons act on the first checked message. setReplyEnabled toggles them together.
     */
    @BindView(R.id.btn_replay)
    Button btnReplay;
    @BindView(R.id.btn_replay_all)
    Button btnReplayAll;
    @BindView(R.id.btn_forward)
    Button btnForward;

    @BindView(R.id.messagesList)
    MessagesList messagesList;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * Opens a new compose screen addressed to the session rather than sending text inline.
     */
    @BindView(R.id.send_text_btn)
    TextView sendTextBtn;

    /**
     * Its visibility is the only open or closed state kept for the custom keyboard. hideKeyboard,
     * onBackPressedSupport and the voice permission grant all branch on View.VISIBLE.
     */
    @BindView(R.id.customKeyboardLayout)
    MQCustomKeyboardLayout mCustomKeyboardLayout;
    @BindView(R.id.photo_select_iv)
    ImageView photoSelectIv;
    @BindView(R.id.file_select_image)
    ImageView fileSelectImage;
    /**
     * Creation time of the last item in the most recent non-empty batch given to showMessages.
     */
    private Date lastMessageDate;
    /**
     * Conversation key read from the arguments. It is the load key, the sessionKey stamped on
     * outgoing attachment messages, and the compose recipient. It is also the contact opened from
     * the title when EmailUtil.validateEmail returns null for it.
     */
    private String sessionKey;

    /**
     * avatarLoader must be assigned here before initMessageList hands it to the adapter in
     * initData. Otherwise the adapter would be built with a null loader.
     */
    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        // Loads each avatar URL over the network through the shared ILFactory loader, with no
        // placeholder passed.
        avatarLoader = new a_2() {
            @Override
            public void a(ImageView imageView, String avatarUrl) {
                ILFactory.getLoader().loadNet(imageView, avatarUrl, null);
            }
        };
        mHeaderBar.setLeftImageResource(R.drawable.btn_back);
        mHeaderBar.setRightText(getString(R.string.cancel));
        // Cancel stays hidden until a selection puts the screen into edit mode.
        mHeaderBar.getRightViewContainer().setVisibility(View.GONE);
        mHeaderBar.getRightViewContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the adapter's c(), zeroes the count and passes 0 to a(int). This leaves
                // edit mode the same way a full deselect does.
                messagesAdapter.c();
                selectedCount = 0;
                a(selectedCount);
            }
        });
        initKeyboard();
        MQTimeUtils.init(getContext());
        initNothing();
    }

    /**
     * Order matters. readArguments must fill sessionKey and toMail before loadMessages uses them.
     * initMessageList must create messagesAdapter before any result reaches showMessages.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        readArguments();
        initMessageList();
        ((MailChatPresenter) getP()).loadMessages(sessionKey, toMail);
        // Reads the presenter's contacts only after loadMessages has been called.
        mHeaderBar.setTitle(((MailChatPresenter) getP()).getContacts().email);
        mHeaderBar.getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap opens PersonActivity with the session key only when validateEmail
                // returns null. Any non-null result leaves the tap doing nothing.
                if (EmailUtil.validateEmail(sessionKey) == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_EMAIL_KEY", sessionKey);

                    readGo(PersonActivity.class, bundle);
                }
            }
        });
        // The same listener objects are passed to d.a().b(...) in onDestroyView. If these fields
        // were reassigned in between, the registered instances would never be passed back.
        d.a().
                a(EmailMsg.class, emailMsgListener);
        d.a().
                a(Contacts.class, contactsListener);
    }

    /**
     * Stays 0 unless the arguments set EXTRA_TO_MAIL, and is passed unchanged to loadMessages.
     */
    private int toMail = 0;

    /**
     * With no arguments, sessionKey stays null and toMail stays 0.
     */
    private void readArguments() {
        Bundle extras = getArguments();
        if (extras != null) {
            sessionKey = extras.getString("EXTRA_SESSION_KEY");
            toMail = extras.getInt("EXTRA_TO_MAIL", 0);
        }

    }


    /**
     * The adapter is constructed with this id, and every outgoing UserChat built here uses it.
     * Locally built messages therefore carry the adapter's owner id.
     */
    protected final String ownerId = "0";
    protected a_2 avatarLoader;
    protected MessagesListAdapter<ChatMessage> messagesAdapter;

    /**
     * Uses the low 64 bits of a random UUID as a signed decimal string, so ids can be negative.
     * For example, all low bits set gives "-1". Uniqueness is only probabilistic.
     */
    public String generateMsgId() {
        return Long.toString(UUID.randomUUID().getLeastSignificantBits());
    }

    /**
     * Wires the custom keyboard's recorder results. A finished recording becomes an attachment
     * message, too-short and no-permission results only show a toast, and the scroll request does
     * nothing.
     */
    private void initKeyboard() {
        mCustomKeyboardLayout.init(getActivity(), null, new MQCustomKeyboardLayout.Callback() {
            @Override
            public void onAudioRecorderFinish(int recordTime, String filePath) {
                Log.d("voiceRecord", "发送语音消息time:" + recordTime + " filePath:" + filePath);
                // Builds the outgoing message the same way as the position-18 case in
                // receiveEvent. It uses owner id "0" and the current user's email, is already
                // marked read, is flagged as having an attachment, and is stamped with sessionKey
                // and the current time.
                UserChat mUser = new UserChat(ownerId, ((MailChatPresenter) getP()).getUser().email, "");
                ChatEmailMsg message = new ChatEmailMsg(0, generateMsgId(), mUser);
                message.setCreatedAt(new Date());
                MailMsgRefence mailMsgRefence = new MailMsgRefence();
                mailMsgRefence.userid = ((MailChatPresenter) getP()).getUser().userid;
                mailMsgRefence.isRead = MsgReadType.TYPE_READ;
                mailMsgRefence.senderEmail = ((MailChatPresenter) getP()).getUser().email;
                mailMsgRefence.sessionKey = sessionKey;
                mailMsgRefence.time = System.currentTimeMillis();
                mailMsgRefence.isWithAttach = HasAttachType.TYPE_HAS_ATTACH;
                message.msgRefence = mailMsgRefence;
                // init() runs only after msgRefence has been filled in. Both places that build
                // outgoing messages keep that order.
                message.init();
                // The recorded file travels as a one-element attachment list through the same
                // presenter call used for picked files.
                List<String> attachList = new ArrayList<>();
                attachList.add(filePath);
                ((MailChatPresenter) getP()).sendAttachments(message, attachList);
            }

            @Override
            public void onAudioRecorderTooShort() {
                MQUtils.show(getContext(), R.string.mq_record_record_time_is_short);
            }

            @Override
            public void onAudioRecorderNoPermission() {
                MQUtils.show(getContext(), R.string.mq_sdcard_no_permission);
            }

            @Override
            public void scrollContentToBottom() {
            }
        });
    }

    /**
     * Tracks at most one playing clip, by adapter position, in playingVoicePosition, where -1
     * means none. Each change is followed by notifyItemChanged so the row at that position redraws
     * with the new state.
     */
    ChatMessageCallback voicePlaybackCallback = new ChatMessageCallback() {
        @Override
        public int getPlayingPosition() {
            return playingVoicePosition;
        }

        @Override
        public void stopVoice(int position) {
            // Stops playback, clears the playing marker and redraws the given row.
            MQAudioPlayerManager.stop();
            playingVoicePosition = -1;
            messagesAdapter.notifyItemChanged(position);
        }

        @Override
        public void playVoice(ChatMessage message, final int position) {
            Log.d("play voice", "开始播放音频");
            // Plays the voice's local file. Both onError and onCompletion reset the marker to -1
            // and redraw the same position captured here.
            MQAudioPlayerManager.playSound(message.getVoice().getLocalPath(), new MQAudioPlayerManager.Callback() {
                @Override
                public void onError() {
                    playingVoicePosition = -1;
                    messagesAdapter.notifyItemChanged(position);
                }

                @Override
                public void onCompletion() {
                    playingVoicePosition = -1;
                    messagesAdapter.notifyItemChanged(position);
                }
            });
            // Marks this row as playing once playback has been started, then redraws it to reflect
            // that.
            playingVoicePosition = position;
            messagesAdapter.notifyItemChanged(position);
        }
    };

    /**
     * Shared with voicePlaybackCallback through getPlayingPosition. -1 means no clip is playing.
     */
    private int playingVoicePosition = -1;

    /**
     * Depends on avatarLoader from bindUI and on voicePlaybackCallback already being initialised
     * as a field.
     */
    private void initMessageList() {
        // setCallback is called on the holder class itself, so the callback is not tied to one
        // holder instance.
        OutcomingVoiceMessageViewHolder.setCallback(voicePlaybackCallback);
        // content type 1 is a voice message
        MessageHolders holdersConfig = new MessageHolders()
                .a((byte) 1, IncomingVoiceMessageViewHolder.class, R.layout.item_custom_incoming_voice_message,
                        OutcomingVoiceMessageViewHolder.class, R.layout.item_custom_outcoming_voice_message, MailChatListFragment.this)
                .a(CustomIncomingTextMessageViewHolder.class, R.layout.item_custom_incoming_text_message)
                .b(CustomOutcomingTextMessageViewHolder.class, R.layout.item_custom_outcoming_text_message)
                .c(CustomIncomingImageMessageViewHolder.class, R.layout.item_custom_incoming_image_message)
                .d(CustomOutcomingImageMessageViewHolder.class, R.layout.item_custom_outcoming_image_message);
        // The owner id given here is the same "0" used as the sender id of locally built messages.
        messagesAdapter = new MessagesListAdapter<>(ownerId, holdersConfig, avatarLoader);
        messagesAdapter.a(MailChatListFragment.this);
        // Tapping an avatar opens PersonActivity with the sender's user key as EXTRA_EMAIL_KEY.
        messagesAdapter.a(R.id.messageUserAvatar, new MessagesListAdapter.d<ChatMessage>() {

            @Override
            public void a(View view, ChatMessage message, int pos) {
                String senderEmail = message.getUser().getKey();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EMAIL_KEY", senderEmail);
                readGo(PersonActivity.class, bundle);
            }
        });
        // Tapping the failure icon hands the message to resendMessage. The cast expects every list
        // item to be a ChatEmailMsg.
        messagesAdapter.a(R.id.failImg, new MessagesListAdapter.d<ChatMessage>() {

            @Override
            public void a(View view, ChatMessage chatEmailMsg, int pos) {
                timber.log.Timber.d("resend fail msg");
                ((MailChatPresenter) getP()).resendMessage((ChatEmailMsg) chatEmailMsg);
            }
        });
        // Voice items, and items without a msgRefence, go to the static
        // OutcomingVoiceMessageViewHolder.onMessageClick. Every other item is marked read, redrawn
        // and opened in MailDetailActivity with its msgRefence.
        messagesAdapter.setOnMessageClickListener(new MessagesListAdapter.b_2<ChatMessage>() {
            @Override
            public void a(ChatMessage chatEmailMsg, int pos) {
                ChatEmailMsg msg = (ChatEmailMsg) chatEmailMsg;
                if (chatEmailMsg.getVoice() != null || msg.msgRefence == null) {
                    OutcomingVoiceMessageViewHolder.onMessageClick(chatEmailMsg, pos);
                    return;
                }
                // Marks the row read and redraws it before opening the detail screen.
                chatEmailMsg.setReadType(MsgReadType.TYPE_READ);
                messagesAdapter.notifyItemChanged(pos);
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_MAIL_MSG_REFENCE_KEY", msg.msgRefence);
                readGo(MailDetailActivity.class, bundle);

            }
        });

        messagesList.a(messagesAdapter, false);

        messagesList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // the list got shorter (e.g. the soft keyboard opened): keep the last message visible
                if (oldBottom > bottom) {
                    messagesList.scrollToPosition(messagesAdapter.getItemCount() - 1);
                }
            }
        });

        // Any drag on the list closes the custom keyboard through hideKeyboard.
        messagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                timber.log.Timber.d("onScrollStateChanged:%s", newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });
    }

    /**
     * Content checker for custom types. Type 1 is the voice type registered in initMessageList,
     * and it matches only when the message has a voice whose local path is non-null and non-empty.
     * Every other type returns false. For example, a voice with local path "" gives false, so that
     * message is not treated as type 1.
     */
    public boolean a(ChatMessage message, byte type) {

        switch (type) {
            case 1:

                return (message.getVoice() != null) && (message.getVoice().getLocalPath() != null) && !message.getVoice().getLocalPath().isEmpty();
            default:
                return false;
        }
    }

    private void initNothing() {
    }

    /**
     * An empty batch changes nothing and does not scroll. Otherwise the method records the last
     * item's date, passes the batch to the adapter's a(messages, false), and scrolls. With a
     * lastAddMsg it scrolls to the index the adapter's b returns for it; without one, it scrolls
     * to the last row.
     */
    public void showMessages(@NonNull ArrayList<ChatMessage> messages, int offset,
                             ChatEmailMsg lastAddMsg) {
        if (!messages.isEmpty()) {
            lastMessageDate = messages.get(messages.size() - 1).getCreatedAt();
            messagesAdapter.a(messages, false);
            timber.log.Timber.d("to position:%s %s", offset, messagesAdapter.getItemCount());
            if (lastAddMsg != null) {
                int porsition = messagesAdapter.b(lastAddMsg);
                messagesList.scrollToPosition(porsition);
            } else {
                messagesList.scrollToPosition(messagesAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * newP calls this, so it must keep returning a MailChatPresenter for the casts of getP() to
     * hold.
     */
    public MailChatPresenter createPresenter() {
        return new MailChatPresenter();
    }

    /**
     * This string also works as a page tag. It goes out as EXTRA_PAGE_TAG to the photo and file
     * pickers, and receiveEvent accepts a position-18 list only when the list's title equals it.
     */
    @Override
    public String getFragmentName() {
        return "MailChatListFragment";
    }

    /**
     * Only INSERT actions are forwarded, to the presenter's onNewMessage. Other actions and the
     * table-level overload do nothing.
     */
    private d.b_2<EmailMsg> emailMsgListener = new d.b_2<EmailMsg>() {
        @Override
        public void a(@NonNull EmailMsg model, @NonNull b_2.a_2 action) {
            timber.log.Timber.d("chat mailmsg :%s %s", action, model.msgid);
            switch (action) {
                case INSERT:
                    ((MailChatPresenter) getP()).onNewMessage(model);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void a(@Nullable Class<?> tableChanged, @NonNull b_2.a_2 action) {

        }
    };

    private d.b_2<Contacts> contactsListener = new d.b_2<Contacts>() {
        @Override
        public void a(@NonNull Contacts model, @NonNull b_2.a_2 action) {
            switch (action) {
                case INSERT:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void a(@Nullable Class<?> tableChanged, @NonNull b_2.a_2 action) {

        }
    };

    /**
     * Unregisters the listener objects that initData registered, then releases the view bindings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        d.a().
                b(EmailMsg.class, emailMsgListener);
        d.a().
                b(Contacts.class, contactsListener);
        unbinder.unbind();
    }

    /**
     * A count above 0 logs an event, closes the custom keyboard and enters edit mode. Reply,
     * reply-all and forward are enabled only when exactly one message is checked, because those
     * handlers read only the first checked message. For example, 2 checked shows the edit bar with
     * those buttons at 0.5 alpha, while 0 restores the bubble bar.
     */
    @Override
    public void a(int totalSelectedCount) {
        selectedCount = totalSelectedCount;
        if (totalSelectedCount > 0) {

            MessageHelper.onEvent(getActivity(), " chat_msg_long_press");
            hideKeyboard();
            setEditMode(true);
            if (totalSelectedCount == 1) {
                setReplyEnabled(true);
            } else
                setReplyEnabled(false);
        } else {
            setEditMode(false);
        }
    }

    public void a(ChatMessage message) {

    }

    /**
     * With a selection, back calls the adapter's c() and consumes the event. With nothing
     * selected, back first closes an open custom keyboard and resets its toggle and indicator.
     * Only when the keyboard is already closed does back fall through to the base behaviour.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (selectedCount == 0) {
            if (mCustomKeyboardLayout.getVisibility() == View.VISIBLE) {
                mCustomKeyboardLayout.toggleVoiceOriginKeyboard();
                mCustomKeyboardLayout.setVisibility(View.GONE);
                hideVoiceIndicator();
                return true;
            }
            return super.onBackPressedSupport();
        } else {
            messagesAdapter.c();
            return true;
        }
    }

    /**
     * Returning true is what makes receiveEvent get PositionedItem events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Position 18 carries a TitledStringList of picked paths. It is accepted only when the list's
     * title equals getFragmentName() and it has items, and then all the paths go out as one
     * attachment message. Other positions, and lists for other pages, are ignored.
     */
    @Override
    protected void receiveEvent(PositionedItem event) {
        super.receiveEvent(event);
        switch (event.getPosition()) {
            case 18:
                TitledStringList list = (TitledStringList) event.getItem();

                if (getFragmentName().contentEquals(list.title)) {
                    if (!CollectionUtils.isEmpty(list.items)) {
                        // Same construction as the recorder path in initKeyboard, except that the
                        // whole picked list is sent at once.
                        UserChat mUser = new UserChat(ownerId, ((MailChatPresenter) getP()).getUser().email, "");
                        ChatEmailMsg message = new ChatEmailMsg(0, generateMsgId(), mUser);
                        message.setCreatedAt(new Date());
                        MailMsgRefence mailMsgRefence = new MailMsgRefence();
                        mailMsgRefence.userid = ((MailChatPresenter) getP()).getUser().userid;
                        mailMsgRefence.isRead = MsgReadType.TYPE_READ;
                        mailMsgRefence.senderEmail = ((MailChatPresenter) getP()).getUser().email;
                        mailMsgRefence.sessionKey = sessionKey;
                        mailMsgRefence.time = System.currentTimeMillis();
                        mailMsgRefence.isWithAttach = HasAttachType.TYPE_HAS_ATTACH;
                        message.msgRefence = mailMsgRefence;
                        message.init();
                        ((MailChatPresenter) getP()).sendAttachments(message, list.items);

                    }
                }
                break;

            case 20:
                // Send-status parameters are passed straight to the presenter.
                MailAccountParams params = (MailAccountParams) event.getItem();
                ((MailChatPresenter) getP()).onSendStatusChanged(params);
                break;
            default:
                break;
        }


    }

    /**
     * Asks for RECORD_AUDIO and READ_EXTERNAL_STORAGE under request code 1001. A denial does
     * nothing. The rationale callback passes the rationale and context to
     * com.yanzhenjie.permission.a_2.a and calls a() on the result.
     */
    private void requestVoicePermission() {
        com.yanzhenjie.permission.a_2.a(MailChatListFragment.this)
                .b(1001)
                .b(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
                .b(new com.yanzhenjie.permission.d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantPermissions) {
                        // Each grant toggles the custom keyboard. If it is shown, the keyboard and
                        // indicator are hidden; otherwise both are shown.
                        // toggleVoiceOriginKeyboard then runs in either case.
                        if (mCustomKeyboardLayout.getVisibility() == View.VISIBLE) {
                            mCustomKeyboardLayout.setVisibility(View.GONE);
                            hideVoiceIndicator();
                        } else {
                            showVoiceIndicator();
                            mCustomKeyboardLayout.setVisibility(View.VISIBLE);
                        }
                        // 切换到原始键盘和输入语音按钮
                        mCustomKeyboardLayout.toggleVoiceOriginKeyboard();

                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .a(new com.yanzhenjie.permission.i() {
                    @Override
                    public void a(int requestCode, g rationale) {
                        com.yanzhenjie.permission.a_2.a(MailChatListFragment.this.getContext(), rationale).a();
                    }
                })
                .b();
    }

    /**
     * Both indicator methods set the same icon_voice_on image. Only the indicator view and the
     * blue tint tell the open state from the closed one.
     */
    private void showVoiceIndicator() {
        mVoiceSelectIndicator.setVisibility(View.VISIBLE);
        mVoiceSelectImg.setImageResource(R.drawable.icon_voice_on);
        mVoiceSelectImg.setColorFilter(getResources().getColor(R.color.cornflower_blue));
    }

    private void hideVoiceIndicator() {
        mVoiceSelectIndicator.setVisibility(View.GONE);
        mVoiceSelectImg.setImageResource(R.drawable.icon_voice_on);
        mVoiceSelectImg.clearColorFilter();
    }

    /**
     * Asks for camera and storage permissions under request code 1002. A grant opens
     * PhotoPickerActivity with is_show_camera set and this page's tag, and a denial does nothing.
     */
    private void requestCameraPermission() {
        com.yanzhenjie.permission.a_2.a(MailChatListFragment.this)
                .b(1002)
                .b(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .b(new com.yanzhenjie.permission.d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantPermissions) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("is_show_camera", true);
                        extras.putString("EXTRA_PAGE_TAG", getFragmentName());
                        readGo(PhotoPickerActivity.class, extras);
                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .a(new com.yanzhenjie.permission.i() {
                    @Override
                    public void a(int requestCode, g rationale) {
                        com.yanzhenjie.permission.a_2.a(MailChatListFragment.this.getContext(), rationale).a();

                    }
                })
                .b();
    }

    /**
     * Asks for storage permissions under request code 1003. A grant opens FileManagerActivity with
     * extra_sel_max_num_type 1 and this page's tag, and a denial does nothing.
     */
    private void requestFilePermission() {
        com.yanzhenjie.permission.a_2.a(MailChatListFragment.this)
                .b(1003)
                .b(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .b(new com.yanzhenjie.permission.d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantPermissions) {
                        Bundle extras = new Bundle();
                        extras.putInt("extra_sel_max_num_type", 1);
                        extras.putString("EXTRA_PAGE_TAG", getFragmentName());
                        readGo(FileManagerActivity.class, extras);
                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .a(new com.yanzhenjie.permission.i() {
                    @Override
                    public void a(int requestCode, g rationale) {
                        com.yanzhenjie.permission.a_2.a(MailChatListFragment.this.getContext(), rationale).a();

                    }
                })
                .b();
    }

    /**
     * btn_delete has no bound field and is reached only through this handler.
     */
    @OnClick({R.id.btn_replay, R.id.btn_replay_all, R.id.btn_forward,
            R.id.send_text_btn, R.id.photo_select_btn, R.id.mic_select_btn, R.id.file_select_btn, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_replay:
                replyEmail();
                break;
            case R.id.btn_replay_all:
                replyAllEmail();
                break;
            // Leaves edit mode and takes the checked list from the adapter's a(). It passes that
            // list to the adapter's a(list) and to the presenter's refreshMessages, then calls c()
            // and a(0) so the count and the bars reset.
            case R.id.btn_delete:
                setEditMode(false);
                ArrayList<ChatMessage> checkedMessags = messagesAdapter.a();

                messagesAdapter.a(checkedMessags);
                ((MailChatPresenter) getP()).refreshMessages(checkedMessags);
                messagesAdapter.c();
                selectedCount = 0;
                a(selectedCount);
                break;
            case R.id.btn_forward:

                forwardEmail();
                break;
            // Opens WriteEmailActivity for a new message whose reference carries only sessionKey
            // as senderEmail. It sets withReciverSate 1 and withThmeState 2 and leaves action
            // unset.
            case R.id.send_text_btn:

                MessageHelper.onEvent(getActivity(), " chat_sel_rly_email");
                hideKeyboard();
                Bundle bundle = new Bundle();
                WriteEmailParam writeEmailParam = new WriteEmailParam();
                writeEmailParam.withReciverSate = 1;
                MailMsgRefence mailMsgRefence = new MailMsgRefence();
                mailMsgRefence.senderEmail = sessionKey;
                writeEmailParam.mailMsgRefence = mailMsgRefence;
                writeEmailParam.withThmeState = 2;
                bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", writeEmailParam);

                readGo(WriteEmailActivity.class, bundle);
                break;
            case R.id.photo_select_btn:
                hideKeyboard();
                requestCameraPermission();
                MessageHelper.onEvent(getActivity(), " chat_sel_pic");
                break;
            // Unlike the photo and file buttons, this one does not call hideKeyboard first,
            // because the grant handler toggles the keyboard itself. Hiding it first would make
            // the grant always reopen it.
            case R.id.mic_select_btn:
                requestVoicePermission();
                MessageHelper.onEvent(getActivity(), " chat_sel_voice");
                break;
            case R.id.file_select_btn:
                hideKeyboard();
                requestFilePermission();
                MessageHelper.onEvent(getActivity(), " chat_sel_attach");
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no message is checked. Otherwise it uses only the first checked message's
     * msgRefence with withReciverSate 1, withThmeState 2 and action 1.
     */
    private void replyEmail() {
        ArrayList<ChatMessage> checkedMessags = messagesAdapter.a();
        if (!CollectionUtils.isEmpty(checkedMessags)) {
            Bundle bundle = new Bundle();
            WriteEmailParam writeEmailParam = new WriteEmailParam();
            writeEmailParam.withReciverSate = 1;
            MailMsgRefence mailMsgRefence = new MailMsgRefence();
            mailMsgRefence.senderEmail = sessionKey;
            writeEmailParam.mailMsgRefence = ((ChatEmailMsg) checkedMessags.get(0)).msgRefence;
            writeEmailParam.withThmeState = 2;
            writeEmailParam.action = 1;
            bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", writeEmailParam);

            readGo(WriteEmailActivity.class, bundle);
        }


    }

    /**
     * Same as replyEmail, except withReciverSate 2, withThmeState 3 and action 2.
     */
    private void replyAllEmail() {
        ArrayList<ChatMessage> checkedMessags = messagesAdapter.a();
        if (!CollectionUtils.isEmpty(checkedMessags)) {

            Bundle bundle = new Bundle();
            WriteEmailParam writeEmailParam = new WriteEmailParam();
            writeEmailParam.withReciverSate = 2;
            writeEmailParam.mailMsgRefence = ((ChatEmailMsg) checkedMessags.get(0)).msgRefence;
            writeEmailParam.withThmeState = 3;
            writeEmailParam.action = 2;
            bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", writeEmailParam);

            readGo(WriteEmailActivity.class, bundle);
        }

    }

    /**
     * Sets no withReciverSate. It uses withThmeState 1, withSource true and action 3 with the
     * first checked message's reference.
     */
    private void forwardEmail() {

        ArrayList<ChatMessage> checkedMessags = messagesAdapter.a();
        if (!CollectionUtils.isEmpty(checkedMessags)) {
            Bundle bundle = new Bundle();
            WriteEmailParam writeEmailParam = new WriteEmailParam();
            writeEmailParam.mailMsgRefence = ((ChatEmailMsg) checkedMessags.get(0)).msgRefence;
            writeEmailParam.withThmeState = 1;
            writeEmailParam.withSource = true;
            writeEmailParam.action = 3;
            bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", writeEmailParam);

            readGo(WriteEmailActivity.class, bundle);
        }

    }

    /**
     * Does nothing unless the custom keyboard is visible. Then it hides the keyboard, resets the
     * indicator and toggles voice/origin, the same steps as the back-press path.
     */
    private void hideKeyboard() {
        if (mCustomKeyboardLayout.getVisibility() == View.VISIBLE) {
            mCustomKeyboardLayout.setVisibility(View.GONE);
            hideVoiceIndicator();
            mCustomKeyboardLayout.toggleVoiceOriginKeyboard();
        }
    }

    /**
     * Edit mode shows Cancel and the edit bar and hides the bubble bar; normal mode reverses all
     * three.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            mHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
            chatBottomEditBar.setVisibility(View.VISIBLE);
            bubbleBottomBar.setVisibility(View.GONE);
        } else {
            mHeaderBar.getRightViewContainer().setVisibility(View.GONE);
            chatBottomEditBar.setVisibility(View.GONE);
            bubbleBottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabled, clickable and alpha are always set together on all three buttons: alpha 1 when
     * enabled and 0.5 when dimmed.
     */
    public void setReplyEnabled(boolean enabled) {
        if (enabled) {
            btnReplay.setEnabled(true);
            btnReplay.setClickable(true);
            btnReplay.setAlpha(1F);

            btnReplayAll.setEnabled(true);
            btnReplayAll.setClickable(true);
            btnReplayAll.setAlpha(1F);

            btnForward.setEnabled(true);
            btnForward.setClickable(true);
            btnForward.setAlpha(1F);
        } else {
            btnReplay.setClickable(false);
            btnReplay.setEnabled(false);
            btnReplay.setAlpha(0.5F);

            btnReplayAll.setEnabled(false);
            btnReplayAll.setClickable(false);
            btnReplayAll.setAlpha(0.5F);

            btnForward.setEnabled(false);
            btnForward.setClickable(false);
            btnForward.setAlpha(0.5F);
        }
    }
}
