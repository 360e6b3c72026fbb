/*
 * Drives a chat-style view of the emails exchanged with one correspondent, identified by a session
 * key. loadMessages stores that key and, on a background thread, queries the stored messages and
 * turns each into a ChatEmailMsg tagged as sent by the current user or by the contact, then hands
 * the list to the view. Later events arrive through onNewMessage and onSendStatusChanged, which
 * filter for this user and session and route inserts and updates through a handler to the view's
 * adapter. The user and contact are loaded lazily and cached, and getContacts relies on sessionKey
 * already being set by loadMessages.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.db.vo.ChatEmailMsgVo;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.wrapper.MailAccountParams;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.MediaUtil;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.model.ChatEmailMsg;
import com.lorrania.foreign.model.ChatMessage;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.model.UserChat;
import com.lorrania.foreign.ui.email.fragment.MailChatListFragment;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.ui.email.manager.MailComposer;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MailChatPresenter extends XPresent<MailChatListFragment> {

    /**
     * Email address of the correspondent, set by loadMessages and used to build the contact and to
     * filter incoming messages.
     */
    private String sessionKey;
    /**
     * Cached contact for sessionKey; once filled it is not reloaded, even if loadMessages is later
     * called with another key.
     */
    private Contacts contacts;
    /**
     * Cached current user, filled by getUser on first use; some methods read this field directly,
     * so getUser must have run before them.
     */
    private User user;

    /**
     * Applies adapter changes: what 0 inserts msg.obj at position arg1, and what 1 updates msg.obj
     * in place. Exceptions thrown while reaching the view are caught and ignored.
     */
    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        int insertPosition = msg.arg1;
                        // Scrolls only when appending at the end: with 5 items, arg1 5 scrolls the
                        // list, but arg1 3 does not.
                        boolean hasScrollToBottom = (insertPosition == getV().getMessagesAdapter().getItemCount());
                        getV().getMessagesAdapter().insertMessage((ChatMessage) msg.obj, insertPosition, hasScrollToBottom);
                        break;
                    case 1:
                        getV().getMessagesAdapter().updateMessage((ChatMessage) msg.obj);
                        break;
                }
            } catch (Exception e) {

            }

            // Returning true marks every message as handled, including unknown what codes.
            return true;
        }
    });

    /**
     * Loads the current user on the first call; later calls return the cached one.
     */
    public User getUser() {
        if (user == null) loadUser();
        return user;
    }

    public void loadUser() {
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    public Contacts getContacts() {
        // Looks up the contact by the current user's id and the session key. When no stored
        // contact exists, a bare one carrying only the session email is created, so callers always
        // receive a non-null contact.
        if (contacts == null) {
            Contacts contacts = DaoFactory.getInstance().getContactsDao().
                    getContactsByEmail(getUser().userid, sessionKey);
            if (contacts == null) {
                contacts = new Contacts();
                contacts.email = sessionKey;
            }
            this.contacts = contacts;
        }
        return contacts;
    }

    /**
     * pointMsgId marks one message to highlight; zero or a negative value disables highlighting.
     */
    public void loadMessages(final String key, final int pointMsgId) {
        this.sessionKey = key;

        BackgroundExecutor.getInstance().runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                getUser();
                // The query runs asynchronously; its callback builds the chat list and forwards it
                // to the view together with the highlighted message and its index.
                DaoFactory.getInstance().getEmailMsgDao().getMsgListBySessionKeyAsync(user.userid, key, EmailSessionManager.getInstance().getFolderIds(getUser().userid.intValue()), new QueryTransaction.QueryResultListCallback<ChatEmailMsgVo>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @NonNull List<ChatEmailMsgVo> vos) {
                        Contacts contacts = getContacts();
                        UserChat contactChat = new UserChat(String.valueOf(contacts.contactsid), contacts.getVitialUserName(), "", key, false);
                        // Messages sent by the current user are attributed to this UserChat, which
                        // has id "0".
                        final UserChat userChat = new UserChat("0", user.getVitialUserName(), "", user.email, false);
                        ArrayList<ChatMessage> ret = new ArrayList<>();

                        ChatEmailMsg pointMsg = null;
                        // Stays 0 when no message matches, so the view then receives index 0
                        // together with a null pointMsg.
                        int pointIndex = 0;
                        for (int i = 0; i < vos.size(); i++) {
                            ChatEmailMsgVo vo = vos.get(i);
                            ChatEmailMsg emailMsg;
                            // A sender email equal to the user's email makes the message outgoing
                            // (type 0); any other sender makes it incoming from the contact (type
                            // 1).
                            if (vo.senderEmail.contentEquals(user.email)) {
                                emailMsg = new ChatEmailMsg(0, String.valueOf(vo.msgid), userChat);
                            } else {
                                emailMsg = new ChatEmailMsg(1, String.valueOf(vo.msgid), contactChat);
                            }
                            emailMsg.msgRefence = vo.trnsformEmailMsg();
                            emailMsg.msgRefence.sessionKey = key;
                            emailMsg.init();
                            // Example: pointMsgId 42 with msgids 10, 42 and 57 marks the second
                            // entry, giving pointIndex 1.
                            if (pointMsgId > 0 && pointMsgId == vo.msgid.intValue()) {
                                emailMsg.isPointMsg = true;
                                pointMsg = emailMsg;
                                pointIndex = i;
                            }
                            ret.add(emailMsg);
                        }
                        try {
                            getV().showMessages(ret, pointIndex, pointMsg);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }


    public void resendMessage(@NonNull ChatEmailMsg msg) {

        // Finds the mail account that sent the message by its sender address and asks the composer
        // to send that account's pending messages. Only the account is passed on, not this
        // message, and nothing happens if no account matches.
        com.fsck.k9.a_2 mailAccount = DaoFactory.getInstance().getK9Dao().getAccountByEmail(msg.msgRefence.senderEmail);
        if (mailAccount != null) {
            MailComposer.getInstance().sendPendingMessages(mailAccount, null);
        }

    }

    /**
     * Sends the given local files as attachments of a new mail to the session correspondent, using
     * the chat message's stored fields as the template.
     */
    public void sendAttachments(@NonNull ChatEmailMsg msg, List<String> attachments) {
        EmailMsg emailMsg = msg.msgRefence.trnsformEmailMsg();
        // Reads the cached user field, so getUser or loadMessages must already have filled it.
        emailMsg.user = user;
        if (!CollectionUtils.isEmpty(attachments)) {
            List<Attachment> attachmentList = new ArrayList<>();
            for (String path : attachments) {
                Attachment attachment = new Attachment();
                attachment.senderEmail = emailMsg.senderEmail;
                attachment.localPath = path;
                File file = new File(attachment.localPath);
                attachment.mimeType = MediaUtil.getMimeType(attachment.localPath);
                attachment.name = file.getName();
                // The files are local, so they are recorded as already downloaded.
                attachment.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
                // Size is the byte length stored as text; File.length returns 0 for a missing
                // file.
                attachment.size = String.valueOf(file.length());
                attachmentList.add(attachment);
            }
            emailMsg.attachmentList = attachmentList;
        }

        // Subject, preview and body all come from fixed string resources.
        emailMsg.subject = LorraniaApplication.getAppContext().getString(R.string.mail_attachment_theme);
        emailMsg.preview = LorraniaApplication.getAppContext().getString(R.string.mail_attachment_content);
        emailMsg.htmlContent = LorraniaApplication.getAppContext().getString(R.string.mail_attachment_content);

        PersonModel model = new PersonModel();
        // The single recipient is keyed by the message's session key.
        model.key = emailMsg.sessionKey;
        MailComposer.getInstance().buildAndSend(emailMsg,
                Collections.singletonList(model), null,
                null, LorraniaApplication.getAppContext().getString(R.string.mail_attachment_content),
                null, false, null, false);
    }

    /**
     * Collects the mail references behind the shown messages on a background thread and asks the
     * session manager to refresh them. Every message must be a ChatEmailMsg or the cast throws,
     * and messages without a reference are skipped.
     */
    public void refreshMessages(@NonNull final List<ChatMessage> messages) {
        BackgroundExecutor.getInstance().runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                List<MailMsgRefence> list = new ArrayList<>();
                for (ChatMessage message : messages) {
                    MailMsgRefence refence = ((ChatEmailMsg) message).msgRefence;
                    if (refence != null) {
                        list.add(refence);
                    }
                }
                EmailSessionManager.getInstance().refreshLocalMessages(list);
            }
        });

    }


    /**
     * True only when the message belongs to the current user id and its session key equals the
     * open session.
     */
    private boolean isInSession(EmailMsg emailMsg) {
        return emailMsg.user.userid.intValue() == getUser().userid.intValue()
                && emailMsg.sessionKey.contentEquals(sessionKey);
    }


    // A message stored in one of the listed folders is not shown in the chat
    private boolean isFolderVisible(EmailMsg emailMsg) {
        if (emailMsg == null || emailMsg.user == null) {
            return false;
        }
        List<Integer> folderIds = EmailSessionManager.getInstance().getFolderIds(emailMsg.user.userid.intValue());
        for (Integer folderId : folderIds) {
            if (folderId.intValue() == emailMsg.frameFolderid.intValue()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shows a newly stored message only when it belongs to the current user and session and is not
     * in an excluded folder. The insert position is read from the adapter here, and the insertion
     * is queued to the handler as what 0.
     */
    public void onNewMessage(EmailMsg emailMsg) {
        if (emailMsg == null || emailMsg.user == null) return;

        if (!isFolderVisible(emailMsg))
            return;

        if (!isInSession(emailMsg)) return;

        Contacts contacts = getContacts();
        UserChat chatSender = null;
        // This getUser call loads the user before the plain user field is read further down.
        if (emailMsg.senderEmail.contentEquals(getUser().email)) {
            chatSender = new UserChat("0", this.getUser().getVitialUserName(), "", this.getUser().email, false);
        } else {
            // The contact side gets id "1" here, whereas loadMessages uses the stored contact id.
            chatSender = new UserChat("1", contacts.getVitialUserName(), "", contacts.email, false);
        }

        EmailMsgVo vo = new EmailMsgVo();
        vo.initByEmailMsg(emailMsg);

        ChatEmailMsg emailMsg1;
        if (emailMsg.senderEmail.contentEquals(user.email)) {
            emailMsg1 = new ChatEmailMsg(0, String.valueOf(emailMsg.msgid), chatSender);
        } else {
            emailMsg1 = new ChatEmailMsg(1, String.valueOf(emailMsg.msgid), chatSender);
        }
        // The reference comes from the EmailMsgVo built from the stored message, with its session
        // key set to the open session.
        emailMsg1.msgRefence = vo.getMsgRefence();
        emailMsg1.msgRefence.sessionKey = sessionKey;
        emailMsg1.init();
        Message message = new Message();
        message.what = 0;
        // The position is computed before posting, so it reflects the adapter at this moment
        // rather than when the handler runs.
        message.arg1 = getV().getMessagesAdapter().findInsertPosition(emailMsg1);
        message.obj = emailMsg1;
        handler.sendMessage(message);

    }

    /**
     * Applies a send-status change to the matching shown message. The account check runs in the
     * background, and the adapter scan is posted to the main looper.
     */
    public void onSendStatusChanged(final MailAccountParams params) {
        BackgroundExecutor.getInstance().runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Ignores null params, a null account, or any account whose h() differs from the
                // current user's email.
                if (params == null || params.account == null
                        || !params.account.h().contentEquals(getUser().email)) {
                    return;
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        List<ChatMessage> messages = getV().getMessagesAdapter().getMessages();
                        if (CollectionUtils.isEmpty(messages)) {
                            return;
                        }
                        for (ChatMessage message : messages) {
                            ChatEmailMsg chatEmailMsg =  (ChatEmailMsg) message;
                            // Matches on the old frame message id, then replaces it with the new
                            // id and the new status. Because of the break, only the first match is
                            // updated.
                            if (chatEmailMsg.msgRefence.framemsgid != null
                                    && chatEmailMsg.msgRefence.framemsgid.contentEquals(params.oldFrameMsgid)) {
                                chatEmailMsg.msgRefence.framemsgid = params.frameMsgid;
                                chatEmailMsg.msgRefence.sendStatus = params.sendStatus;
                                chatEmailMsg.init();
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = chatEmailMsg;
                                // Posting what 1 makes the handler refresh this message in the
                                // adapter.
                                handler.sendMessage(msg);
                                break;
                            }
                        }
                    }
                });

            }
        });
    }
}
