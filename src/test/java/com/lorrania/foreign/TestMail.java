package com.lorrania.foreign;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.AuthType;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.EmailConfig;
import com.lorrania.foreign.ui.login.setup.AccountSetupHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Mail setup shared by the tests: GreenMail (SMTP, POP3, IMAP) on free ports, a ConfigEmail.json that
 * points a domain at it, and an account logged in the way the login screen saves one.
 */
public final class TestMail {

    private TestMail() {
    }

    /** Starts GreenMail with one user whose login name is the full address. */
    public static GreenMail start(String email, String password) {
        GreenMail greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3_IMAP));
        greenMail.start();
        greenMail.setUser(email, email, password);
        return greenMail;
    }

    /** Writes a ConfigEmail.json for the domain (IMAP, no SSL, localhost) to the file the app reads. */
    public static void writeConfig(GreenMail greenMail, String domain) throws IOException {
        JSONObject config = new JSONObject();
        config.put("suffix", new JSONArray().fluentAdd(domain));
        config.put("kReg", ".*" + domain.replace(".", "\\."));
        config.put("smtp", "localhost");
        config.put("smtpPt", String.valueOf(greenMail.getSmtp().getPort()));
        config.put("imap", "localhost");
        config.put("imapPt", String.valueOf(greenMail.getImap().getPort()));
        config.put("pop", "localhost");
        config.put("popPt", String.valueOf(greenMail.getPop3().getPort()));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ConfigEmail.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new JSONArray().fluentAdd(config).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        SPUtil.put("email_config_file_path", file.getAbsolutePath());
    }

    /** Saves the account as a passed login check does and makes it the default; writeConfig first. */
    public static User login(String email, String password) {
        EmailConfig config = AccountSetupHelper.getInstance().findEmailConfig(email);
        config.email = email;
        config.passWd = password;
        Account account = Preferences.getPreferences(RuntimeEnvironment.getApplication()).d();
        AccountSetupHelper.getInstance().configureServers(account, config, AuthType.PLAIN);
        return AccountSetupHelper.getInstance().saveAccount(account, config);
    }
}
