/*
 * Drives the mail detail screen. loadMessage runs on the background executor and resolves the
 * owning user. It then marks the mail read, merges the stored copy's flags, ids and HTML into the
 * passed EmailMsg, looks up the local k message, and pushes the body and attachments to the view
 * through getV(). That task fills the message, localMessage and account fields, which
 * isMessageMissing and downloadAttachment read, so those two only act once loading has reached
 * that point. Attachments are opened from a local path or an already downloaded file, or fetched
 * first, and are handed to other apps as ACTION_VIEW or ACTION_SEND intents carrying FileProvider7
 * URIs.
 */
package com.lorrania.foreign.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fsck.k9.a_2;
import com.fsck.k9.h_2;
import com.fsck.k9.e.c;
import com.fsck.k9.f.v;
import com.fsck.k9.f.c.p;
import com.fsck.k9.g.k;
import com.fsck.k9.g.m;
import com.fsck.k9.g.q_2;
import com.fsck.k9.message.html.HtmlProcessor;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.ui.email.fragment.MailDetailFragment;
import com.lorrania.foreign.ui.email.manager.AttachmentPolicy;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.ui.email.manager.LocalMessageLoader;
import com.lorrania.foreign.util.MediaUtil;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.wrapper.EmailMsgPayload;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.utils.fileprovider.FileProvider7;

import logging.core.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description：邮件详情
 */

public class MailDetailPresenter extends XPresent<MailDetailFragment>{

    private SafeHandler handler = null;
    private User user;
    /**
     * Mail set by loadMessage once its owner is known; it stays null until then, and
     * isMessageMissing treats null as missing.
     */
    private EmailMsg message;
    /**
     * Set by loadMessage from getLocalMsgById; downloadAttachment returns at once while this is
     * null.
     */
    private k localMessage;//本地邮件
    /**
     * Taken from localMessage.D() in loadMessage and null when no local message was found;
     * getAccount and isMessageMissing read this field, while downloadAttachment uses its own local
     * variable instead.
     */
    private a_2 account;

    public MailDetailPresenter(SafeHandler handler) {
        this.handler = handler;
    }

    /**
     * Loads the current user only while the field is null, so if getCurrentUser returns null the
     * lookup repeats on every call.
     */
    public User getUser(){
        if(user == null){
            loadUser();
        }
        return user;
    }

    public a_2 getAccount() {
        return account;
    }

    public void loadUser(){
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    /**
     * 加载详情
     * @param refence 传参引用对象
     * @param msg 加载填充对象
     */
    public void loadMessage(@NonNull final MailMsgRefence refence, final EmailMsg msg){
        // All the loading below runs on the background executor, so the view calls are made from
        // that thread and the shared fields are set only when the task gets that far.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Reuses the cached current user when the reference points to them and otherwise
                // loads the owner from the user table; a null owner ends the task with no view
                // call at all.
                if(refence.userid == getUser().userid){
                    msg.user = getUser();
                }else{
                    msg.user = DaoFactory.getInstance().getUserDao().getUserByUserId(refence.userid);
                }
                if(msg.user != null) {

                    //更新邮件未读状态
                    EmailSessionManager.getInstance().markMsgRead(msg);

                    //加载邮件本地最新属性（是否收藏、未读等）
                    EmailMsg localMsg = DaoFactory.getInstance().getEmailMsgDao()
                            .getEmailMsg(msg.user.userid, msg.msgid);
                    // The copied frameFolderid and framemsgid must be in place before the
                    // getLocalMsgById lookup below, which keys on them.
                    if(localMsg != null) {
                        msg.isFlagged = localMsg.isFlagged;
                        msg.isRead = localMsg.isRead;
                        msg.framemsgid = localMsg.framemsgid;
                        msg.frameFolderName = localMsg.frameFolderName;
                        msg.frameFolderid = localMsg.frameFolderid;
                        msg.htmlContent = localMsg.htmlContent;
                        getV().updateStarImage(msg);
                    }

                    k localMessage = DaoFactory.getInstance().getK9Dao()
                            .getLocalMsgById(msg.user.email, msg.frameFolderid, msg.framemsgid);
                    // The shared fields are stored even when localMessage is null, and in that
                    // case account is set to null as well.
                    message = msg;
                    MailDetailPresenter.this.localMessage = localMessage;
                    account = localMessage != null ? localMessage.D() : null;

                    if(localMessage == null) {
                        Logger2.debug("laod mail message is not exist");
                    } else {
                        q_2 messageViewInfo = LocalMessageLoader.getInstance().loadLocalMessage(localMessage);
                        //展示邮件正文
                        if(messageViewInfo != null) {
                            // A stored htmlContent wins over the loader's e value and is run
                            // through HtmlProcessor.processForDisplay first; e is shown only when
                            // nothing is stored.
                            if(TextUtils.isEmpty(msg.htmlContent)){
                                getV().showHtml(messageViewInfo.e);
                            }else {
                                getV().showHtml(HtmlProcessor.newInstance().processForDisplay(msg.htmlContent));
                            }
                        }else{
                            Logger2.debug("tranform messageViewInfo fail");
                        }
                        //展示附件
                        if(msg.isWithAttach == HasAttachType.TYPE_HAS_ATTACH){
                            // Attachments are read from the database by owner id and msgid; a mail
                            // without the attach flag makes showAttachments receive null rather
                            // than an empty list.
                            List<Attachment> alist =  DaoFactory.getInstance().getAttachmentDao().getAttachmentByMsgid(msg.user.userid, msg.msgid);
                            getV().showAttachments(alist);
                        }else {
                            getV().showAttachments(null);
                        }
                    }
                }
            }
        });

    }

    /**
     * 加载联系人
     * @param msg
     */
    public void loadRecipients(final EmailMsg msg){
        // Builds the to, cc and bcc lists in turn and sends them to showContacts as slots 0, 1 and
        // 2; an empty field sends nothing for its slot. Each address is looked up among the
        // contacts of the user field, which is read directly here, so user must already be loaded.
        // An address with no stored contact becomes a new Contacts holding only the email. For
        // example "a@x;b@y;" splits into two entries, because String.split drops the trailing
        // empty string.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg.toList)) {
                    String[] toArray = msg.toList.split(";");
                    Contacts contact;
                    List<Contacts> contactList = new ArrayList<>();
                    for (String aToArray : toArray) {
                        contact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid, aToArray);
                        if (contact == null) {
                            contact = new Contacts();
                            contact.email = aToArray;
                        }
                        contactList.add(contact);
                    }
                    getV().showContacts(0, contactList);
                }

                if (!TextUtils.isEmpty(msg.ccList)) {
                    String[] ccArray = msg.ccList.split(";");
                    Contacts contact;
                    List<Contacts> contactList = new ArrayList<>();
                    for (String aCcArray : ccArray) {
                        contact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid, aCcArray);
                        if (contact == null) {
                            contact = new Contacts();
                            contact.email = aCcArray;
                        }
                        contactList.add(contact);
                    }
                    getV().showContacts(1, contactList);
                }

                if (!TextUtils.isEmpty(msg.bcclist)) {
                    String[] bccArray = msg.bcclist.split(";");
                    Contacts contact;
                    List<Contacts> contactList = new ArrayList<>();
                    for (String aBccArray : bccArray) {
                        contact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid, aBccArray);
                        if (contact == null) {
                            contact = new Contacts();
                            contact.email = aBccArray;
                        }
                        contactList.add(contact);
                    }
                    getV().showContacts(2, contactList);
                }
            }
        });


    }

    /**
     * 设置收藏
     * @param msg
     * @param flagged
     */
    public void setFlagged(final EmailMsg msg, boolean flagged){
        // Does nothing for a mail with no owner. Otherwise the flag becomes 1 or 0 and is written
        // in order to the in-memory msg, then to the database asynchronously, then to the event
        // bus, and finally to the server using the frame folder and frame message ids.
        if(msg.user != null) {
            int isFlagged = 0;
            if(flagged){
                isFlagged = 1;
            }

            // The msg object is updated before the event is posted, so list listeners that receive
            // this payload already see the new value.
            msg.isFlagged = isFlagged;
            DaoFactory.getInstance().getEmailMsgDao().updateFlagStateByMsgIdAsync(msg.user.userid, msg.msgid, isFlagged);

            //通知列表更新
            EventBusProvider.post(new PositionedItem<>(33, new EmailMsgPayload(msg)));
            //通知服务器
            EmailSessionManager.getInstance().setMsgFlagged(msg.user.email, msg.frameFolderid, msg.framemsgid, flagged);
        }
    }

    /**
     * 更新附件下载进度
     * @param progress
     * @param attachmentFrameid
     * @param state
     */
    public void updateDownloadProgress(long attachmentFrameid, int progress, int state) {
        // Only the first attachment whose frameAttachid matches is updated, because of the break
        // below. Progress is a percentage of the size string: a progress of 512 with a size of
        // "2048" gives 512/2048 = 0.25, which becomes 25.
        for (Attachment attachment : getV().getAttachments()) {
            if (attachment.frameAttachid == attachmentFrameid) {
                attachment.downloadProgress = (int) (((float) progress / Integer.parseInt(attachment.size)) * 100);
                attachment.downloadStatus = state;
                // Updates made while the state is still downloading stay in memory; only a change
                // to another state is written to the attachment table.
                if(state != DownloadType.TYPE_DOWNLOADING){
                    DaoFactory.getInstance().getAttachmentDao().updateAttachment(attachment);
                }
                // The adapter refresh is posted to the UI thread, and it is skipped when the
                // fragment has no activity.
                if(getV().getActivity() != null) {
                    getV().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getV().getAttachAdapter().notifyDataSetChanged();
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * 邮件内容丢失
     * @return
     */
    public boolean isMessageMissing(){
        // Counts as missing until loadMessage has set a message with an owner and found a local
        // message for account. It also counts as missing whenever checkAccountPolicy returns 1 for
        // that account.
        if(message == null || message.user == null || account == null ||
                AttachmentPolicy.getInstance().checkAccountPolicy(account) == 1 ){
            return true;
        }

        return false;
    }

    /**
     * 打开附件
     * @param attachment
     */
    public void openAttachment(@NonNull final Attachment attachment){
        // The checks run in a fixed order. Unmounted external storage only shows a toast. An
        // existing localPath is opened directly. An attachment that c.b accepts and that is marked
        // downloaded is opened as downloaded. Anything else is fetched first.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String errorMessage = LorraniaApplication.getAppContext().getString(R.string.message_view_status_attachment_not_saved);
            getV().showToast(errorMessage);
        }else if(!TextUtils.isEmpty(attachment.localPath) && new File(attachment.localPath).exists()){
            Logger2.debug("local file is exists");
            openLocalFile(attachment);
        }else if(c.b(attachment.name) && attachment.downloadStatus == DownloadType.TYPE_DOWNLOAD_SUCCESS){
            Logger2.debug("file has downloaded");
            openDownloadedFile(attachment);
        }else {
            // Downloads with new File(h_2.v()) as the target. On success the status is set to
            // downloaded and saved asynchronously, but only if it was not already, and the file is
            // then opened by name through openDownloadedFile rather than from the returned file.
            AttachmentPolicy.getInstance().downloadAttachment(attachment, new File(h_2.v()), new AttachmentPolicy.AttachmentCallback() {
                @Override
                public void onResult(boolean result, File file) {
                    if(!result){
                        String error = LorraniaApplication.getAppContext().getString(R.string.message_view_status_attachment_not_saved);
                        getV().showToast(error);
                    }else{
                        if(attachment.downloadStatus != DownloadType.TYPE_DOWNLOAD_SUCCESS){
                            attachment.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
                            DaoFactory.getInstance().getAttachmentDao().batchUpdateAttachmentAsync(Collections.singletonList(attachment), null);
                        }
                        Logger2.debug("file save ok");
                        openDownloadedFile(attachment);
                    }
                }
            });
        }

    }

    /**
     * 下载附件
     * @param attachment
     */
    public void downloadAttachment(@NonNull final Attachment attachment){
        // Needs the local message stored by loadMessage; before that, or when none was found, the
        // call does nothing.
        if(localMessage == null){
            return;
        }
        // As in openAttachment, an existing local file or a finished download is opened instead of
        // being fetched again.
        if(!TextUtils.isEmpty(attachment.localPath) && new File(attachment.localPath).exists()){
            Logger2.debug("local file is exists");
            openLocalFile(attachment);
        }else {
            Logger2.debug("get attach uri path :", MediaUtil.getFilePathFromUri(Uri.parse(attachment.uri)));
            if(c.b(attachment.name) && attachment.downloadStatus == DownloadType.TYPE_DOWNLOAD_SUCCESS){
                Logger2.debug("file has downloaded");
                openDownloadedFile(attachment);
            }else {
                // This account comes straight from localMessage.D() and hides the field of the
                // same name.
                final a_2 account = localMessage.D();
                if(account == null){
                    Logger2.debug("downloadAttachWithImapAsync account is null");
                    return;
                }
                final v currentAttachmentPart = AttachmentPolicy.getInstance().getAttachmentPart(localMessage, attachment.uri);//获取本地Part 映射组件
                // A missing part, unmounted storage, or a part that yields no k each stop the call
                // with a toast, and nothing on the attachment is changed before these checks pass.
                if (currentAttachmentPart == null) {
                    Logger2.debug("attach part is not exist");
                    getV().showToast(LorraniaApplication.getAppContext().getString(R.string.mail_file_not_exist));
                    return;
                }

                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String errorMessage = LorraniaApplication.getAppContext().getString(R.string.message_view_status_attachment_not_saved);
                    getV().showToast(errorMessage);
                    return;
                }
                Logger2.debug("get attach uri path :", MediaUtil.getFilePathFromUri(Uri.parse(attachment.uri)));
                // Returning here while a download is in progress stops a second tap from starting
                // another fetch.
                if (attachment.downloadStatus == DownloadType.TYPE_DOWNLOADING) {
                    Logger2.debug("attachment is downloading");
                    return;
                }
                // The message passed to fetchAttachment is the part itself when the part is a k,
                // or m.d() when it is an m; any other part type leaves it null.
                k message = null;
                if(currentAttachmentPart instanceof k){
                    message = (k)currentAttachmentPart;
                }else if(currentAttachmentPart instanceof m){
                    message = ((m)currentAttachmentPart).d();
                }

                if(message == null) {
                    getV().showToast(LorraniaApplication.getAppContext().getString(R.string.mail_file_not_exist));
                    return;
                }
                //如下载
                attachment.downloadProgress = 0;
                // The status is set before the fetch starts, so a repeat call made during the
                // fetch stops at the downloading check above; progress restarts at 0.
                attachment.downloadStatus = DownloadType.TYPE_DOWNLOADING;
                if(getV().getActivity() != null) {
                    getV().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getV().getAttachAdapter().notifyDataSetChanged();
                        }
                    });
                }

                // setDownloadState is called before fetchAttachment, so the part's state is
                // recorded by the time the fetch begins.
                AttachmentPolicy.getInstance().setDownloadState(account, currentAttachmentPart, 2);
                AttachmentPolicy.getInstance().fetchAttachment(account, message, currentAttachmentPart, null);
            }
        }
    }

    /**
     * 打开下载的文件
     * @param attachment
     */
    public void openDownloadedFile(Attachment attachment){
        // Rebuilds the file path from the attachment name with c.c and the MIME type with p.e,
        // then hands a FileProvider7 URI to whichever app handles ACTION_VIEW.
        Context context = LorraniaApplication.getAppContext();
        String url = c.c(attachment.name);
        Logger2.debug("open file uri path : " + url);
        File file = new File(url);
        try {
            Intent intent = new Intent();
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = p.e(attachment.name);
            // On N and later the viewer is also given a URI read grant for the provider URI.
            intent.setDataAndType(FileProvider7.getUriForFile(context, file),type);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch(Exception e) {
            // Any failure, such as no installed app handling the type, is only logged and nothing
            // is shown to the user.
            Logger2.e(e, "File corrupted, download again please.");
        }
    }

    /**
     * 打开本地文件
     * @param attachment
     */
    public void openLocalFile(Attachment attachment){
        // Same launch as openDownloadedFile, but the file comes from attachment.localPath; both
        // callers in this class first check that this path exists.
        Context context = LorraniaApplication.getAppContext();
        Logger2.debug("open file local path : " + attachment.localPath);
        File file = new File(attachment.localPath);
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = p.e(attachment.name);
            intent.setDataAndType(FileProvider7.getUriForFile(context, file),type);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch(Exception e) {
            Logger2.e(e,"File corrupted, download again please.");
        }
    }

    /**
     * 分享内容
     * @param title title
     * @param subject 标题
     * @param body 分享文本
     * @param filePath 分享的文件地址（暂时是图片地址）；
     */
    public void shareContent(String title, String subject,String body, String filePath){
        Intent intent=new Intent(Intent.ACTION_SEND);
        if(filePath == null || filePath.equals("")) {
            intent.setType("text/plain"); // 纯文本
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }else{
            File file = new File(filePath);
            // If the path names no regular file, the intent carries no type or extras, but the
            // chooser is still shown.
            if(file != null && file.exists() && file.isFile()){
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider7.getUriForFile(LorraniaApplication.getAppContext(), file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // Needs the fragment to be attached, since getActivity() is used here without a null
        // check.
        getV().getActivity().startActivity(Intent.createChooser(intent, title));
    }
}
