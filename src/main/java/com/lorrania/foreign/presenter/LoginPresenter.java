/*
 * Drives the email login screen: it builds address autocompletion from stored addresses, picks a
 * provider icon, and runs login as a chain of background tasks. login validates the input, then
 * LocalConfigTask looks up a server configuration for the address; if one is found,
 * CheckAccountTask tests outgoing and then incoming settings before saving the account, and if
 * not, the view is asked to fetch one remotely. Both tasks write the shared emailConfig field and
 * report progress and outcomes through getV(). loadSuffixes fills the suffixes list that
 * updateSuggestions later matches against, so it should run first.
 */
package com.lorrania.foreign.presenter;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.AuthType;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.MindSuffix;
import com.lorrania.foreign.model.EmailConfig;
import com.lorrania.foreign.model.MailType;
import com.lorrania.foreign.model.OauthData;
import com.lorrania.foreign.service.LoginTokenService;
import com.lorrania.foreign.ui.login.fragment.LoginFragment;
import com.lorrania.foreign.ui.login.setup.AccountSetupHelper;
import com.lorrania.foreign.ui.login.setup.SetupResult;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.crypto.Base64Codec;
import com.lorrania.foreign.crypto.RsaEncryptor;
import com.lorrania.foreign.crypto.RsaKeyReader;
import com.lorrania.foreign.util.task.AsyncTaskBase;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.wrapper.UserHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.yanzhenjie.nohttp.tools.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.core.Logger2;

public class LoginPresenter extends XPresent<LoginFragment> {

    /**
     * Shared by both tasks: set by loadLocalConfig, replaced by checkAccount, and read by
     * handleResult and getEmailConfig.
     */
    private EmailConfig emailConfig;
    /**
     * Only used to decide whether checkAccount authenticates with XOAUTH2 instead of PLAIN.
     */
    private OauthData oauthData;
    private MailType mailType;
    /**
     * Both task references are kept so cancelTasks can stop them; login and checkConfig overwrite
     * them with each new task.
     */
    private LocalConfigTask localConfigTask;
    private CheckAccountTask configTask;


    /**
     * Filled lazily on the first getDomainIcon call with a non-null type, then reused.
     */
    private ArrayMap<String, Integer> iconsByDomain = new ArrayMap<>();
    /**
     * Mixes full stored addresses with domain entries that start with "@"; updateSuggestions
     * treats the two kinds differently.
     */
    private List<String> suffixes = new ArrayList<>();
    /**
     * Rebuilt from scratch on every updateSuggestions call before being handed to the view.
     */
    private List<String> suggestions = new ArrayList<>();

    public void setMailType(MailType mailType) {
        this.mailType = mailType;
    }

    public void setOauthData(OauthData data) {
        this.oauthData = data;
    }

    /**
     * Maps a provider key to its title icon, falling back to the generic icon: "qq.com" gives
     * icon_qq_title, while null or an unknown key such as "yahoo.com" gives
     * icon_other_email_title.
     */
    public int getDomainIcon(String type) {
        int icon;

        if (null == type) {
            icon = R.drawable.icon_other_email_title;
        } else {
            if (iconsByDomain.size() == 0) {
                iconsByDomain.put("163.com", R.drawable.icon_163_title);
                iconsByDomain.put("126.com", R.drawable.icon_126_title);
                iconsByDomain.put("xinnet", R.drawable.icon_xinnet_title);
                iconsByDomain.put("qq.com", R.drawable.icon_qq_title);
                iconsByDomain.put("outlook.com", R.drawable.icon_outlook_title);
                iconsByDomain.put("gmail.com", R.drawable.icon_google_title);
                iconsByDomain.put("other", R.drawable.icon_other_email_title);
            }

            Integer iconInt = iconsByDomain.get(type);
            if (iconInt == null) {
                iconInt = R.drawable.icon_other_email_title;
            }
            icon = iconInt;
        }

        return icon;
    }

    public void loadSuffixes(final String type) {

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                suffixes.clear();
                List<MindSuffix> list = DaoFactory.getInstance().getMindSuffixDao().getList();
                List<String> domainSuffixes = new ArrayList<>();

                if (list != null && list.size() > 0) {
                    for (MindSuffix mindSuffix : list) {
                        String email = mindSuffix.email;
                        // Filtering by type only applies to concrete "...com" keys; every other
                        // type keeps all stored addresses.
                        if (!TextUtils.isEmpty(type) && !type.equals("other") && type.endsWith("com")) {
                            if (email.contains(type)) {
                                suffixes.add(email);
                            }
                        } else {
                            suffixes.add(email);
                        }
                        // Domains are collected for every stored address, but they are only merged
                        // in the empty or "other" branch below.
                        String[] array = email.split("@");
                        if (array.length == 2) {
                            domainSuffixes.add("@" + array[1]);
                        }
                    }
                }
                if (TextUtils.isEmpty(type) || type.equals("other")) {
                    String[] strArray = LorraniaApplication.getAppContext().getResources().getStringArray(R.array.auto_suffixs);
                    suffixes.addAll(Arrays.asList(strArray));
                    for (String item : domainSuffixes) {
                        if (!suffixes.contains(item)) {
                            suffixes.add(item);
                        }
                    }
                } else if (type.endsWith("com")) {
                    final String suffix = "@" + type;
                    suffixes.add(suffix);
                }

                if (mailType != null && !CollectionUtils.isEmpty(mailType.company)) {
                    for (String item : mailType.company) {
                        if (!suffixes.contains("@" + item)) {
                            suffixes.add("@" + item);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the background executor and reads the suffixes that loadSuffixes built, so calling
     * it before that finishes matches against a partial or empty list.
     */
    public void updateSuggestions(final String input) {

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // validateEmail returns null for a valid address, as login also relies on. A
                // complete address is remembered in the database and in suffixes, so it can later
                // match as a full-address suggestion.
                if (EmailUtil.validateEmail(input) == null) {    // valid email
                    DaoFactory.getInstance().getMindSuffixDao().saveAsync(input);
                    if (!suffixes.contains(input)) {
                        suffixes.add(input);
                    }
                }

                suggestions.clear();
                // Empty input leaves suggestions empty, and the view is still given that empty
                // list.
                if (input.length() > 0) {
                    for (String suffix : suffixes) {
                        if (input.contains("@")) {
                            if (suffix.contains(input.substring(input.indexOf("@") + 1, input.length())) && suffix.startsWith("@")) {
                                String suggestion = input.substring(0, input.indexOf("@")) + suffix;
                                if (!suggestions.contains(suggestion)) {
                                    suggestions.add(suggestion);
                                }
                            }
                        } else {
                            if (suffix.contains(input)) {
                                suggestions.remove(suffix);
                                if (!suffix.startsWith("@")) {
                                    suggestions.add(0, suffix);
                                }
                            }
                            if (suffix.startsWith("@")) {
                                String suggestion = input + suffix;
                                if (!suggestions.contains(suggestion)) {
                                    suggestions.add(suggestion);
                                }
                            }
                        }
                    }
                }
                getV().showSuggestions(suggestions);
            }
        });
    }


    /**
     * Checks the address format first, then that neither field is empty, then that the account is
     * not already logged in. Only after all three does it cancel running tasks and start the
     * lookup chain. Each rejection only shows a toast, using the title of a SetupResult built just
     * for that.
     */
    public void login(String email, String password) {
        if (!TextUtils.isEmpty(EmailUtil.validateEmail(email))) {
            getV().showToast(LorraniaApplication.getAppContext().getString(R.string.email_error));
            return;
        }
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            SetupResult result = new SetupResult();
            result.status = 1;
            result.title = LorraniaApplication.getAppContext().getString(R.string.need_comlete_email_pass_info);
            getV().showToast(result.title);
            return;
        }
        if (AccountSetupHelper.getInstance().isLoggedIn(email)) {
            SetupResult result = new SetupResult();
            result.status = 1;
            result.title = LorraniaApplication.getAppContext().getString(R.string.account_already_login);
            getV().showToast(result.title);
        } else {
            cancelTasks();
            localConfigTask = new LocalConfigTask(email, password);
            localConfigTask.execute();
        }
    }


    /**
     * Starts verification from a ready configuration, skipping the local lookup; the new task
     * replaces the configTask reference that cancelTasks targets.
     */
    public void checkConfig(EmailConfig config) {
        configTask = new CheckAccountTask(config);
        configTask.execute();
    }

    public EmailConfig getEmailConfig() {
        return emailConfig;
    }


    /**
     * Cancels with interruption and clears both references so a later cancel or login does not
     * touch finished tasks.
     */
    public void cancelTasks() {
        if (localConfigTask != null) {
            localConfigTask.cancel(true);
            localConfigTask = null;
        }
        if (configTask != null) {
            configTask.cancel(true);
            configTask = null;
        }
    }

    @Override
    public void detachV() {
        super.detachV();
        // Task callbacks all go through getV(), so tasks are stopped when the view detaches.
        cancelTasks();
    }

    /**
     * Reads the RSA public key from the "rsa_public_key.pem" asset. It joins email and password
     * around a fixed separator string, encrypts the platform-default bytes, and returns the Base64
     * text. Any exception is only printed, and the result is then the initial empty string.
     */
    public String encryptCredentials(String email, String password) {
        String cypherText = "";
        InputStream inStream = null;

        try {
            final AssetManager assets = LorraniaApplication.getAppContext().getResources().getAssets();
            inStream = assets.open("rsa_public_key.pem");

            PublicKey publicKey = RsaKeyReader.readPublicKey(inStream);

            final String mailAndPassword = email + "#!AsQqeTSeN8Pa4=#" + password;
            final byte[] cyphertextBytes = RsaEncryptor.encryptRsa(mailAndPassword.getBytes(), publicKey);
            cypherText = Base64Codec.encode(cyphertextBytes);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the asset stream whether or not key reading or encryption
            // failed.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cypherText;
    }


    /**
     * First stage of login: resolves a server configuration for the entered address and decides
     * whether to verify it or ask for a remote one.
     */
    class LocalConfigTask extends AsyncTaskBase {

        private String email;
        private String password;

        public LocalConfigTask(String email, String password) {
            this.email = email;
            this.password = password;
        }
        /**
         * On success, the found config gets the entered credentials and the result stays as
         * constructed, which handleResult treats as status 0. On failure, emailConfig is null and
         * the result carries status 1 plus the email needed for the remote fetch.
         */
        public SetupResult loadLocalConfig() {
            long startTime = System.currentTimeMillis();
            Logger2.log("start get local config time: %s", String.valueOf(startTime));
            emailConfig = AccountSetupHelper.getInstance().findEmailConfig(email);
            long endTime = System.currentTimeMillis();
            Logger2.log("get local config time: %s", String.valueOf(endTime - startTime));
            SetupResult result;
            if (emailConfig == null) {
                result = new SetupResult();
                result.email = email;
                result.status = 1;
                result.title = LorraniaApplication.getAppContext().getString(R.string.get_config_fail);
            } else {
                emailConfig.email = email;
                emailConfig.passWd = password;
                result = new SetupResult();
            }
            return result;
        }



        @Override
        public Object call() {
            return loadLocalConfig();
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((SetupResult) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.start_check_config));
        }

        protected void handleResult(SetupResult result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            // A found config goes straight into CheckAccountTask using the emailConfig field that
            // loadLocalConfig just filled.
            if (result.status == 0) {
                configTask = new CheckAccountTask(emailConfig);
                configTask.execute();

            } else { // no local configuration, fetch the remote one
                getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.start_get_remote_cofnig));
                // The remote fetch is delegated to the view with the original email and password;
                // the progress dialog is left showing.
                getV().fetchMailConfig(result.email, password);
            }
        }
    }

    /**
     * Second stage of login: validates a configuration against the outgoing server, then the
     * incoming one, and saves the account only when both pass. Results use status 0 for success, 1
     * for a failed check and 2 for no network.
     */
    class CheckAccountTask extends AsyncTaskBase {

        private EmailConfig config;

        public CheckAccountTask(EmailConfig config) {
            this.config = config;
        }

        public SetupResult checkAccount() {
            SetupResult result;
            // Assigned before any check, so getEmailConfig returns the last config tried even when
            // it is null or incomplete.
            emailConfig = config;
            if (config == null) {
                result = new SetupResult();
                result.status = 1;
                result.note = LorraniaApplication.getAppContext().getString(R.string.get_config_fail);
                result.title = result.note;
                return result;
            }
            if (TextUtils.isEmpty(emailConfig.email) || TextUtils.isEmpty(emailConfig.passWd) || TextUtils.isEmpty(emailConfig.smtp)) {
                result = new SetupResult();
                result.status = 1;
                result.note = LorraniaApplication.getAppContext().getString(R.string.need_comlete_email_pass_info);
                result.title = result.note;
                return result;
            }
            // An existing account for this email is reconfigured rather than duplicated; otherwise
            // the account comes from Preferences.
            Account account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(config.email);
            if (account == null) {
                account = Preferences.getPreferences(LorraniaApplication.getAppContext()).d();
            }
            AuthType authType = AuthType.PLAIN;

            // XOAUTH2 is used only when the stored OAuth data matches both the config's email and
            // its password, meaning the password field holds the token. Otherwise PLAIN is used.
            if (oauthData != null && oauthData.email.contentEquals(config.email) && oauthData.token.contentEquals(config.passWd)) {
                authType = AuthType.XOAUTH2;
            }
            AccountSetupHelper.getInstance().configureServers(account, config, authType);
            getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.start_check_smtp));
            result = AccountSetupHelper.getInstance().checkOutgoingSettings(account);
            result.password = config.passWd;

            // A failed check becomes status 2 with a network message when there is no connection.
            // With a connection, the title is replaced by the credentials error only when the
            // config's success flag for that server is 1; otherwise the checker's own title stays.
            if (result.status == 1) {
                if (NetUtil.isNetworkAvailable()) {
                    if (config.smtpSuc == 1) {
                        result.title = LorraniaApplication.getAppContext().getString(R.string.email_name_pass_error);
                    }
                } else {
                    result.status = 2;
                    result.title = LorraniaApplication.getAppContext().getString(R.string.net_work_error);
                }
            } else {
                getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.start_check_recive));
                SetupResult result2 = AccountSetupHelper.getInstance().checkIncomingSettings(account);
                result2.password = config.passWd;

                if (result2.status == 1) {
                    if (NetUtil.isNetworkAvailable()) {
                        // lgType selects which flag decides the incoming error text: 1 checks
                        // popSuc and 0 checks imapSuc; any other value keeps the checker's title.
                        if (emailConfig.lgType == 1) {
                            if (config.popSuc == 1) {
                                result2.title = LorraniaApplication.getAppContext().getString(R.string.email_name_pass_error);
                            }
                        } else if (emailConfig.lgType == 0) {
                            if (config.imapSuc == 1) {
                                result2.title = LorraniaApplication.getAppContext().getString(R.string.email_name_pass_error);
                            }
                        }
                    } else {
                        result2.status = 2;
                        result2.title = LorraniaApplication.getAppContext().getString(R.string.net_work_error);
                    }
                    result = result2;
                } else {
                    getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.check_complete_later));
                    // The account is saved only after both checks pass, and the saved user travels
                    // in the result to handleResult.
                    result2.user = AccountSetupHelper.getInstance().saveAccount(account, config);
                    result = result2;
                }

            }
            return result;
        }

        @Override
        protected void onError(Exception e) {
            // Without this, a failure inside checkAccount would leave the progress dialog on
            // screen.
            getV().dissmisProgressDialog();
        }


        @Override
        public Object call() {
            return checkAccount();
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((SetupResult) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.init_info));
        }

        protected void handleResult(SetupResult result) {
            getV().dissmisProgressDialog();
            if (result == null) {
                return;
            }
            // On success the saved user is posted on the event bus before navigating to the main
            // screen. The credentials are then handed to LoginTokenService in a Bundle. Status 2
            // gets an error prompt, while any other status shows a confirm dialog and reports the
            // failed result.
            if (result.status == 0) {
                Logger2.log("login succes:%s", emailConfig.email);
                EventBusProvider.post(new PositionedItem<>(5, new UserHolder(result.user)));

                getV().navigateToMain();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_LOGIN_PASSWORD", config.passWd);
                bundle.putString("KEY_LOGIN_EMAIL", config.email);
                LoginTokenService.startLoginTokenRequest(bundle);
            } else if (result.status == 2) {
                getV().showErrorPrompt(result.title);
            } else {
                getV().showConfirmDialog(result.title);
                getV().reportLoginFailure(result);
            }

        }
    }
}
