/*
 * Drives adding a mail account. findEmailConfig picks server settings for an address, and
 * configureServers writes SMTP and incoming-store URIs onto a mail-library Account.
 * checkIncomingSettings and checkOutgoingSettings test those connections, and saveAccount stores
 * the account and a User row and makes it the default. The default user is the email kept under
 * the preference key default_user_email_key: setDefaultUser writes or removes it, and
 * getDefaultUser and loadDefaultUserAsync read it. configureServers and both checks report caught
 * failures through SetupResult with status 1 instead of throwing.
 */
package com.lorrania.foreign.ui.login.setup;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.h_2;
import com.fsck.k9.mail.AuthType;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.ConnectionSecurity;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.NetworkType;
import com.fsck.k9.mail.ServerSettings;
import com.fsck.k9.mail.Transport;
import com.fsck.k9.mail.TransportProvider;
import com.fsck.k9.mail.store.RemoteStore;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.LoginType;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.model.EmailConfig;
import com.lorrania.foreign.ui.email.manager.AttachmentPolicy;
import com.lorrania.foreign.ui.email.manager.MailComposer;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.fendanix.lorrania.start.kit.utils.IOUtil;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.MXRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

public class AccountSetupHelper {

    /**
     * Cached provider config JSON, kept across findEmailConfig calls once loaded.
     */
    private String configJson;

    private static volatile AccountSetupHelper instance = null;


    public static AccountSetupHelper getInstance() {
        if (instance == null) {
            synchronized (AccountSetupHelper.class) {
                if (instance == null) {
                    instance = new AccountSetupHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no default email is stored; otherwise whatever the DAO finds for that
     * email, which can also be null.
     */
    public User getDefaultUser() {
        String defaultEmail = SPUtil.get("default_user_email_key", "").toString();
        if (TextUtils.isEmpty(defaultEmail)) {
            return null;
        }

        return DaoFactory.getInstance().getUserDao().getUserByEmail(defaultEmail);
    }

    /**
     * With no stored default email the transaction is never passed to the DAO.
     */
    public void loadDefaultUserAsync(g.d transaction) {
        String defaultEmail = SPUtil.get("default_user_email_key", "").toString();
        if (TextUtils.isEmpty(defaultEmail)) {
            return;
        }

        DaoFactory.getInstance().getUserDao().getUserByEmailAsync(defaultEmail, transaction);
    }

    /**
     * Resolution order: a config saved for this email, then a provider entry whose suffix list
     * holds the domain, then the domain's first MX host matched against each entry's kReg pattern.
     * It returns null when nothing matches, when the MX lookup yields no hosts, or when any
     * exception is caught and printed.
     */
    public EmailConfig findEmailConfig(String email) {
        try {
            EmailConfig emailConfig = loadSavedConfig(email);

            if (emailConfig != null) {
                return emailConfig;
            }

            //获取域名
            String domain = EmailUtil.splitEmail(email)[1];

            String path = SPUtil.get("email_config_file_path", "").toString();
            File file = new File(path);

            // The file is re-read on every call while it exists; otherwise the cached value stays.
            // The bundled asset is read only while configJson is still empty.
            if (file.exists()) {
                configJson = IOUtil.read(new FileInputStream(file), Charset.forName("utf-8"));
            }

            if (TextUtils.isEmpty(configJson)) {
                configJson = IOUtil.read(LorraniaApplication.getAppContext().getAssets().open("ConfigEmail.json"), Charset.forName("utf-8"));
            }

            List<EmailConfig> emailConfigList = JSON.parseArray(configJson, EmailConfig.class);
            for (EmailConfig emailConfig1 : emailConfigList) {
                if (!CollectionUtils.isEmpty(emailConfig1.suffix)) {
                    if (emailConfig1.suffix.contains(domain)) {
                        return emailConfig1;
                    }
                }
            }

            long st = System.currentTimeMillis();
            timber.log.Timber.d("start get mx time: %s", String.valueOf(st));
            // A blocking DNS query on the calling thread; the two logs bracket it to record how
            // long it took.
            String[] mxHosts = lookupMxHosts(domain);
            timber.log.Timber.d("start get mx time: %s", String.valueOf(System.currentTimeMillis() - st));

            if (mxHosts == null || mxHosts.length == 0) {
                return null;
            } else {
                // Only the first host is tried, in the order the lookup returned the records.
                // matches() requires the whole host name to fit kReg.
                for (EmailConfig emailConfig1 : emailConfigList) {
                    Pattern p = Pattern.compile(emailConfig1.kReg);
                    Matcher m = p.matcher(mxHosts[0]);
                    if (m.matches()) {
                        return emailConfig1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * SMTP is configured before the receiver, so an exception there skips the receiver entirely.
     * On success the result keeps status 0 and a null email.
     */
    public SetupResult configureServers(Account account, EmailConfig emailConfig, AuthType authType) {
        SetupResult setupResult = new SetupResult();
        try {
            configureSmtp(account, emailConfig, authType);

            configureReceiver(account, emailConfig, authType);
        } catch (Exception e) {

            setupResult.email = account.getEmail();
            setupResult.status = 1;
            setupResult.title = LorraniaApplication.getAppContext().getString(R.string.init_config_error);
            setupResult.message = e.getMessage();
        }

        return setupResult;
    }

    /**
     * Applies the fixed account defaults and saves the account first, then builds a User marked
     * default and logged in. The password goes to com.b.a.g.a. All three password fields are then
     * blanked before emailConfig is serialized into the User, so the stored JSON and the caller's
     * emailConfig object both end with empty passwords.
     */
    public User saveAccount(Account account, EmailConfig emailConfig) {
        applyDefaultSettings(account);

        User newUser = new User();
        newUser.accountid = account.b();
        newUser.email = account.getEmail();
        newUser.isDefault = 1;
        newUser.loginStatus = LoginType.TYPE_LOGIN;

        //获取默认的签名信息
        newUser.signature = MailComposer.getInstance().getDefaultText();
        com.b.a.g.a(account.getEmail(), emailConfig.passWd);
        emailConfig.passWd = "";
        emailConfig.passWdReciv = "";
        emailConfig.passWdSmtp = "";
        newUser.emailConfig = JSON.toJSONString(emailConfig);

        // A re-added address keeps its previous userid instead of getting a fresh one.
        User user = DaoFactory.getInstance().getUserDao().getUserByEmail(newUser.email);
        if (user != null) {
            newUser.userid = user.userid;
        }

        // setDefaultUser looks up the mail account by email. applyDefaultSettings already saved
        // that account earlier in this method.
        setDefaultUser(newUser);
        DaoFactory.getInstance().getUserDao().saveOrUpdateUser(newUser);

        return newUser;
    }

    /**
     * A logout status removes the stored default email but still makes the user current. Any other
     * status, null included, stores the email and marks the matching mail account as default.
     */
    public void setDefaultUser(@NonNull User newUser) {
        if (newUser.loginStatus != null && newUser.loginStatus == LoginType.TYPE_LOGOUT) {
            SPUtil.remove("default_user_email_key");
            LorraniaApplication.getInstance().setCurrentUser(newUser);
        } else {
            SPUtil.put("default_user_email_key", newUser.email);
            LorraniaApplication.getInstance().setCurrentUser(newUser);

            Account account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(newUser.email);
            DaoFactory.getInstance().getK9Dao().setDefaultAccount(account);
        }
    }

    /**
     * Sets the fixed account options, then saves the account through Preferences and calls
     * Preferences.b and h_2.a. AttachmentPolicy 1 passes 0 to account.d, and any other policy
     * passes 32768.
     */
    private void applyDefaultSettings(Account account) {
        account.c(account.getEmail());
        account.b(true);
        account.c(true);
        account.a(1);
        account.setDeletePolicy(Account.DeletePolicy.ON_DELETE);
        account.b(25);

        if (AttachmentPolicy.getInstance().getPolicy(account) == 1) {
            account.d(0);
        } else {
            account.d(32768);
        }

        boolean isPushCapable = false;
        // If getting the remote store throws, the error is logged, push is treated as unsupported,
        // and the folder mode becomes NONE.
        try {
            isPushCapable = account.getRemoteStore().isPushCapable();
        } catch (Exception e) {
            timber.log.Timber.e(e, "Could not get remote store");
        }
        if (isPushCapable) {
            account.b(Account.FolderMode.FIRST_CLASS);
        } else {
            account.b(Account.FolderMode.NONE);
        }

        account.save(Preferences.getPreferences(LorraniaApplication.getAppContext()));
        Preferences.getPreferences(LorraniaApplication.getAppContext()).b(account);
        h_2.a(LorraniaApplication.getAppContext());
    }

    /**
     * True for a stored user whose status is null or anything but logout; an unknown email gives
     * false.
     */
    public boolean isLoggedIn(String email) {
        User user = DaoFactory.getInstance().getUserDao().getUserByEmail(email);
        return user != null && (user.loginStatus == null || user.loginStatus != LoginType.TYPE_LOGOUT);
    }

    /**
     * Makes a call on com.fsck.k9.b.b_2 for the INCOMING direction, then runs the store's own
     * check. Authentication failures get the name/password title, and other MessagingExceptions
     * get the check-receive-settings title. Other exception types propagate to the caller.
     */
    public SetupResult checkIncomingSettings(Account account) {
        SetupResult result = new SetupResult();
        try {
            com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(account, com.fsck.k9.d.a_2.INCOMING);
            account.getRemoteStore().checkSettings();
        } catch (AuthenticationFailedException ex) {
            ex.printStackTrace();
            result.email = account.getEmail();
            result.status = 1;
            result.title = LorraniaApplication.getAppContext().getString(R.string.email_name_pass_error);
            result.message = ex.getMessage();
        } catch (MessagingException e) {
            e.printStackTrace();
            result.email = account.getEmail();
            result.status = 1;
            result.title = LorraniaApplication.getAppContext().getString(R.string.please_check_reciveconfig_ok);
            result.message = e.getMessage();
        }

        return result;
    }

    public SetupResult checkOutgoingSettings(Account account) {
        SetupResult result = new SetupResult();
        Transport transport = null;
        try {
            com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(account, com.fsck.k9.d.a_2.OUTGOING);
            // close() before open() starts the attempt from a closed transport. The finally closes
            // it again, so a successful probe does not stay connected.
            transport = TransportProvider.getInstance().getTransport(LorraniaApplication.getAppContext(), account);
            transport.close();
            transport.open();
        } catch (AuthenticationFailedException ex) {
            ex.printStackTrace();
            result.email = account.getEmail();
            result.status = 1;
            result.title = LorraniaApplication.getAppContext().getString(R.string.email_name_pass_error);
            result.message = ex.getMessage();
        } catch (MessagingException e) {
            e.printStackTrace();
            result.email = account.getEmail();
            result.status = 1;
            result.message = e.getMessage();
            result.title = LorraniaApplication.getAppContext().getString(R.string.please_check_smtpconfig_ok);
        } finally {
            if (transport != null) {
                transport.close();
            }
        }

        return result;
    }

    /**
     * Builds the SMTP URI. The login is the full address, or only the local part when isSuf is
     * nonzero. smtpSsl 0 gives NONE on port 25, 1 gives STARTTLS_REQUIRED on 465, and any other
     * value gives SSL_TLS_REQUIRED on 25. A parseable smtpPt overrides the port in every case:
     * smtpPt "587" yields 587 whatever smtpSsl is.
     */
    private void configureSmtp(Account account, EmailConfig emailConfig, AuthType authType) {
        String tempEmail = emailConfig.email;
        String password = emailConfig.passWd;

        String[] ss = EmailUtil.splitEmail(tempEmail);
        String smtpUser = tempEmail;
        if (emailConfig.isSuf != 0) {
            smtpUser = ss[0];
        }
        String domain = ss[1];

        account.d("");
        account.e(tempEmail);

        int port = 25;
        ServerSettings.Type serverType = ServerSettings.Type.SMTP;
        ConnectionSecurity connectionSecurity = ConnectionSecurity.SSL_TLS_REQUIRED;
        if (emailConfig.smtpSsl == 0) {
            connectionSecurity = ConnectionSecurity.NONE;
        } else if (emailConfig.smtpSsl == 1) {
            connectionSecurity = ConnectionSecurity.STARTTLS_REQUIRED;
            port = 465;
        }

        // A null, empty or non-numeric port string throws here and is ignored, keeping the default
        // above.
        try {
            port = Integer.parseInt(emailConfig.smtpPt);
        } catch (Exception e) {
        }

        ServerSettings server = new ServerSettings(serverType,
                emailConfig.smtp,
                port,
                connectionSecurity,
                authType,
                smtpUser,
                password,
                null);

        account.b(Transport.createTransportUri(server));

        setSpecialFolders(account, domain);
    }

    /**
     * Builds the incoming store URI, using the same login-name rule as SMTP. lgType 1 selects POP3
     * with pop and popPt, 0 selects IMAP with imap and imapPt, and 2 selects WebDAV with ex and
     * exPt.
     */
    private void configureReceiver(Account account, EmailConfig emailConfig, AuthType authType) {
        int port = 110;
        String tempEmail = emailConfig.email;
        String password = emailConfig.passWd;

        String[] ss = EmailUtil.splitEmail(tempEmail);
        String username = tempEmail;
        if (emailConfig.isSuf != 0) {
            username = ss[0];
        }
        String domain = ss[1];

        ServerSettings.Type serverType = ServerSettings.Type.IMAP;
        if (emailConfig.lgType == 1) {
            serverType = ServerSettings.Type.POP3;
        } else if (emailConfig.lgType == 2) {
            serverType = ServerSettings.Type.WebDAV;
        }

        Map<String, String> extra = null;
        if (ServerSettings.Type.IMAP == serverType) {
            extra = new HashMap<>();
            extra.put("autoDetectNamespace", Boolean.toString(true));
            extra.put("pathPrefix", "");
        } else if (ServerSettings.Type.WebDAV == serverType) {
            extra = new HashMap<>();
            extra.put("path", "");
            extra.put("authPath", "");
            extra.put("mailboxPath", "");
        }

        ConnectionSecurity connectionSecurity = ConnectionSecurity.SSL_TLS_REQUIRED;

        ServerSettings server = null;

        // popSsl 0 gives NONE on 110, 1 gives STARTTLS_REQUIRED on 995, and other values give
        // SSL_TLS_REQUIRED on 110. In every case popPt overrides the port when it parses.
        if (emailConfig.lgType == 1) {
            if (emailConfig.popSsl == 0) {
                connectionSecurity = ConnectionSecurity.NONE;
                port = 110;
            } else if (emailConfig.popSsl == 1) {
                connectionSecurity = ConnectionSecurity.STARTTLS_REQUIRED;
                port = 995;
            }

            try {
                port = Integer.parseInt(emailConfig.popPt);
            } catch (Exception e) {
            }

            server = new ServerSettings(serverType,
                    emailConfig.pop,
                    port,
                    connectionSecurity,
                    authType,
                    username,
                    password,
                    null);

        } else if (emailConfig.lgType == 0) {
            // imapSsl 0 gives NONE on 143, and 1 gives STARTTLS_REQUIRED on 993; other values keep
            // SSL_TLS_REQUIRED. imapPt overrides the port when it parses.
            if (
                    emailConfig.imapSsl == 0) {
                connectionSecurity = ConnectionSecurity.NONE;
                port = 143;
            } else if (emailConfig.imapSsl == 1) {
                connectionSecurity = ConnectionSecurity.STARTTLS_REQUIRED;
                port = 993;
            }

            try {
                port = Integer.parseInt(emailConfig.imapPt);
            } catch (Exception e) {
            }

            server = new ServerSettings(serverType,
                    emailConfig.imap,
                    port,
                    connectionSecurity,
                    authType,
                    username,
                    password,
                    null);
        } else {
            // This branch reuses imapSsl for security. Only exPt changes the port, which otherwise
            // stays at the initial 110.
            if (
                    emailConfig.imapSsl == 0) {
                connectionSecurity = ConnectionSecurity.NONE;
            } else if (emailConfig.imapSsl == 1) {
                connectionSecurity = ConnectionSecurity.STARTTLS_REQUIRED;
            }

            try {
                port = Integer.parseInt(emailConfig.exPt);
            } catch (Exception e) {
            }

            server = new ServerSettings(serverType,
                    emailConfig.ex,
                    port,
                    connectionSecurity,
                    authType,
                    username,
                    password,
                    null);
        }

        String receiver = RemoteStore.createStoreUri(server);
        account.a(receiver);

        account.a(NetworkType.MOBILE, true);
        account.a(NetworkType.WIFI, false);
        account.a(NetworkType.OTHER, true);

        account.e(true);
    }

    /**
     * 设置特殊文件夹名称
     */
    private void setSpecialFolders(Account account, String domain) {
        account.g(LorraniaApplication.getAppContext().getString(R.string.special_mailbox_name_drafts));
        account.i(LorraniaApplication.getAppContext().getString(R.string.special_mailbox_name_trash));
        account.h(LorraniaApplication.getAppContext().getString(R.string.special_mailbox_name_sent));
        account.j(LorraniaApplication.getAppContext().getString(R.string.special_mailbox_name_archive));
        // The suffix needs a leading dot, so a domain equal to the suffix without a subdomain
        // falls to the localized spam name.
        if (domain.endsWith(".yahoo.com")) {
            //针对yahoo设置的垃圾邮件文件夹
            account.k("Bulk Mail");
        } else {
            account.k(LorraniaApplication.getAppContext().getString(R.string.special_mailbox_name_spam));
        }
    }

    /**
     * Reads a config stored under the email followed by email_config_key. The local configJson
     * shadows the cached field and leaves it unchanged. Returns null when the value is empty or
     * parses to null; a malformed string throws, and findEmailConfig catches it.
     */
    private EmailConfig loadSavedConfig(String email) {
        String configJson = (String) SPUtil.get(email + "email_config_key", "");
        if (!TextUtils.isEmpty(configJson)) {
            EmailConfig emailConfig = JSON.parseObject(configJson, EmailConfig.class);
            if (emailConfig != null) {
                return emailConfig;
            }

        }
        return null;
    }

    /**
     * Returns null when the name fails to parse or run() finds no records. Otherwise each MX
     * target loses its trailing root dot, so mx1.example.com. becomes mx1.example.com, the form
     * matched against kReg.
     */
    private String[] lookupMxHosts(String domain) {
        Record[] records = null;
        try {
            Lookup lookup = new Lookup(domain, Type.MX);
            records = lookup.run();
        } catch (TextParseException e) {
            e.printStackTrace();
        }

        String[] mxHosts = null;

        if (records != null) {
            mxHosts = new String[records.length];
            for (int i = 0; i < records.length; i++) {
                MXRecord mx = (MXRecord) records[i];
                String target = mx.getTarget().toString();
                mxHosts[i] = target.subSequence(0, target.lastIndexOf(".")).toString();
            }
        }

        return mxHosts;
    }

}
