/*
 * Turns compose input into a MIME message, builds it asynchronously, and stores the result in both
 * the mail store and the app database, either as a draft or as a sent message. sendMessage fills
 * an EmailMsg and hands it to buildAndSend, which sets up the builder's recipients, subject, HTML
 * body and attachments, then branches in the build callback. Drafts go through MessagingController
 * and then saveMessage. Sends go through appendToFolder and saveSentMessage, and a previously
 * stored draft is removed afterwards. Once the database insert succeeds, saveSentMessage triggers
 * pending sends and records attachments, contacts and sessions. One shared instance holds a
 * counter that toAttachments resets and nextAttachmentKey advances, so attachment keys are
 * assigned per message.
 */
package com.lorrania.foreign.ui.email.manager;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fsck.k9.Account;
import com.fsck.k9.Identity;
import com.fsck.k9.K9;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.e.h;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mailstore.LocalFolder;
import com.fsck.k9.mailstore.LocalMessage;
import com.fsck.k9.message.MessageBuilder;
import com.fsck.k9.message.QuotedTextMode;
import com.fsck.k9.message.SimpleMessageBuilder;
import com.fsck.k9.message.SimpleMessageFormat;
import com.fsck.k9.message.quote.InsertableHtmlContent;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.SessionModel;
import com.lorrania.foreign.db.entity.SessionMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.DeleteType;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.SendType;
import com.lorrania.foreign.db.util.DBCallback;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.EmailMsgConverter;
import com.lorrania.foreign.util.HtmlPreviewer;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 邮件发送器
 */

public class MailComposer {
    /**
     * Volatile so that the double-checked locking in getInstance does not publish a reference to
     * another thread before construction finishes.
     */
    private static volatile MailComposer instance;
    /**
     * Lives on the singleton and is reset at the start of each toAttachments call, so attachment
     * keys restart for every message composed.
     */
    private int attachmentCount = 0;

    /**
     * Returns the single shared instance, creating it lazily. The second null check inside the
     * lock stops two threads that both saw null from each constructing one.
     */
    public static MailComposer getInstance() {
        if (null == instance) {
            synchronized (MailComposer.class) {
                if (null == instance) {
                    instance = new MailComposer();
                }
            }
        }
        return instance;
    }

    /**
     * 开始新建或回复邮件，对邮件进行初始化
     *
     * @param user               发件人
     * @param toList             收件人
     * @param ccList             抄送人
     * @param bccList            密送人
     * @param attachmentList     邮件附件
     * @param subject            邮件主题
     * @param htmlContent        邮件内容
     * @param messageReference   回复或草稿对应的消息引用
     * @param isDraft            是否为草稿
     * @param draftInfo          不为null时使用其中的 msgId、draftId 等草稿信息
     * @param requestReadReceipt 是否请求已读回执
     */
    public void sendMessage(User user,
                            List<PersonModel> toList, List<PersonModel> ccList, List<PersonModel> bccList,
                            List<Attachment> attachmentList,
                            String subject, String htmlContent,
                            MessageReference messageReference,
                            boolean isDraft,
                            DraftInfo draftInfo,
                            boolean requestReadReceipt) {
        // Builds a fresh EmailMsg from the arguments and passes it to buildAndSend with the same
        // recipient lists. preview and htmlContent both start as the raw HTML and are replaced
        // there.
        EmailMsg emailMsg = new EmailMsg();

        emailMsg.time = System.currentTimeMillis();
        emailMsg.subject = subject;
        emailMsg.preview = htmlContent;
        emailMsg.htmlContent = htmlContent;
        //设置类型
        emailMsg.type = 0;

        //设置未打星标、未删除
        emailMsg.isFlagged = 0;
        emailMsg.isDelete = DeleteType.TYPE_DELETE_NOT;
        emailMsg.user = user;
        emailMsg.attachmentList = attachmentList;
        //判断附件
        if (emailMsg.attachmentList != null && !emailMsg.attachmentList.isEmpty()) {
            emailMsg.isWithAttach = HasAttachType.TYPE_HAS_ATTACH;
        } else {
            emailMsg.isWithAttach = HasAttachType.TYPE_NO_ATTACH;
        }

        //初始化邮件发送地址
        emailMsg.senderEmail = user.email;
        if (toList != null && toList.size() > 0) {
            emailMsg.sessionKey = toList.get(0).key;
        } else if (ccList != null && ccList.size() > 0) {
            emailMsg.sessionKey = ccList.get(0).key;
        } else if (bccList != null && bccList.size() > 0) {
            emailMsg.sessionKey = bccList.get(0).key;
        }
        buildAndSend(emailMsg,
                toList,
                ccList,
                bccList,
                htmlContent,
                messageReference,
                isDraft,
                draftInfo,
                requestReadReceipt);

    }

    /**
     * Configures a MessageBuilder from msg and the recipient lists, fills msg's recipient strings,
     * session entries and body, then builds asynchronously. Saving and sending happen only in the
     * callback, so msg is still being changed after this method returns. msg.user.email must match
     * an account known to the K9 DAO, because the result is used directly.
     */
    public void buildAndSend(@NonNull final EmailMsg msg,
                             List<PersonModel> toList,
                             List<PersonModel> ccList,
                             List<PersonModel> bccList,
                             String content,
                             MessageReference messageReference,
                             final boolean isDraft,
                             final DraftInfo draftInfo,
                             boolean requestReadReceipt) {
        //管理的账户
        Account account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(msg.user.email);

        MessageBuilder builder = SimpleMessageBuilder.newInstance();

        Identity identity = account.c(0);
        identity.setSignatureUse(false);
        account.d(false);

        // A null or empty subject is replaced by the no_theme string resource; otherwise the
        // subject is passed through h.a before being set.
        if (TextUtils.isEmpty(msg.subject)) {
            builder.setSubject(LorraniaApplication.getAppContext().getString(R.string.no_theme));
        } else {
            builder.setSubject(h.a(msg.subject));
        }

        builder.setSentDate(new Date()).setHideTimeZone(K9.u());

        List<SessionMsg> sessionMsgs = new ArrayList<>();

        StringBuilder builders = new StringBuilder();
        if (toList != null && toList.size() > 0) {
            List<Address> addressList = new ArrayList<>();
            for (PersonModel model : toList) {
                addressList.add(new Address(model.key, model.name));
                if (builders.length() > 0) {
                    builders.append(";");
                }
                builders.append(model.key);

                // Every recipient, whether in to, cc or bcc, gets its own SessionMsg tied to msg
                // and the sender's user id, so a recipient listed twice yields two entries.
                SessionMsg sessionMsg = new SessionMsg();
                sessionMsg.userid = msg.user.userid;
                sessionMsg.sessionKey = model.key;
                sessionMsg.emailMsg = msg;
                sessionMsgs.add(sessionMsg);
            }

            msg.toList = builders.toString();

            builder.setTo(addressList);
        }

        if (ccList != null && ccList.size() > 0) {
            //从头开始
            builders.setLength(0);
            List<Address> addressList = new ArrayList<>();
            for (PersonModel model : ccList) {
                addressList.add(new Address(model.key, model.name));
                if (builders.length() > 0) {
                    builders.append(";");
                }
                builders.append(model.key);

                SessionMsg sessionMsg = new SessionMsg();
                sessionMsg.userid = msg.user.userid;
                sessionMsg.sessionKey = model.key;
                sessionMsg.emailMsg = msg;
                sessionMsgs.add(sessionMsg);
            }

            msg.ccList = builders.toString();

            builder.setCc(addressList);
        }

        if (bccList != null && bccList.size() > 0) {
            List<Address> addressList = new ArrayList<>();
            builders.setLength(0);
            for (PersonModel model : bccList) {
                addressList.add(new Address(model.key, model.name));
                if (builders.length() > 0) {
                    builders.append(";");
                }
                builders.append(model.key);

                SessionMsg sessionMsg = new SessionMsg();
                sessionMsg.userid = msg.user.userid;
                sessionMsg.sessionKey = model.key;
                sessionMsg.emailMsg = msg;
                sessionMsgs.add(sessionMsg);
            }

            msg.bcclist = builders.toString();

            builder.setBcc(addressList);
        }

        // If sessionKey is still empty, it falls back to the first SessionMsg's key when any
        // recipient exists, and otherwise to account.h(). When sendMessage found a recipient, the
        // key is already set and this fallback is skipped.
        msg.sessionMsgList = sessionMsgs;
        //如果传递过来的key值为空
        if (TextUtils.isEmpty(msg.sessionKey)) {
            //如果会话列表为空,就设置当前会话为本账户的邮箱
            if (CollectionUtils.isEmpty(msg.sessionMsgList)) {
                msg.sessionKey = account.h();
            } else {
                msg.sessionKey = msg.sessionMsgList.get(0).sessionKey;

            }
        }


        // Reply headers come only from draftInfo. With a null draftInfo, no In-Reply-To or
        // References is set here, though messageReference still goes to the builder.
        if (draftInfo != null) {
            builder.setInReplyTo(draftInfo.inReplyTo)
                    .setReferences(draftInfo.references);
        }

        // The typed text is left empty and signatures are off; the whole body travels below as
        // quoted HTML in HTML format. toAttachments runs here and resets the attachment key
        // counter for this message.
        builder.setRequestReadReceipt(requestReadReceipt)
                .setIdentity(identity)
                .setMessageFormat(SimpleMessageFormat.HTML)
                .setText("")
                .setAttachments(toAttachments(msg.attachmentList))
                .setSignature(null)
                .setSignatureBeforeQuotedText(false)
                .setIdentityChanged(false)
                .setSignatureChanged(false)
                .setCursorPosition(0)
                .setMessageReference(messageReference)
                .setDraft(isDraft)
                .setIsPgpInlineEnabled(false);

        // The content is wrapped as the quoted part of an InsertableHtmlContent. Its string form
        // becomes msg.htmlContent, and the preview of that string becomes both msg.preview and the
        // builder's quoted text.
        InsertableHtmlContent insertableHtmlContent =
                new InsertableHtmlContent();
        insertableHtmlContent.setQuotedContent(new StringBuilder().append(content));

        msg.htmlContent = insertableHtmlContent.toString();//生成正文
        msg.preview = HtmlPreviewer.getPreview(msg.htmlContent); //摘要信息

        builder.setQuoteStyle(account.U())
                .setQuotedText(msg.preview)
                .setQuotedTextMode(QuotedTextMode.SHOW)
                .setQuotedHtmlContent(insertableHtmlContent)
                .setReplyAfterQuote(account.V());

        // The callback fires after buildAndSend has returned. Its isDraft parameter is the
        // builder's own value and shadows the method argument. Build exceptions are only logged,
        // and the cancel and pending-intent callbacks have empty bodies, so in those cases nothing
        // is saved.
        builder.buildAsync(new MessageBuilder.Callback() {
            @Override
            public void onMessageBuildSuccess(MimeMessage message, boolean isDraft) {
                // Stays -1 unless both messageReference and draftInfo are given, so a first-time
                // draft is saved without an existing draft id.
                long existingDraftId = -1;
                if (isDraft) {
                    //保存草稿
                    Timber.d("save draft");
                    // Reusing a stored draft needs both values: draftInfo supplies the existing
                    // draft id and msgId, and message.b receives messageReference.d().
                    if (messageReference != null && draftInfo != null) {
                        existingDraftId = draftInfo.draftId;
                        msg.msgid = draftInfo.msgId;
                        message.b(messageReference.d());
                    }

                    //先存草稿再入库
                    Message localMessage = MessagingController.
                            a(LorraniaApplication.getAppContext()).
                            a(account,
                                    message,
                                    existingDraftId,
                                    true);

                    // The Message returned by MessagingController's a call is cast to MimeMessage,
                    // because saveMessage reads the folder name and id from it.
                    saveMessage(account, msg, (MimeMessage) localMessage);
                } else {
                    // For a send, the message is first appended to the local folder so msg gains
                    // its store id and folder fields. The database record is written afterwards,
                    // and that write also starts pending sends.
                    appendToFolder(msg, message);
                    //生成本地对应的邮件保存到库
                    saveSentMessage(account,
                            msg,
                            message);
                    // Only a draft that was already stored, with draftId not -1, is removed after
                    // a send.
                    if (draftInfo != null && draftInfo.draftId != -1) {
                        //删除原草稿
                        MessagingController.a(LorraniaApplication.getAppContext()).a(account, draftInfo.draftId);
                    }

                }
            }

            @Override
            public void onMessageBuildReturnPendingIntent(PendingIntent pendingIntent, int requestCode) {
            }

            @Override
            public void onMessageBuildCancel() {
            }

            @Override
            public void onMessageBuildException(MessagingException exception) {
                Timber.v(exception);
            }
        });
    }

    /**
     * 将新建的本地服务器对应的邮件框架SQL数据存储
     */
    public void saveMessage(Account account,
                            EmailMsg msg,
                            MimeMessage localMimeMessage) {
        // The folder id is looked up by the name read through localMimeMessage.c_(), and the same
        // name is stored as frameFolderName.
        int folderId = DaoFactory.getInstance().getK9Dao().
                getFolderIdByName(account, localMimeMessage.c_().getName());

        msg.framemsgid = localMimeMessage.b();
        msg.frameFolderid = folderId;
        msg.frameFolderName = localMimeMessage.c_().getName();
        //更新预览
        if (localMimeMessage instanceof LocalMessage) {
            // Only a LocalMessage yields a new preview, built from its z() value; other
            // MimeMessage types keep the preview set in buildAndSend.
            msg.preview = HtmlPreviewer.getPreview(((LocalMessage) localMimeMessage).z());
        }

        // Attachments are saved only after the message row is inserted. The rows linked to msg are
        // reloaded, each is marked downloaded, and all are saved in one batch. A failed insert is
        // ignored and leaves attachments untouched.
        DaoFactory.getInstance().getEmailMsgDao().insertMsgAsync(msg, new DBCallback() {
            @Override
            public void onSucceed() {
                // 处理附件
                if (!CollectionUtils.isEmpty(msg.attachmentList)) {
                    // 重新查询数据库获取已关联的附件
                    List<Attachment> attachmentList = EmailMsgConverter.loadAttachments(msg);
                    if (!CollectionUtils.isEmpty(attachmentList)) {
                        for (Attachment attachment : attachmentList) {
                            //设置为下载成功
                            attachment.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
                        }
                        //保存SQL
                        DaoFactory.getInstance().getAttachmentDao().batchSaveAttachmentAsync(attachmentList, null);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });


    }

    /**
     * 将邮件追加到本地已发送文件夹并更新摘要和id
     */
    public void appendToFolder(EmailMsg msg, Message localMimeMessage) {
        // Looks the account up again from msg.user.email and appends the message to the folder
        // named by account.y(). The folder id is read before the append. If any step throws, the
        // exception is dropped and msg keeps the preview and ids it had before, since those are
        // assigned only after the folder is closed.
        try {
            Account account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(msg.user.email);
            LocalFolder folder = account.J().getFolder(account.y());

            folder.open(0);
            int currentFolderid = (int) folder.getId();
            folder.appendMessages(Collections.singletonList(localMimeMessage));

            // Reading the message back by its b() id gives the stored LocalMessage. It is flagged
            // X_DOWNLOADED_FULL, its z() value feeds the preview, and its b() becomes framemsgid
            // for linking attachments later.
            LocalMessage refreshedMessage = folder.getMessage(localMimeMessage.b());
            refreshedMessage.a(Flag.X_DOWNLOADED_FULL, true);
            folder.close();

            //更新摘要
            msg.preview = HtmlPreviewer.getPreview(refreshedMessage.z());
            //更新id和folderId 后续关联附件要用
            msg.framemsgid = refreshedMessage.b();
            msg.frameFolderid = currentFolderid;
            msg.frameFolderName = account.y();
        } catch (Exception e) {
        }
    }

    /**
     * Writes a sent message to the database. EmailManager updates msg first, then the row is
     * inserted with sending status. The insert callback starts pending sends and stores
     * attachments, contacts and sessions; if the insert fails, none of these follow.
     */
    private void saveSentMessage(Account account,
                                 EmailMsg msg,
                                 MimeMessage localMimeMessage) {
        //处理邮件入库、会话入库、附件入库
        EmailManager.getInstance().updateEmailMsg(msg, true);
        Timber.d("begin save or update send emailms: %s", msg.framemsgid);
        // Marked as sending before the insert, so the stored row already carries the sending
        // status.
        msg.sendStatus = SendType.TYPE_SENDING;
        // Attachments are moved into a local list and msg.attachmentList is cleared before the
        // insert, so the inserted msg carries no list. The copies are used in the callback to
        // restore local paths.
        ArrayList<Attachment> attachments = new ArrayList<>();
        if (!CollectionUtils.isEmpty(msg.attachmentList)) {
            attachments.addAll(msg.attachmentList);
            msg.attachmentList = null;
        }
        DaoFactory.getInstance().getEmailMsgDao().insertMsgAsync(msg, new DBCallback() {
            @Override
            public void onSucceed() {
                //发送发件箱中待发的邮件
                sendPendingMessages(account, localMimeMessage, null);
                // 处理附件
                if (!CollectionUtils.isEmpty(attachments)) {
                    // 重新查询数据库获取已关联的附件
                    List<Attachment> attachmentList = EmailMsgConverter.loadAttachments(msg);
                    if (!CollectionUtils.isEmpty(attachmentList)) {
                        // Local paths are copied by position, and download status is set, only
                        // when the reloaded count equals the original. For example, 3 sent and 3
                        // reloaded pairs index 0 with 0, while 3 sent and 2 reloaded skip the copy
                        // and save the reloaded rows unchanged.
                        if (attachmentList.size() == attachments.size()) {
                            Attachment srcAttahment, distAttachment;
                            for (int i = 0; i < attachmentList.size(); i++) {
                                srcAttahment = attachments.get(i);
                                distAttachment = attachmentList.get(i);
                                distAttachment.localPath = srcAttahment.localPath;
                                //设置为下载成功
                                distAttachment.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
                            }
                        }
                        //保存SQL
                        DaoFactory.getInstance().getAttachmentDao().batchSaveAttachmentAsync(attachmentList, null);
                    }
                }
                //存储会话列表
                if (!CollectionUtils.isEmpty(msg.sessionMsgList)) {

                    // For each recipient entry, a contact is saved only when none exists for this
                    // user and address. A session model with msg's time and subject is then passed
                    // to saveSessionModelIfNewer, which decides whether to keep it.
                    for (SessionMsg sessionMsg : msg.sessionMsgList) {
                        Contacts contacts = new Contacts();
                        contacts.user = msg.user;
                        contacts.email = sessionMsg.sessionKey;
                        if (DaoFactory.getInstance().getContactsDao().getContactsByEmail(msg.user.userid, contacts.email) == null) {
                            DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(contacts);
                        }

                        SessionModel sessionModel = new SessionModel();
                        sessionModel.lastUpdateTime = msg.time;
                        sessionModel.lastUpdateContent = msg.subject;
                        sessionModel.sessionKey = sessionMsg.sessionKey;
                        sessionModel.userid = msg.user.userid;
                        EmailSessionManager.getInstance()
                                .saveSessionModelIfNewer(sessionModel);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * sourceMessage is not read; only account and listener reach the controller.
     */
    private void sendPendingMessages(Account account, Message sourceMessage, com.fsck.k9.b.e listener) {
        // Calls the controller's b with the account and listener, the same call the public
        // overload makes; saveSentMessage passes a null listener.
        MessagingController controller = MessagingController.a(LorraniaApplication.getInstance());
        controller.b(account, listener);
    }

    /**
     * Public form of the same controller call, taking only an account and a listener.
     */
    public void sendPendingMessages(Account account, com.fsck.k9.b.e listener) {
        MessagingController controller = MessagingController.a(LorraniaApplication.getInstance());
        controller.b(account, listener);
    }

    public String getDefaultText() {
        return "";
    }



    /**
     * Converts the entity attachments into builder attachments, skipping entries whose localPath
     * file does not exist. The key counter is reset first, so keys start at 64 for each message.
     * Each converted entry also gets its uri field set on the input entity.
     */
    private List<com.fsck.k9.activity.misc.Attachment> toAttachments(List<Attachment> attachments) {
        List<com.fsck.k9.activity.misc.Attachment> attachmentsList =
                new ArrayList<>();
        attachmentCount = 0;
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                // Each entry needs a non-null localPath, because the File constructor throws on
                // null.
                File file = new File(attachment.localPath);
                if (file.exists()) {
                    int attachmentKey;
                    try {
                        attachmentKey = nextAttachmentKey();
                    } catch (Exception | AssertionError e) {
                        // When nextAttachmentKey throws after 63 keys, the loop stops. Later
                        // attachments are dropped, so only the first 63 existing files are
                        // attached.
                        break;
                    }
                    com.fsck.k9.activity.misc.Attachment newAttachment =
                            com.fsck.k9.activity.misc.Attachment.a(Uri.fromFile(file), attachmentKey, null);

                    Uri uri = newAttachment.a;
                    String mimeType = newAttachment.d;
                    long size = -1;
                    String name = null;
                    ContentResolver contentResolver = LorraniaApplication.getAppContext().getContentResolver();
                    // Display name and size are read from the content resolver. A null cursor or
                    // an empty result leaves name null and size -1, which the fallbacks below
                    // handle.
                    Cursor metadataCursor = contentResolver.query(uri,
                            new String[]{"_display_name", "_size"}, null, null, null);
                    if (metadataCursor != null) {
                        try {
                            if (metadataCursor.moveToFirst()) {
                                name = metadataCursor.getString(0);
                                size = metadataCursor.getInt(1);
                            }
                        } finally {
                            metadataCursor.close();
                        }
                    }

                    if (name == null) {
                        name = uri.getLastPathSegment();
                    }

                    // The content type comes from the resolver's getType first. If that is null,
                    // newAttachment's d field is used when it contains '*', and otherwise
                    // MimeUtility.e is applied to the name.
                    String contentType = contentResolver.getType(uri);
                    if (contentType == null && mimeType != null && mimeType.indexOf('*') != -1) {
                        contentType = mimeType;
                    }
                    if (contentType == null) {
                        contentType = MimeUtility.e(name);
                    }

                    //未取到size时按文件路径计算
                    if (size <= 0) {
                        String uriString = uri.toString();
                        if (uriString.startsWith("file://")) {
                            File file1 = new File(uri.getPath());
                            size = file1.length();
                        } else {
                            Timber.v("Not a file: %s", uriString);
                        }

                    } else {
                        Timber.v("old attachment.size: %d", size);
                    }
                    attachment.uri = uri.toString();
                    Timber.v("new attachment.size: %d", size);

                    // The entry is completed with type, name and size through a, then given the
                    // absolute file path through a second a call.
                    attachmentsList.add(
                            newAttachment.a(contentType, name, size)
                                    .a(file.getAbsolutePath()));
                }
            }
        }
        return attachmentsList;

    }

    /**
     * Hands out keys by OR-ing the count with 0x40, so counts 0, 1 and 62 give 64, 65 and 126. At
     * a count of 63 it throws instead, which toAttachments catches to stop adding attachments.
     */
    private int nextAttachmentKey() {
        if (attachmentCount >= 63) {
            throw new AssertionError("more than 63 attachments? hum.");
        }
        return attachmentCount++ | 0x40; // so all keys are >= 64
    }
}
