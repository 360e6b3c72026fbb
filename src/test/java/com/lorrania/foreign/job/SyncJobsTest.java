package com.lorrania.foreign.job;

import android.provider.ContactsContract.CommonDataKinds.Email;
import com.lorrania.foreign.RowsProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.Group;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.service.LoginTokenService;
import com.lorrania.foreign.ui.email.manager.MailComposer;
import com.lorrania.foreign.ui.login.setup.AccountSetupHelper;
import com.lorrania.foreign.ui.spalash.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 52-57: the app's start registers the job creator and schedules the mail sync; the jobs run when
 * their alarms go off, as Android runs them, against GreenMail and the backend stand-in; the splash that
 * the server config refresh downloads shows at the next start (job 2).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    private BackendServer backend;
    private GreenMail greenMail;
    private String email;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        email = "ann" + System.nanoTime() + "@lorrania.test";
        greenMail = TestMail.start(email, "secret");
        TestMail.writeConfig(greenMail, "lorrania.test");
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void contactSyncJobStoresTheColleagues() throws Exception {
        final String colleague = "dan" + System.nanoTime() + "@lorrania.test";
        Bundle args = new Bundle();
        args.putString("KEY_LOGIN_EMAIL", colleague);
        args.putString("KEY_LOGIN_PASSWORD", "secret");
        LoginTokenService.startLoginTokenRequest(args); // the colleague signs in on his own phone
        final User user = TestMail.login(email, "secret");
        startApp();
        ContactSyncJob.scheduleJob(); // as the contacts screen's colleague tab does
        runJob("sync_lorrania_contacts_tag");

        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid, colleague) != null;
            }
        });
        Group group = DaoFactory.getInstance().getGroupDao().getGroupByGroupCode(user.userid, "1");
        boolean found = false;
        for (Contacts contact : DaoFactory.getInstance().getContactsDao().getContactsListByGroupId(user.userid, group.groupid)) {
            found |= colleague.equals(contact.email);
        }
        assertTrue(found);
        assertTrue((Long) SPUtil.get("sp_update_colleague_time" + email, 0L) > 0);
    }

    @Test
    public void phoneSyncJobUploadsThePhoneBook() throws Exception {
        RowsProvider.register(ContactsContract.AUTHORITY)
                .row(Email.DISPLAY_NAME_PRIMARY, "Carl", Email.ADDRESS, "carl@phone.test");
        TestMail.login(email, "secret");
        startApp();
        PhoneSyncJob.scheduleJob(); // as the contacts list does once READ_CONTACTS is granted
        runJob("sync_lorrania_phone_tag");

        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.phoneContacts(email) != null;
            }
        });
        JSONObject entry = backend.phoneContacts(email).getJSONObject(0);
        assertEquals("carl@phone.test", entry.getString("toEmail"));
        assertEquals("Carl", entry.getString("rname"));
    }

    @Test
    public void emailSyncJobSendsTheMailLogsAndHandlesTheInboxes() throws Exception {
        final User user = TestMail.login(email, "secret");
        PersonModel carl = new PersonModel();
        carl.key = "carl@other.test";
        MailComposer.getInstance().sendMessage(user, Collections.singletonList(carl), null, null,
                Collections.<Attachment>emptyList(), "Plan", "<p>the plan</p>", null, false, null, false);
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DaoFactory.getInstance().getLogMailFromDao().getLogMailFile().isEmpty();
            }
        });
        GreenMailUtil.sendTextEmail(email, "bob@other.test", "Hello", "first mail", greenMail.getSmtp().getServerSetup());
        startApp();
        runJob("sync_lorrania_mailmsg_tag");

        AppHost.await(30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int inbox = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, "INBOX");
                return !backend.received("/secret/log_mailfrom").isEmpty()
                        && !DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, inbox).isEmpty();
            }
        });
        JSONArray logs = JSONArray.parseArray(backend.received("/secret/log_mailfrom").get(0).params.get("logs"));
        boolean plan = false;
        for (int i = 0; i < logs.size(); i++) {
            plan |= "Plan".equals(logs.getJSONObject(i).getString("subject"));
        }
        assertTrue(plan);
        int inbox = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, "INBOX");
        assertEquals("Hello", DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, inbox).get(0).subject);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the splash as a phone does
    public void serverConfigRefreshStoresANewerConfigThatTheLoginUsesAndASplashTheNextStartShows() throws Exception {
        TestMail.writeConfig(greenMail, "sync.test"); // the server's newer ConfigEmail.json
        File written = new File(SPUtil.get("email_config_file_path", "").toString());
        JSONObject policy = new JSONObject();
        policy.put("conf_url", backend.putFile("ConfigEmail.json", Files.readAllBytes(written.toPath())));
        policy.put("conf_vercode", 2);
        ByteArrayOutputStream splash = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, splash);
        policy.put("img_url", backend.putFile("splash.png", splash.toByteArray()));
        policy.put("img_vercode", 1);
        written.delete();
        SPUtil.remove("email_config_file_path");
        backend.setPolicy(policy);
        try {
            startApp();
            AppHost.await(20000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return new File(SPUtil.get("email_config_file_path", "").toString()).exists()
                            && new File(SPUtil.get("page_start_file_path", "").toString()).exists();
                }
            });
        } finally {
            backend.setPolicy(new JSONObject());
        }

        assertTrue(SPUtil.get("email_config_file_path", "").toString().endsWith("/policy/ConfigEmail.json"));
        String address = "eve" + System.nanoTime() + "@sync.test";
        User user = TestMail.login(address, "secret");
        assertEquals(address, user.email);
        assertEquals(String.valueOf(greenMail.getImap().getPort()), AccountSetupHelper.getInstance().findEmailConfig(address).imapPt);
        Activity next = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Drawable shown = ((ImageView) next.findViewById(R.id.iv_entry)).getDrawable();
        assertEquals(30, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    /** The app's start as Android runs it: the launcher, then the services that the app started. */
    private static void startApp() throws Exception {
        // Robolectric keeps static fields between tests: drop the JobManager made for an earlier test's app.
        Field manager = JobManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        if (manager.get(null) != null) {
            Method destroy = JobManager.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(manager.get(null));
        }
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppHost.runStartedServices();
        final AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shadowOf(alarms).getScheduledAlarms().isEmpty(); // EmailSyncJob is scheduled
            }
        });
    }

    /**
     * The job falls due: the platform hands its id to android-job's job service, which runs it through
     * the JobManager and its JobCreator. Robolectric's JobScheduler keeps no work items, so this does
     * the service's part (PlatformAlarmService) on a worker thread.
     */
    private static void runJob(String tag) throws Exception {
        final JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        final Service service = Robolectric.buildService(PlatformAlarmService.class).create().get();
        final Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                JobProxy.Common common = new JobProxy.Common(service, new JobCat("SyncJobsTest"), request.getJobId());
                common.executeJobRequest(common.getPendingRequest(true, true), null);
            }
        });
        worker.start();
        AppHost.await(60000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !worker.isAlive();
            }
        });
    }
}
