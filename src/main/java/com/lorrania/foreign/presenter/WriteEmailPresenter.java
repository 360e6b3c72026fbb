/*
 * Drives the compose-mail fragment. initWithParam works out the signature, quoted text, subject,
 * recipients and attachments on a background thread and hands each result to the view through
 * messageHandler, where message 3 starts initJsEditor to build the editor page. The
 * WriteEmailEditorListener gets the quotedContent current at its creation and writes it into the
 * editor once the DOM is ready. Editor HTML responses are stored in content and go to trySend or
 * handleExit depending on draftMode. sendEmail and saveDraft pass the user, messageReference and
 * replyInfo from initWithParam to MailComposer on a background thread.
 */
package com.lorrania.foreign.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ToggleButton;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.model.WriteEmailParam;
import com.lorrania.foreign.ui.email.fragment.WriteEmailFragment;
import com.lorrania.foreign.ui.email.manager.DraftInfo;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.ui.email.manager.LocalMessageLoader;
import com.lorrania.foreign.ui.email.manager.MailComposer;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.HtmlPreviewer;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.widget.editflowlayout.EditListFlowLayout;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.EditorWebViewAbstract;
import org.wordpress.android.editor.OnJsEditorStateChangedListener;
import org.wordpress.android.editor.Utils;

public class WriteEmailPresenter  extends XPresent<WriteEmailFragment> {


    /**
     * Initial editor HTML. createEditorListener reads it, so it reaches the editor only if the
     * listener is created after initWithParam has set it.
     */
    private String quotedContent = "";
    /**
     * Decides whether the next editor HTML response goes to handleExit (true) or trySend (false).
     */
    private boolean draftMode = false;

    /**
     * Starts as a preview of the current user's signature and is replaced by the referenced
     * message's account signature when that message loads.
     */
    private String signatureHtml = "";

    /**
     * Assigned only in applyReplyState, from localMsg.D().
     */
    private com.fsck.k9.a_2 account;

    /**
     * Stays null for new mail. For replies and forwards it is taken from the local message and may
     * be replaced by applyReplyState, then passed to every MailComposer.sendMessage call.
     */
    private com.fsck.k9.activity.b_2 messageReference;

    /**
     * Set only when the referenced message's user can be resolved.
     */
    private EmailMsg referencedMsg;

    /**
     * Built only when param.action is 4; otherwise it stays null when passed to MailComposer.
     */
    private DraftInfo replyInfo;

    /**
     * Last HTML received from the editor's content field.
     */
    private String content = "";

    private User user;

    /**
     * Lazy load: the application's current user is read only while the field is null.
     */
    public User getUser(){
        if (user == null){
            loadUser();
        }
        return user;
    }

    public void loadUser(){
        user = LorraniaApplication.getInstance().getCurrentUser();
    }


    /**
     * The listener's initial HTML is quotedContent as it stands at this moment.
     */
    public WriteEmailEditorListener createEditorListener(EditorWebViewAbstract _webView, String defValue){
        return new WriteEmailEditorListener(_webView,quotedContent);
    }

    public void initJsEditor(){
        // Reads the editor page asset off the calling thread, then hands the page to the view from
        // the background thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                org.wordpress.android.util.h.b("EditorFragment.initJsEditor");
                String html = Utils.getHtmlFromFile(getV().getActivity(), "android-editor.html");
                // Placeholders are filled only when the asset was read; a null html is still
                // passed to loadEditorHtml.
                if (html != null){
                    html = html.replace("%%TITLE%%", LorraniaApplication.getAppContext().getString(R.string.visual_editor));
                    html = html.replace("%%ANDROID_API_LEVEL%%", String.valueOf(android.os.Build.VERSION.SDK_INT));
                    // Each localized string is injected as a JavaScript assignment inside single
                    // quotes on its own line.
                    html = html.replace("%%LOCALIZED_STRING_INIT%%", "nativeState.localizedStringEdit = '" + LorraniaApplication.getAppContext().getString(R.string.edit) + "';\n"
                            + "nativeState.localizedStringUploading = '" + LorraniaApplication.getAppContext().getString(R.string.uploading) + "';\n"
                            + "nativeState.localizedStringUploadingGallery = '" + LorraniaApplication.getAppContext().getString(R.string.uploading_gallery_placeholder) + "';\n");
                }

                getV().loadEditorHtml(html);
            }
        });
    }
    public void setDraftMode(boolean status){
        draftMode = status;
    }

    public String getSignatureHtml(){
        return signatureHtml;
    }

    public CharSequence getContent() {
        // Logs a warning when called on the main looper but continues anyway.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            org.wordpress.android.util.a_2.a(org.wordpress.android.util.a_2.d.EDITOR, "getContent() called from UI thread");
        }

        // Asks the view for the editor HTML. The value returned is whatever handleHtmlResponse
        // last stored in content.
        getV().fetchEditorHtml();
        return org.wordpress.android.util.k.a(content);
    }

    public void searchContacts(String searchkey, final EditListFlowLayout allReceivers){
        // Called for its side effect of filling the user field, which the next line reads
        // directly.
        getUser();
        DaoFactory.getInstance().getContactsDao().searchContactsByKeyAsync(user.userid,searchkey, new com.raizlabs.android.dbflow.f.b.a.g.c<Contacts>() {
            @Override
            public void onListQueryResult(com.raizlabs.android.dbflow.f.b.a.g transaction, @NonNull List<Contacts> tResult) {
                // Results go to the view together with the receivers layout that started the
                // search.
                getV().updateAccountList(allReceivers,tResult);
            }
        });
    }


    public boolean sendEmail(final List<PersonModel> allTos, final List<PersonModel> allCCs, final List<PersonModel> allBccs,final List<Attachment> attachments,final String subject, final String contentHtml,final boolean needNotify){
        // The return value reflects only the recipient check. When it is true, sending has merely
        // been queued on the background executor.
        boolean result = true;
        // Fails only if To, CC and BCC are all empty; a single recipient in any list is enough.
        if(CollectionUtils.isEmpty(allTos) && CollectionUtils.isEmpty(allCCs) && CollectionUtils.isEmpty(allBccs)){
            result = false;
            getV().showToast(LorraniaApplication.getAppContext().getString(R.string.please_input_email));

        }else{
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    //主题为空改成no_theme
                    String themeSend = subject;
                    // An empty or null subject is replaced by the localized no_theme string before
                    // sending.
                    if(TextUtils.isEmpty(themeSend)){
                        themeSend = LorraniaApplication.getAppContext().getString(R.string.no_theme);
                    }
                    // The ninth argument is false here and true in saveDraft; otherwise the two
                    // calls are identical.
                    MailComposer.getInstance().sendMessage(getUser(),allTos,allCCs,allBccs,attachments,themeSend,contentHtml,messageReference,false,replyInfo,needNotify);
                }
            });

        }
        return result;
    }

    /**
     * Unlike sendEmail it does no recipient check, so a draft with no recipients is still handed
     * to MailComposer.
     */
    public void saveDraft(final List<PersonModel> allTos, final List<PersonModel> allCCs, final List<PersonModel> allBccs,final List<Attachment> attachments,final String subject, final String contentHtml,final boolean needNotify){
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //主题为空改成no_theme
                String themeSend = subject;
                if(TextUtils.isEmpty(themeSend)){
                    themeSend = LorraniaApplication.getAppContext().getString(R.string.no_theme);
                }
                MailComposer.getInstance().sendMessage(getUser(),allTos,allCCs,allBccs,attachments,themeSend,contentHtml,messageReference,true,replyInfo,needNotify);
            }
        });

    }

    /**
     * Receives results from initWithParam's background work: 1 sets the subject, 2 adds contacts
     * as recipients, 3 starts initJsEditor and 4 adds attachments. Exceptions thrown by the view
     * are caught and ignored, and every message is reported as handled.
     */
    private final SafeHandler messageHandler =  new SafeHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try{
                switch (msg.what){
                    case 1:
                        String themeText = msg.obj.toString();
                        getV().setTheme(themeText);
                        break;
                    case 2:
                        List<Contacts> contacts = (List<Contacts>) msg.obj;
                        for(Contacts contact:contacts){
                            // Each contact in the list is passed to the view one at a time, with 0
                            // as the first argument.
                            getV().addContactRecipient(0,contact);
                        }
                        break;
                    case 3:
                        initJsEditor();
                        break;
                    case 4:
                        List<Attachment> attachments = (List<Attachment>) msg.obj;
                        getV().addAttachments(attachments);
                        break;
                }
            }catch(Exception ex){

            }
            return true;
        }
    });

    public void initWithParam(@NonNull final WriteEmailParam param){
        // Everything runs on the background executor; view updates go only through messageHandler.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // Uses the current user's signature by default; a resolved referenced message can
                // replace it further down.
                if(!TextUtils.isEmpty(getUser().signature)){
                    signatureHtml = HtmlPreviewer.preview(getUser().signature);
                }

                //新建
                if(param.mailMsgRefence == null){
                    if(!TextUtils.isEmpty(getUser().signature)){
                        // Example: a signature "Regards" gives quoted content
                        // "<br/><br/><br/>Regards", which leaves three blank lines above it.
                        quotedContent = "<br/><br/><br/>" + getUser().signature;
                    }
                    // Sent after quotedContent is set, so the editor built from message 3 can
                    // start with the signature.
                    messageHandler.sendEmptyMessage(3);
                }else{
                    // The local message is looked up only when a framemsgid is present. The
                    // subject, recipient and attachment steps below run either way.
                    if(!TextUtils.isEmpty(param.mailMsgRefence.framemsgid)){
                        EmailMsg referMsg = param.mailMsgRefence.trnsformEmailMsg();
                        //获取发送账户
                        if(param.mailMsgRefence.userid == getUser().userid){
                            referMsg.user = user;
                        }else{
                            referMsg.user = DaoFactory.getInstance().getUserDao().getUserByUserId(param.mailMsgRefence.userid);
                        }
                        // If no user is found, referencedMsg, messageReference and quotedContent
                        // are left unchanged.
                        if(referMsg.user != null){
                            referencedMsg = referMsg;
                            //查找对应的本地邮件
                            com.fsck.k9.g.k localMsg = DaoFactory.getInstance().getK9Dao().getLocalMsgById(referMsg.user.email,referMsg.frameFolderid,param.mailMsgRefence.framemsgid);
                            if(localMsg != null){
                                // messageReference must be set before applyReplyState, which
                                // returns early while it is null.
                                messageReference = localMsg.E();
                                applyReplyState(param,localMsg,referMsg);
                                com.fsck.k9.g.q_2 loadMessage = LocalMessageLoader.getInstance().loadLocalMessage(localMsg);
                                if(loadMessage != null){
                                    if(!TextUtils.isEmpty(referMsg.user.signature)){
                                        signatureHtml =  HtmlPreviewer.preview(referMsg.user.signature);
                                    }

                                    // If the referenced folder name equals localMsg.D().q(), the
                                    // loaded body becomes quotedContent as is, and an unread
                                    // message is marked read. Otherwise the body is prefixed with
                                    // three breaks, the account signature (empty if null) and one
                                    // break.
                                    if(!TextUtils.isEmpty(referMsg.frameFolderName) &&
                                            referMsg.frameFolderName.contentEquals(localMsg.D().q())){
                                        //不需要替换签名
                                        quotedContent = loadMessage.e;
                                        if(referMsg.isRead == MsgReadType.TYPE_UNREAD){
                                            EmailSessionManager.getInstance().markMsgRead(referMsg);
                                        }
                                    }else{
                                        quotedContent = "<br/><br/><br/>" + (referMsg.user.signature == null ? "" : referMsg.user.signature) + "<br/>" + loadMessage.e;
                                    }

                                }
                            }
                        }
                    }

                    // Sent in every reply or forward case, even when the local lookups failed. In
                    // that case the editor starts with whatever quotedContent held before.
                    messageHandler.sendEmptyMessage(3);



                    if(!TextUtils.isEmpty(param.mailMsgRefence.subject)){
                        // Reply prefix by default. Example: withThmeState 2 with subject "Hi"
                        // gives write_rly + "Hi"; state 1 uses write_fwd and 3 uses write_rly_all.
                        // State 4 keeps "Hi" unchanged.
                        String mailTheme = LorraniaApplication.getAppContext().getString(R.string.write_rly) + param.mailMsgRefence.subject;
                        switch (param.withThmeState){
                            case 1:
                                //转发
                                mailTheme = LorraniaApplication.getAppContext().getString(R.string.write_fwd) + param.mailMsgRefence.subject;
                                break;
                            case 3:
                                //回复全部
                                mailTheme = LorraniaApplication.getAppContext().getString(R.string.write_rly_all) + param.mailMsgRefence.subject;
                                break;
                            case 4:
                                mailTheme = param.mailMsgRefence.subject;
                                break;
                            default:
                                break;
                        }

                        Message message = new Message();
                        message.what = 1;
                        message.obj = mailTheme;
                        messageHandler.sendMessage(message);

                    }

                    // State 1 adds only the sender, state 2 adds everyone through addRecipients,
                    // and any other state adds no recipients.
                    switch (param.withReciverSate){
                        case 1:
                            //回复发件人
                            if(!TextUtils.isEmpty(param.mailMsgRefence.senderEmail)){
                                Contacts contact = new Contacts();
                                contact.email = param.mailMsgRefence.senderEmail;

                                Message message = new Message();
                                message.what = 2;
                                message.obj = Collections.singletonList(contact);
                                messageHandler.sendMessage(message);


                            }

                            break;
                        case 2:
                            //回复全部人员
                            addRecipients(param.mailMsgRefence);
                            break;
                        default:
                            break;
                    }

                    // Attachments are copied only when the caller asks for them and the referenced
                    // message is marked as having some.
                    if(param.withAttach && param.mailMsgRefence.isWithAttach == HasAttachType.TYPE_HAS_ATTACH){
                        //查认附件
                        List<Attachment> attachments = DaoFactory.getInstance().getAttachmentDao().getAttachmentByMsgid(param.mailMsgRefence.userid,param.mailMsgRefence.msgid);
                        if(!CollectionUtils.isEmpty(attachments)){
                            List<Attachment> localAttachs = new ArrayList<Attachment>();
                            for(Attachment attachment:attachments){
                                // Only downloaded attachments accepted by com.fsck.k9.e.c.b
                                // are kept, and their localPath is filled in before they reach
                                // the view.
                                if(com.fsck.k9.e.c.b(attachment.name) && attachment.downloadStatus == DownloadType.TYPE_DOWNLOAD_SUCCESS){
                                    //本地可读
                                    attachment.localPath = com.fsck.k9.e.c.c(attachment.name);
                                    localAttachs.add(attachment);
                                }
                            }

                            // Message 4 is sent only when at least one attachment passed the
                            // filter.
                            if(!CollectionUtils.isEmpty(localAttachs)){
                                Message message = new Message();
                                message.what = 4;
                                message.obj = localAttachs;
                                messageHandler.sendMessage(message);

                            }
                        }
                    }

                }
            }
        });

    }
    /**
     * Returns early unless both a reference and a local message exist. Action 4 builds replyInfo,
     * actions 1 and 2 flag the reference ANSWERED, action 3 flags it FORWARDED, and other actions
     * leave it unchanged.
     */
    private void applyReplyState(WriteEmailParam param,com.fsck.k9.g.k localMsg,EmailMsg referMsg) {
        // 标记与回复的消息
        if (messageReference == null || localMsg == null) {
            return;
        }
        account = localMsg.D();

        if (param.action == 4) {
            buildReplyInfo(localMsg,referMsg);
        }

        if (param.action == 1 || param.action == 2) {
            messageReference = messageReference.a(com.fsck.k9.f.n.ANSWERED);
        } else if (param.action == 3) {
            messageReference = messageReference.a(com.fsck.k9.f.n.FORWARDED);
        }
    }

    /**
     * Copies the referenced message's id, a draft id computed from the local message, and the
     * first In-Reply-To and References header values. A header with no values leaves that field at
     * its DraftInfo default.
     */
    private void buildReplyInfo(com.fsck.k9.g.k localMsg,EmailMsg referMsg){
        replyInfo = new DraftInfo();
        //如果是草稿箱etc
        replyInfo.msgId = referMsg.msgid;
        replyInfo.draftId = com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(localMsg);

        //当前邮件messageID
        String[] tempHeaderID = localMsg.c("In-Reply-To");
        if(tempHeaderID.length >=1){
            replyInfo.inReplyTo = tempHeaderID[0];
        }
        //所有回复ID记录
        String[] tempHeaderRef = localMsg.c("References");
        if(tempHeaderRef.length >= 1){
            replyInfo.references = tempHeaderRef[0];
        }

    }

    /**
     * Posts the sender first, then one message each for To, CC and BCC. Addresses are split on ";"
     * with no trimming, so "a@x;b@x" yields two addresses but "a@x; b@x" yields " b@x" with a
     * leading space. Known contacts come from the DAO, and unknown ones are new Contacts that
     * carry only the email.
     */
    private void addRecipients(MailMsgRefence refMsg){
        if(refMsg != null){
            Contacts contact = new Contacts();
            contact.email = refMsg.senderEmail;

            Message message = new Message();
            message.what = 2;
            message.obj = Collections.singletonList(contact);
            messageHandler.sendMessage(message);

            //to
            if(!TextUtils.isEmpty(refMsg.toList)){
                String[] arrayTo = refMsg.toList.split(";");
                List<Contacts> allToContacts = new ArrayList<Contacts>();

                for(String to:arrayTo){
                    // Only the To list skips the current user's own address, and only on an exact,
                    // case-sensitive match. CC and BCC keep it.
                    if(!to.contentEquals(getUser().email)){
                        Contacts toContact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid,to);
                        if(toContact ==null){
                            toContact = new Contacts();
                            toContact.email = to;
                        }
                        allToContacts.add(toContact);
                    }
                }

                Message message2 = new Message();
                message2.what = 2;
                message2.obj = allToContacts;
                messageHandler.sendMessage(message2);

            }

            //cc
            if(!TextUtils.isEmpty(refMsg.ccList)){
                String[] arrayCC = refMsg.ccList.split(";");
                List<Contacts> allCCcontacts = new ArrayList<Contacts>();

                for(String cc:arrayCC){
                    Contacts ccContact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid,cc);
                    if(ccContact ==null){
                        ccContact = new Contacts();
                        ccContact.email = cc;
                    }
                    allCCcontacts.add(ccContact);
                }

                Message message3 = new Message();
                message3.what = 2;
                message3.obj = allCCcontacts;
                messageHandler.sendMessage(message3);

            }

            //bcc
            if(!TextUtils.isEmpty(refMsg.bcclist)){
                String[] arrayBCC = refMsg.bcclist.split(";");
                List<Contacts> allBCCcontacts = new ArrayList<Contacts>();

                for(String bcc:arrayBCC){
                    Contacts bccContact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid,bcc);
                    if(bccContact ==null){
                        bccContact = new Contacts();
                        bccContact.email = bcc;
                    }
                    allBCCcontacts.add(bccContact);
                }


                Message message3 = new Message();
                message3.what = 2;
                message3.obj = allBCCcontacts;
                messageHandler.sendMessage(message3);
            }


        }

    }


    /**
     * Connects the JavaScript editor's callbacks to the presenter and view. Callbacks with empty
     * bodies are ignored.
     */
    class WriteEmailEditorListener implements OnJsEditorStateChangedListener{

        private EditorWebViewAbstract webView;

        private boolean domLoaded = false;

        private final Map<String, ToggleButton> toggleButtons = new HashMap<>();

        private String initialHtml = "";


        public WriteEmailEditorListener(EditorWebViewAbstract _webView,String _initText) {
            webView = _webView;
            initialHtml =  _initText;
        }

        /**
         * The HTML is escaped before it is embedded in a single-quoted JavaScript string, so
         * quotes in the content cannot end the string early.
         */
        private void setEditorHtml(String html) {
            String action = "ZSSEditor.getField('zss_field_content').setHTML('" + Utils.escapeHtml(html) + "');";
            webView.execJavaScriptFromString(action);
        }

        /**
         * Posts the setup to the WebView's queue. Multiline mode and the placeholder are set
         * before the initial HTML, and focus and the soft keyboard come last, after the content is
         * in place.
         */
        private void onDomReady() {
            org.wordpress.android.util.h.b("EditorFragment.onDomLoaded");


            webView.post(new Runnable() {
                @Override
                public void run() {
                    domLoaded = true;
                    webView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').setMultiline('true');");
                    webView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').setPlaceholderText('" + Utils.escapeQuotes(LorraniaApplication.getAppContext().getString(R.string.please_input_thing)) + "');");

                    setEditorHtml(initialHtml);
                    webView.execJavaScriptFromString("ZSSEditor.markAllUploadingMediaAsFailed('" + Utils.escapeQuotes(LorraniaApplication.getAppContext().getString(R.string.tap_to_try_again)) + "');");
                    webView.execJavaScriptFromString("ZSSEditor.getFailedMedia();");

                    webView.execJavaScriptFromString("ZSSEditor.focusFirstEditableField();");

                    InputMethodManager imm = (InputMethodManager)LorraniaApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);

                    org.wordpress.android.util.h.b("EditorFragment.onDomLoaded completed");
                    org.wordpress.android.util.h.a();
                    org.wordpress.android.util.h.b();
                }
            });

        }

        @Override
        public void onActionFinished() {

        }

        @Override
        public void onReciveHtmlHeight(final String dpPx) {
            webView.post(new Runnable() {
                @Override
                public void run() {

                    // Example: "300" at scale 2.0 gives 600, while "200" at scale 2.0 gives 400,
                    // which is raised to the 500 minimum.
                    int height = (int)(Integer.parseInt(dpPx) * webView.getScale());
                    int minHeight = 500;
                    if(height < minHeight){
                        height = minHeight;
                    }

                    // Layout params are reset only when the height actually changes, which avoids
                    // needless relayouts.
                    if (webView.getHeight() != height){
                        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                        layoutParams.height = height;
                        webView.setLayoutParams(layoutParams);
                    }
                }
            });
        }

        @Override
        public void onFoucused(final boolean foucused) {
            if(webView != null){
                // Format-bar updates run on the WebView's queue, and any exception from the view
                // is swallowed.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            getV().setFormatBarVisible(foucused);
                        }catch(Exception ex){

                        }
                    }
                });
            }
        }

        @Override
        public void onSelectionChanged(Map<String, String> selectionArgs) {
        }

        @Override
        public void onSelectionStyleChanged(Map<String, Boolean> changeMap) {
            updateStyleButtons(changeMap);
        }


        @Override
        public void onDomLoaded() {

            onDomReady();
        }

        @Override
        public void onGetHtmlResponse(Map<String, String> args) {
            handleHtmlResponse(args);
        }
        @Override
        public void onMediaTapped(String mediaId, EditorFragmentAbstract.MediaType mediaType, JSONObject attributes, String meta) {
        }

        @Override
        public void onLinkTapped(String url, String title) {
        }

        @Override
        public void onMediaRemoved(String mediaId) {
        }

        @Override
        public void onMediaReplaced(String mediaId) {
        }

        @Override
        public void onVideoPressInfoRequested(String videoId) {

        }

         /*================================Private Method===================*/

        private void handleHtmlResponse(final Map<String, String> args) {
            String function = args.get("function");

            if(function.isEmpty()){
                return;
            }
            switch (function){
                case "getHTMLForCallback":
                    String idString = args.get("id");
                    final String content = args.get("contents");

                    if(idString.isEmpty()){
                        return;
                    }
                    switch (idString){
                        case "zss_field_content":

                            // Stored before dispatching so getContent sees it. draftMode decides
                            // whether the HTML goes to exit handling or to sending.
                            WriteEmailPresenter.this.content = content;

                            if(draftMode){
                                getV().handleExit(WriteEmailPresenter.this.content);
                            }else{
                                getV().trySend(WriteEmailPresenter.this.content);
                            }
                            break;
                    }
                    break;
            }

        }

        private void updateStyleButtons(Map<String, Boolean> changeMap) {
            getV().updateFormatStates(changeMap);
        }

    }
}
