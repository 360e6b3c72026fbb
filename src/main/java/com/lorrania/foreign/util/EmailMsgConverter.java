/*
 * Turns a mail message fetched for an account into an EmailMsg row and stores it together with its
 * contacts, attachments and conversation (session) data. toEmailMsg drives everything:
 * saveContacts stores each address list and returns it as a semicolon-joined string, and
 * parseAngleAddress recovers an address hidden in the display name. loadAttachments reads the
 * locally stored copy and extractAttachments maps its parts to Attachment rows, while
 * buildSessionMsgs splits the recipient strings into one SessionMsg each. Message and session rows
 * are written through asynchronous DAO calls whose callbacks update session models and post unread
 * events, so toEmailMsg usually returns before they finish. Folder and message ids must be set
 * before loadAttachments, and the recipient strings before buildSessionMsgs.
 */
package com.lorrania.foreign.util;

import android.text.TextUtils;

import com.fsck.k9.f.c.t;
import com.fsck.k9.f.q_2;
import com.fsck.k9.f.s;
import com.fsck.k9.f.v;
import com.fsck.k9.message.extractors.AttachmentInfoExtractor;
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
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.enums.SendType;
import com.lorrania.foreign.db.util.DBCallback;
import com.lorrania.foreign.model.MsgReadRefence;
import com.lorrania.foreign.ui.email.manager.AttachmentPolicy;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.wrapper.MsgReadHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmailMsgConverter {
    /**
     * Returns null when the addresses array is empty, or when the first address fails validation
     * and no angle address can be recovered. Otherwise it returns the filled EmailMsg, whose
     * sessionModel may still be assigned later by a save callback.
     */
    public static EmailMsg toEmailMsg(final com.fsck.k9.a_2 account, String folderName, final q_2 message) {
        User user = DaoFactory.getInstance().getUserDao().getUserByEmail(account.h());
        final EmailMsg emailMsg = new EmailMsg();
        com.fsck.k9.g.k msg = (com.fsck.k9.g.k) message;
        com.fsck.k9.f.a_2[] addresses = msg.g();
        timber.log.Timber.d("mimeMessage uid is null :%s", msg.b());
        if (addresses.length == 0) {
            return null;
        } else {
            emailMsg.senderList = saveContacts(user, addresses);
            emailMsg.toList = saveContacts(user, msg.a(q_2.a_2.TO));
            emailMsg.ccList = saveContacts(user, msg.a(q_2.a_2.CC));
            emailMsg.bcclist = saveContacts(user, msg.a(q_2.a_2.BCC));
            // The sender key is the first address, trimmed and lower-cased. A null result from
            // EmailUtil.validateEmail is treated as acceptable; any other result falls back to
            // parseAngleAddress, e.g. address text "null" with personal "Name <local@host>" gives
            // "local@host", used as returned without lower-casing.
            String addressStr = addresses[0].getAddress().trim().toLowerCase();

            if (EmailUtil.validateEmail(addressStr) != null) {
                String parse = parseAngleAddress(addresses[0]);
                if (parse == null) {
                    timber.log.Timber.d("this email not get sender ");
                    return null;
                }
                addressStr = parse;
            }
            emailMsg.senderEmail = addressStr;
            // sessionKey starts as the sender and is replaced by the first recipient only on the
            // branch that builds per-recipient sessions.
            emailMsg.sessionKey = addressStr;

            emailMsg.subject = msg.b_();
            String preview = msg.z();

            emailMsg.preview = HtmlPreviewer.toPreview(preview);

            // Milliseconds since the epoch; compared below against stored session times to decide
            // which row is newer.
            emailMsg.time = msg.f().getTime();
            emailMsg.framemsgid = msg.b();
            emailMsg.sendStatus = SendType.TYPE_SEND_SUCCESS;
            // as the table stores it, so rows handed on before a reload are flagged on the server too
            emailMsg.type = 0;

            // isRead is always set one way or the other, while isDelete and isFlagged keep their
            // field defaults when those flags are absent.
            if (msg.a(com.fsck.k9.f.n.SEEN)) {
                emailMsg.isRead = MsgReadType.TYPE_READ;
            } else {
                emailMsg.isRead = MsgReadType.TYPE_UNREAD;
            }
            if (msg.a(com.fsck.k9.f.n.DELETED)) {
                emailMsg.isDelete = DeleteType.TYPE_DELETEED;
            }
            if (msg.a(com.fsck.k9.f.n.FLAGGED)) {
                emailMsg.isFlagged = 1;
            }

            emailMsg.user = user;

            if (msg.l()) {
                emailMsg.isWithAttach = HasAttachType.TYPE_HAS_ATTACH;
            } else {
                emailMsg.isWithAttach = HasAttachType.TYPE_NO_ATTACH;
            }

            // From here on folderName holds the folder's own name, replacing the argument passed
            // in. An id of -1 triggers opening the folder to obtain one; if opening throws s, the
            // exception is printed, the id stays -1, and close still runs in finally.
            long folderId = msg.F().getId();
            folderName = msg.F().getName();
            if (folderId == -1) {
                try {
                    msg.F().open(0);
                    folderId = msg.F().getId();
                } catch (s e) {
                    e.printStackTrace();
                } finally {
                    msg.F().close();
                }
            }


            emailMsg.frameFolderName = folderName;
            // The long id is narrowed through its decimal text, so -1 stays -1 and an id outside
            // int range throws NumberFormatException rather than wrapping.
            emailMsg.frameFolderid = Integer.parseInt(String.valueOf(folderId));

            // loadAttachments looks the message up by user email, frameFolderid and framemsgid, so
            // those fields must already be set at this point.
            List<Attachment> attachments = loadAttachments(emailMsg);
            emailMsg.attachmentList = attachments;
            // When AttachmentPolicy returns 1 for the account, every attachment is marked as
            // already downloaded; any other value leaves downloadStatus at its default.
            if (!CollectionUtils.isEmpty(attachments) && 1 == AttachmentPolicy.getInstance().shouldDownload(account)) {
                for (Attachment attachment : attachments) {
                    attachment.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
                }
            }

            // The second saveMsg argument is true only when the folder name equals account.r(); an
            // empty folder name always takes the false path.
            if (!TextUtils.isEmpty(emailMsg.frameFolderName) && emailMsg.frameFolderName.contentEquals(account.r())) {
                EmailManager.getInstance().saveMsg(emailMsg, true);
            } else {
                EmailManager.getInstance().saveMsg(emailMsg, false);

            }

            // Per-recipient sessions are built only for folders outside EmailSessionManager's
            // folder list, and only when the folder equals account.r() or the sender equals
            // account.h(), the value also used to look up the user. Example: toList "a@x;b@y"
            // gives two SessionMsg rows and sessionKey "a@x".
            if (!(EmailSessionManager.getInstance().getFolderNames(account).contains(folderName))
                    && (account.r().contentEquals(emailMsg.frameFolderName) || account.h().contentEquals(emailMsg.senderEmail))) {
                List<SessionMsg> sessionMsgs = buildSessionMsgs(emailMsg);
                emailMsg.sessionMsgList = sessionMsgs;
                // With no recipients the list is empty and control falls through to the
                // sender-keyed path below, keeping sessionKey as the sender.
                if(!CollectionUtils.isEmpty(sessionMsgs)){
                    emailMsg.sessionKey = sessionMsgs.get(0).sessionKey ;
                    DaoFactory.getInstance().getEmailMsgDao().insertMsgAsync(emailMsg, new DBCallback() {
                        @Override public void onSucceed() {
                            for(SessionMsg it :emailMsg.sessionMsgList){
                                SessionModel sessionModel = new SessionModel();
                                sessionModel.lastUpdateTime = emailMsg.time;
                                sessionModel.lastUpdateContent = emailMsg.subject;
                                sessionModel.sessionKey = it.sessionKey;
                                sessionModel.userid = emailMsg.user.userid;
                                // Runs for each recipient after the insert succeeds. A stored
                                // session at the same or a later time is left alone, an older one
                                // lends its sessionModid so the save overwrites it, and a missing
                                // one is saved as new.
                                SessionModel dbSessionModel = DaoFactory.getInstance().getSessionModelDao().getSessionModelDaoBySessionKey(sessionModel.userid
                                        ,sessionModel.sessionKey);
                                if(dbSessionModel != null && dbSessionModel.lastUpdateTime >= emailMsg.time){
                                    continue;
                                }else {
                                    if(dbSessionModel != null && dbSessionModel.lastUpdateTime < emailMsg.time){
                                        sessionModel.sessionModid = dbSessionModel.sessionModid ;
                                        sessionModel.emailMsgList = Collections.singletonList(emailMsg);
                                        DaoFactory.getInstance().getSessionModelDao().
                                                saveSessionModelDaoBySessionKeyAsync(sessionModel,null);
                                    }else{
                                        DaoFactory.getInstance().getSessionModelDao().
                                                saveSessionModelDaoBySessionKeyAsync(sessionModel,null);
                                    }

                                }
                            }
                        }
                            @Override public void onFailed(Throwable t) {

                            }});
                    // Returns before the insert callback has run, so the session updates above
                    // happen later.
                    return emailMsg;
                }
            }else{
                // Every message not taking the per-recipient branch gets a single SessionMsg keyed
                // by the sender.
                SessionMsg sessionMsg = new SessionMsg();
                sessionMsg.userid = emailMsg.user.userid;
                sessionMsg.sessionKey = emailMsg.sessionKey ;
                sessionMsg.emailMsg = emailMsg ;
                emailMsg.sessionMsgList  = Collections.singletonList(sessionMsg);
            }

            // Sender-keyed path: the candidate session carries this message's time and subject and
            // is compared with the stored session for the same user and key.
            final SessionModel sessionModel = new SessionModel();
            sessionModel.lastUpdateTime = emailMsg.time;
            sessionModel.lastUpdateContent = emailMsg.subject;
            sessionModel.sessionKey = emailMsg.sessionKey;
            sessionModel.userid = user.userid;
            SessionModel dbSessionModel = DaoFactory.getInstance().getSessionModelDao().getSessionModelDaoBySessionKey(sessionModel.userid
                    ,sessionModel.sessionKey) ;
            if(dbSessionModel != null ){
                // Copying the stored id makes the later save update that row rather than add
                // another.
                sessionModel.sessionModid=  dbSessionModel.sessionModid ;
                // A stored session at the same or a later time means this message is not the
                // newest, so the stored model is kept unchanged and only the message is inserted.
                if(dbSessionModel.lastUpdateTime >= emailMsg.time){
                    emailMsg.sessionModel  = dbSessionModel ;
                    // For folders outside the session folder list, an unread message posts one
                    // unread-count event after the insert. Inside the list, sessionMsgList is
                    // cleared and no event is posted.
                    if(TextUtils.isEmpty(folderName)
                            || !EmailSessionManager.getInstance().getFolderNames(account).contains(folderName)){
                        DaoFactory.getInstance().getEmailMsgDao().insertMsgAsync(emailMsg, new DBCallback() {
                            @Override public void onSucceed() {
                                if(emailMsg.isRead != MsgReadType.TYPE_READ){
                                    MsgReadRefence msgReadRefence = new MsgReadRefence() ;
                                    msgReadRefence.msgNum = 1 ;
                                    msgReadRefence.sessionKey = emailMsg.sessionKey;
                                    msgReadRefence.readType = 0 ;
                                    msgReadRefence.userId = emailMsg.user.userid ;
                                    EventBusProvider.post(new PositionedItem<>(9,new  MsgReadHolder(msgReadRefence)));
                                }
                            }

                            @Override public void onFailed(Throwable t) {

                            }
                        });
                    }else{
                        emailMsg.sessionMsgList = null ;
                        DaoFactory.getInstance().getEmailMsgDao().insertMsgAsync(emailMsg, new DBCallback() {
                            @Override public void onSucceed() {

                            }
                            @Override public void onFailed(Throwable t) {

                            }});
                        return emailMsg;
                    }
                    return emailMsg ;
                }
            }


            // Reached when no stored session exists or the stored one is older. The session model
            // is saved first, and the message is inserted only from that save's success callback,
            // so a failed session save leaves the message unsaved.
            if(TextUtils.isEmpty(folderName) || !EmailSessionManager.getInstance().getFolderNames(account).contains(folderName)){
                // Read before the save so it records whether a stored session existed; null marks
                // the first message of this session and sets isNewInsert on the unread event.
                final Integer sessionModid = sessionModel.sessionModid;
                DaoFactory.getInstance().getSessionModelDao().saveSessionModelDaoBySessionKeyAsync(sessionModel, new DBCallback() {
                    @Override public void onSucceed() {
                        // emailMsg.sessionModel is assigned here only after the session save
                        // succeeds, which can be after toEmailMsg has returned.
                        emailMsg.sessionModel  = sessionModel ;
                        DaoFactory.getInstance().getEmailMsgDao().insertMsgAsync(emailMsg, new DBCallback() {
                            @Override
                            public void onSucceed() {
                                if(emailMsg.isRead != MsgReadType.TYPE_READ){
                                    MsgReadRefence msgReadRefence = new MsgReadRefence() ;
                                    if(sessionModid == null ){
                                        msgReadRefence.isNewInsert  =true ;
                                    }
                                    msgReadRefence.msgNum = 1 ;
                                    msgReadRefence.sessionKey = emailMsg.sessionKey;
                                    msgReadRefence.readType = 0 ;
                                    msgReadRefence.userId = emailMsg.user.userid ;
                                    EventBusProvider.post(new PositionedItem<>(9,new MsgReadHolder(msgReadRefence)));
                                }
                            }

                            @Override
                            public void onFailed(Throwable t) {

                            }
                        });
                    }

                    @Override public void onFailed(Throwable t) {
                    }
                });
            }else{
                // Messages in folders of the session folder list are stored without session links
                // and update no session.
                emailMsg.sessionMsgList = null ;
                DaoFactory.getInstance().getEmailMsgDao().insertMsgAsync(emailMsg, new DBCallback() {
                    @Override public void onSucceed() {

                    }
                    @Override public void onFailed(Throwable t) {

                    }});

            }

            return emailMsg;

        }
    }

    /**
     * Requires emailMsg.user, frameFolderid and framemsgid. The looked-up message is wrapped in a
     * one-element list, so a null lookup result contributes no parts.
     */
    public static List<Attachment> loadAttachments(final EmailMsg emailMsg) {
        v message = DaoFactory.getInstance().getK9Dao().getLocalMsgById(emailMsg.user.email, emailMsg.frameFolderid, emailMsg.framemsgid);
        return extractAttachments(message, emailMsg);
    }

    /**
     * Each attachment info becomes an Attachment stamped with the message's user id, sender and
     * time and linked back to emailMsg; size is the decimal text of attachmentInfo.c. If s is
     * thrown, it is printed and the attachments built so far, possibly none, are returned.
     */
    public static List<Attachment> extractAttachments(v message, EmailMsg emailMsg) {
        List<Attachment> attachments = new ArrayList<Attachment>();
        try {
            List<com.fsck.k9.g.b_2> attachmentInfos = extractAttachmentInfo(Collections.singletonList(message));

            for (com.fsck.k9.g.b_2 attachmentInfo : attachmentInfos) {
                Attachment attachment = new Attachment();
                attachment.name = attachmentInfo.b;
                attachment.size = String.valueOf(attachmentInfo.c);
                attachment.userid = emailMsg.user.userid;
                attachment.senderEmail = emailMsg.senderEmail;
                attachment.time = emailMsg.time;
                attachment.emailMsg = emailMsg;
                attachment.uri = attachmentInfo.d.toString();
                // frameAttachid is filled only when attachmentInfo.f is a com.fsck.k9.g.m;
                // otherwise it keeps its default.
                if (attachmentInfo.f instanceof com.fsck.k9.g.m) {
                    com.fsck.k9.g.m serverExtraBody = (com.fsck.k9.g.m) attachmentInfo.f;
                    attachment.frameAttachid = serverExtraBody.k();
                    timber.log.Timber.d("%s getServerExtra：%s", attachment.frameAttachid, attachmentInfo.f.a_());
                }
                attachment.mimeType = attachmentInfo.a;
                attachments.add(attachment);
            }
        } catch (s e) {
            e.printStackTrace();
        }
        return attachments;
    }

    /**
     * Null or empty input and null parts are skipped. Each remaining part goes to
     * com.fsck.k9.f.c.i.a with the two lists, and only the attachment list is handed to
     * AttachmentInfoExtractor.
     */
    public static List<com.fsck.k9.g.b_2> extractAttachmentInfo(List<v> mimeparts) {
        List<t> textBody = new ArrayList<>();
        List<v> attachment = new ArrayList<v>();
        List<com.fsck.k9.g.b_2> attachmentInfos = new ArrayList<com.fsck.k9.g.b_2>();

        if (!CollectionUtils.isEmpty(mimeparts)) {
            for (v part : mimeparts) {
                if(part!=null){
                    com.fsck.k9.f.c.i.a(part, textBody, attachment);
                }
            }
        }
        attachmentInfos.addAll(AttachmentInfoExtractor.getInstance().extractAttachmentInfoForView(attachment));

        return attachmentInfos;
    }

    /**
     * Recovers an address only when getAddress() is the literal text "null" and the personal name
     * is non-empty, taking the text between the first '<' and the first '>'. Example: "Name
     * <local@host>" gives "local@host"; "<>", a '>' before the '<', or a null address gives null.
     */
    public static String parseAngleAddress(com.fsck.k9.f.a_2 address) {
        String retAddress = null;
        if (address != null) {
            String personal = address.getPersonal();
            if (!TextUtils.isEmpty(address.getAddress()) && address.getAddress().contentEquals("null") && !TextUtils.isEmpty(personal)) {
                int start = personal.indexOf('<');
                int end = personal.indexOf('>');
                if (start == -1 || end == -1 || start + 1 >= end) {
                    //非法的地址形式
                } else {
                    retAddress = personal.substring(start + 1, end);
                }
            }
        }
        return retAddress;
    }

    /**
     * Returns null for a null or empty array; otherwise it returns the accepted addresses joined
     * by ';', e.g. "a@x;b@y", or an empty string when none is accepted. Each accepted address is
     * also saved as a Contacts row for user through saveOrUpdateAsync.
     */
    public static String saveContacts(User user, com.fsck.k9.f.a_2[] recipients) {
        if (recipients == null || recipients.length == 0) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            for (com.fsck.k9.f.a_2 address : recipients) {
                Contacts contacts = new Contacts();

                // Directly accepted addresses are lower-cased; a parseAngleAddress result is
                // validated again below before it is used or saved.
                if (EmailUtil.validateEmail(address.getAddress()) == null) {
                    contacts.email = address.getAddress().toLowerCase();
                } else {
                    timber.log.Timber.d("transfer msg:%s %s %s", address.getAddress(), address.getHostname(), address.getPersonal());
                    String parseResult = parseAngleAddress(address);
                    contacts.email = parseResult;
                    timber.log.Timber.d("transfer msg:%s", parseResult);
                }
                if (EmailUtil.validateEmail(contacts.email) == null) {
                    // The display name is stored when it is empty or differs from the address
                    // ignoring case.
                    if (TextUtils.isEmpty(address.getPersonal()) || !address.getPersonal().toLowerCase().contentEquals(contacts.email)) {
                        //当name和地址相等的时候，name置空
                        contacts.name = address.getPersonal();
                    }
                    contacts.user = user;

                    DaoFactory.getInstance().getContactsDao().saveOrUpdateAsync(contacts);
                    if (builder.length() > 0) {
                        builder.append(";");
                    }
                    builder.append(contacts.email);
                }
            }
            return builder.toString();
        }
    }


    /**
     * Builds one SessionMsg per entry of toList, then ccList, then bcclist, each pointing at
     * emailMsg and its user id. Addresses repeated across the lists are not merged, and the first
     * entry in this order becomes the message's sessionKey in toEmailMsg.
     */
    public static List<SessionMsg> buildSessionMsgs(EmailMsg emailMsg) {
        List<SessionMsg> sessionMsgList = new ArrayList<>();
        if(!TextUtils.isEmpty(emailMsg.toList)){
            String[] split = emailMsg.toList.split(";");
            for(String s :split){
                SessionMsg sessionMsg = new SessionMsg();
                sessionMsg.userid = emailMsg.user.userid ;
                sessionMsg.sessionKey = s  ;
                sessionMsg.emailMsg = emailMsg ;
                sessionMsgList.add(sessionMsg) ;
            }
        }
        if(!TextUtils.isEmpty(emailMsg.ccList)){
            String[] split = emailMsg.ccList.split(";");
            for(String s :split){
                SessionMsg sessionMsg = new SessionMsg();
                sessionMsg.userid = emailMsg.user.userid ;
                sessionMsg.sessionKey = s  ;
                sessionMsg.emailMsg = emailMsg ;
                sessionMsgList.add(sessionMsg) ;
            }
        }
        if(!TextUtils.isEmpty(emailMsg.bcclist)){
            String[] split = emailMsg.bcclist.split(";");
            for(String s :split){
                SessionMsg sessionMsg = new SessionMsg();
                sessionMsg.userid = emailMsg.user.userid ;
                sessionMsg.sessionKey = s  ;
                sessionMsg.emailMsg = emailMsg ;
                sessionMsgList.add(sessionMsg) ;
            }
        }
        return sessionMsgList ;
    }

}
