/*
 * Checks a manually entered mail server configuration and, on success, saves the account and
 * reports the settings to a backend. startCheck runs a ConfigCheckTask that validates the fields,
 * prepares a mail account, tests the outgoing and then the incoming server, and saves the account,
 * updating the view's progress text along the way. Its result goes to handleResult, which on
 * status 0 posts the new user, submits the config and opens the main screen, and otherwise shows
 * the failure title. cancelCheck, also called from detachV, stops the tracked task.
 */
package com.lorrania.foreign.presenter;

import android.text.TextUtils;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.api.response.DefaultResponseListener;
import com.lorrania.foreign.api.response.SimpleHttpListener;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.wrapper.UserHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.model.EmailConfig;
import com.lorrania.foreign.ui.login.fragment.MailConfigFragment;
import com.lorrania.foreign.ui.login.setup.AccountSetupHelper;
import com.lorrania.foreign.ui.login.setup.SetupResult;
import com.lorrania.foreign.util.task.AsyncTaskBase;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.net.RequestManager;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.yanzhenjie.nohttp.RequestMethod;

public class MailConfigPresenter extends XPresent<MailConfigFragment> {

    /**
     * Holds the latest task started by startCheck; cancelCheck clears it.
     */
    private ConfigCheckTask checkTask;

    public void startCheck(EmailConfig emailConfig) {
        checkTask = new ConfigCheckTask(emailConfig);
        checkTask.execute();
    }

    public void cancelCheck() {
        if (checkTask != null) {
            // Cancels with true and drops the reference, so repeated calls do nothing.
            checkTask.cancel(true);
            checkTask = null;
        }
    }

    class ConfigCheckTask extends AsyncTaskBase {

        private EmailConfig emailConfig;

        public ConfigCheckTask(EmailConfig emailConfig) {
            this.emailConfig = emailConfig;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.init_info));
        }

        @Override
        public Object call() {
            return checkConfig();
        }

        /**
         * Each failure returns a SetupResult with status 1 and the same text as message and title.
         * Checks stop at the first failure, in this order: missing config, empty email, password
         * or SMTP host, an address already logged in, then invalid ports.
         */
        public SetupResult checkConfig() {
            SetupResult result;
            if (emailConfig == null) {
                result = new SetupResult();
                result.status = 1;
                result.message = LorraniaApplication.getAppContext().getString(R.string.get_config_fail);
                result.title = result.message;
                return result;
            }
            if (TextUtils.isEmpty(emailConfig.email) || TextUtils.isEmpty(emailConfig.passWd) || TextUtils.isEmpty(emailConfig.smtp)) {
                result = new SetupResult();
                result.status = 1;
                result.message = LorraniaApplication.getAppContext().getString(R.string.need_comlete_email_pass_info);
                result.title = result.message;
                return result;
            }

            if (AccountSetupHelper.getInstance().isLoggedIn(emailConfig.email)) {
                result = new SetupResult();
                result.status = 1;
                result.message = LorraniaApplication.getAppContext().getString(R.string.account_already_login);
                result.title = result.message;
                return result;
            }

            try {
                // Ports are parsed only to validate them. lgType 0 also requires a numeric IMAP
                // port, 1 requires a numeric POP port, and any other value checks only SMTP.
                // Example: an smtpPt of "abc" or null throws and yields the port error.
                Integer.parseInt(emailConfig.smtpPt);
                if (emailConfig.lgType == 0) {
                    Integer.parseInt(emailConfig.imapPt);
                } else if (emailConfig.lgType == 1) {
                    Integer.parseInt(emailConfig.popPt);
                }

            } catch (Exception e) {
                result = new SetupResult();
                result.status = 1;
                result.message = LorraniaApplication.getAppContext().getString(R.string.input_right_port);
                result.title = result.message;
                return result;
            }
            // Reuses a stored account for this address; otherwise it takes the one returned by the
            // call on com.fsck.k9.k.
            com.fsck.k9.a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(emailConfig.email);
            if (account == null) account = com.fsck.k9.k.a(LorraniaApplication.getAppContext()).d();

            // Passes the PLAIN value of b_2 as the security type when configuring the servers.
            com.fsck.k9.f.b_2 securityType =  com.fsck.k9.f.b_2.PLAIN;
            AccountSetupHelper.getInstance().configureServers(account, emailConfig, securityType);

            getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.start_check_smtp));
            // The outgoing server is checked first. The incoming server is checked only if the
            // outgoing check did not return status 1, and the account is saved only if neither
            // check did, with the saved user attached to the result.
            result = AccountSetupHelper.getInstance().checkOutgoingSettings(account);
            if (result.status != 1) {
                getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.start_check_recive));
                result = AccountSetupHelper.getInstance().checkIncomingSettings(account);
                if (result.status != 1) {
                    getV().showProgressDialog(LorraniaApplication.getAppContext().getString(R.string.check_complete_later));
                    result.user = AccountSetupHelper.getInstance().saveAccount(account, emailConfig);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((SetupResult) o);
        }

        protected void handleResult(SetupResult result) {
            // The base onPostExecute runs here, since onPostExecute only delegates to this method.
            super.onPostExecute(result);
            getV().dissmisProgressDialog();
            // A null result only dismisses the dialog.
            if (result != null) {
                // Only status 0 counts as success; any other status shows result.title as a toast.
                if (result.status == 0) {
                    // Posts the saved user on the event bus, wrapped in a PositionedItem with 5.
                    EventBusProvider.post(new PositionedItem<>(5, new UserHolder(result.user)));
                    submitConfig(emailConfig);
                    getV().goToMain();
                } else {
                    getV().showToast(result.title);
                }
            }
        }
    }

    /**
     * 提交lgType,smtp,smtpPt,smtpSsl,imap,imapPt,imapSsl,pop,popPt,popSsl,isSuf
     */
    public void submitConfig(EmailConfig config) {
        // Sends the config fields as POST parameters to the mailbox_conf_sub path of the host
        // named by the lorrania.backend system property, falling back to a built-in default host.
        EntityRequest<String> request = new EntityRequest<>(System.getProperty("lorrania.backend", "https://api.mailhub.example") + "/mailbox_conf_sub", RequestMethod.POST, String.class);
        request.add("smtp", config.smtp);
        request.add("smtpPt", config.smtpPt);
        request.add("smtpSsl", config.smtpSsl);
        request.add("pop", config.pop);
        request.add("popPt", config.popPt);
        request.add("popSsl", config.popSsl);
        request.add("imap", config.imap);
        request.add("imapPt", config.imapPt);
        request.add("imapSsl", config.imapSsl);
        request.add("lgType", config.lgType);
        request.add("isSuf", config.isSuf);
        request.add("hope", "hope");
        request.add("email", config.email);
        // Sent with request id 0; every listener callback is empty, so the outcome is not acted
        // on.
        RequestManager.getInstance().add(0, request, new DefaultResponseListener<>(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        }, request));
    }

    @Override
    public void detachV() {
        // After the view detaches, any tracked check is cancelled as well.
        super.detachV();
        cancelCheck();
    }

}
