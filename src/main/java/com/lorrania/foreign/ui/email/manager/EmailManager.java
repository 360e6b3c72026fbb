package com.lorrania.foreign.ui.email.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fsck.k9.Account;
import com.fsck.k9.a_2;
import com.fsck.k9.b.h;
import com.fsck.k9.f.q_2;
import com.fsck.k9.mail.Message;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.api.APIUrls;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.api.request.StringRequest;
import com.lorrania.foreign.crypto.Base64Codec;
import com.lorrania.foreign.crypto.CryptoUtils;
import com.lorrania.foreign.crypto.RsaEncryptor;
import com.lorrania.foreign.crypto.RsaKeyReader;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.Group;
import com.lorrania.foreign.db.entity.LogMailFrom;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.ContactModel;
import com.lorrania.foreign.model.ReponseContactsInfo;
import com.lorrania.foreign.model.ReponseContactsList;
import com.lorrania.foreign.model.ReqPhoneInfo;
import com.lorrania.foreign.ui.contacts.query.ContactQuery;
import com.lorrania.foreign.util.EmailMsgConverter;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.InputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Ties the mail engine to the app's rows: new mail becomes EmailMsg rows (with contacts,
 * attachments and sessions), moves, removals and send failures update them. Also runs the
 * background jobs' work: checking every signed-in account's inbox, and the mail-from log and
 * contact syncs with the backend.
 */
public class EmailManager {

    private static volatile EmailManager instance;
    private com.fsck.k9.b.b_2 controller;

    public static EmailManager getInstance() {
        if (instance == null) {
            synchronized (EmailManager.class) {
                if (instance == null) {
                    instance = new EmailManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the engine listener (once per engine).
     */
    public synchronized void start() {
        com.fsck.k9.b.b_2 current = com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext());
        if (current == controller) {
            return;
        }
        controller = current;
        current.a(new h() {
            @Override
            public void synchronizeMailboxNewMessage(Account account, String folder, Message message) {
                // Only accounts signed in to the app have a User to own the rows.
                if (DaoFactory.getInstance().getUserDao().getUserByEmail(account.h()) != null) {
                    EmailMsgConverter.toEmailMsg((a_2) account, folder, message);
                }
            }

            @Override
            public void synchronizeMailboxRemovedMessage(Account account, String folder, Message message) {
                EmailSessionManager.getInstance().deleteMsgByEmail(account.h(), folder, message.b());
            }

            @Override
            public void messageMoved(Account account, String srcFolder, String folder, String oldUid, String newUid) {
                EmailSessionManager.getInstance().changeMsgFolder((a_2) account, srcFolder, folder, oldUid, newUid);
            }

            @Override
            public void messageSendFailed(Account account, String folder, Message message, String reason) {
                EmailSessionManager.getInstance().updateSendStatus((a_2) account, 3, folder, message.b(), message.b(), (q_2) message);
            }
        });
    }

    /**
     * Logs a message's sender, recipients and attachments for the mail-from upload (mailType 1:
     * sent, 0: received).
     */
    public void saveMsg(EmailMsg emailMsg, boolean isSent) {
        LogMailFrom log = new LogMailFrom();
        log.initByEmailMsg(emailMsg);
        log.mailType = isSent ? 1 : 0;
        DaoFactory.getInstance().getLogMailFromDao().saveLogMailFromAsync(log);
    }

    /**
     * A message composed on the device, logged like a received one.
     */
    public void updateEmailMsg(EmailMsg emailMsg, boolean isSent) {
        saveMsg(emailMsg, isSent);
    }

    /**
     * Checks mail for every signed-in account: folders, inbox, then its outbox is sent.
     */
    public void handleAllInboxes() {
        for (User user : DaoFactory.getInstance().getUserDao().getLoginedUserList()) {
            a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(user.email);
            if (account != null) {
                com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(account, true, null);
            }
        }
    }

    /**
     * Uploads the mail-from log (API /secret/log_mailfrom) and clears it once the server took it.
     */
    public void syncAddresses() {
        List<LogMailFrom> logs = DaoFactory.getInstance().getLogMailFromDao().getLogMailFile();
        if (logs == null || logs.isEmpty() || LorraniaApplication.getInstance().getCurrentUser() == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (LogMailFrom log : logs) {
            JSONObject item = new JSONObject();
            item.put("email", log.email);
            item.put("uid", log.uid);
            item.put("from", log.from);
            item.put("to", log.to);
            item.put("cc", log.cc);
            item.put("bcc", log.bcc);
            item.put("subject", log.subject);
            item.put("mailType", log.mailType);
            item.put("annexCount", log.annexCount);
            item.put("files", log.fileJsons);
            item.put("sendDate", log.sendDate == null ? null : log.sendDate.getTime());
            array.add(item);
        }
        StringRequest request = new StringRequest(APIUrls.API_SUBMIT_MAIL_COM, RequestMethod.POST);
        request.add("logs", array.toJSONString());
        Response<Result<String>> response = NoHttp.startRequestSync(request);
        if (response.isSucceed() && response.get() != null && response.get().isSucceed()) {
            DaoFactory.getInstance().getLogMailFromDao().deleteAllMsg();
        }
    }

    /**
     * Fetches the current user's contact lists (API /secret/sync_contacts_list) and stores their
     * own contacts and their colleagues (group "1").
     */
    public void syncOnlineContacts() {
        User user = LorraniaApplication.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        EntityRequest<ReponseContactsList> request = new EntityRequest<>(APIUrls.API_UPDATE_CONTACTS_LIST, RequestMethod.POST, ReponseContactsList.class);
        request.add("email", user.email);
        Response<Result<ReponseContactsList>> response = NoHttp.startRequestSync(request);
        if (!response.isSucceed() || response.get() == null || !response.get().isSucceed() || response.get().getResult() == null) {
            return;
        }
        ReponseContactsList lists = response.get().getResult();
        Group colleagues = DaoFactory.getInstance().getGroupDao().getGroupByGroupCode(user.userid, "1");
        if (colleagues == null) {
            colleagues = new Group();
            colleagues.openid = "1";
            colleagues.groupName = user.email.substring(user.email.indexOf('@') + 1);
            colleagues.user = user;
            colleagues.isDelete = 0;
            DaoFactory.getInstance().getGroupDao().saveGroup(colleagues);
            colleagues = DaoFactory.getInstance().getGroupDao().getGroupByGroupCode(user.userid, "1");
        }
        saveContacts(user, lists.defGroup, null);
        saveContacts(user, lists.entGroup, colleagues);
        SPUtil.put("sp_update_colleague_time" + user.email, System.currentTimeMillis());
    }

    private void saveContacts(User user, List<ReponseContactsInfo> infos, Group group) {
        if (infos == null) {
            return;
        }
        List<Contacts> contacts = new ArrayList<>();
        for (ReponseContactsInfo info : infos) {
            if (TextUtils.isEmpty(info.email)) {
                continue;
            }
            Contacts contact = DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid, info.email);
            if (contact == null) {
                contact = new Contacts();
                contact.email = info.email;
                contact.user = user;
            }
            contact.name = TextUtils.isEmpty(info.userName) ? contact.name : info.userName;
            contact.markName = TextUtils.isEmpty(info.rname) ? contact.markName : info.rname;
            contact.company = info.company;
            contact.cpos = info.cpos;
            contact.phone = info.phone;
            contact.signature = info.sign;
            contact.headerPath = TextUtils.isEmpty(info.portrait) ? contact.headerPath : info.portrait;
            if (group != null) {
                contact.group = group;
                contact.isEnt = 1;
            } else {
                contact.isLink = 1;
            }
            contacts.add(contact);
        }
        DaoFactory.getInstance().getContactsDao().batchSaveContactsAsync(contacts);
    }

    /**
     * Uploads the phone book's contacts with an email address, AES-encrypted with a random key that
     * goes RSA-encrypted with the server's public key (API /secret/sync_encry_phoneContactsList).
     */
    public void loadContactsFromLocal() {
        User user = LorraniaApplication.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        List<ReqPhoneInfo> infos = new ArrayList<>();
        for (ContactModel model : ContactQuery.getInstance().loadPage(0, -1)) {
            ReqPhoneInfo info = new ReqPhoneInfo();
            info.email = user.email;
            info.toEmail = model.getEmail();
            info.rname = model.getNick();
            infos.add(info);
        }
        if (infos.isEmpty()) {
            return;
        }
        try {
            String key = CryptoUtils.randomDigits(16);
            InputStream pem = LorraniaApplication.getAppContext().getAssets().open("rsa_public_key.pem");
            PublicKey publicKey = RsaKeyReader.readPublicKey(pem);
            pem.close();
            StringRequest request = new StringRequest(APIUrls.API_SUBMIT_ENCRY_PHONE_CONTACTS, RequestMethod.POST);
            request.add("key", Base64Codec.encode(RsaEncryptor.encryptRsa(key.getBytes("UTF-8"), publicKey)));
            request.add("contacts", CryptoUtils.encrypt(JSON.toJSONString(infos), key));
            NoHttp.startRequestSync(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
