package com.lorrania.foreign.ui.compose;

import com.lorrania.foreign.RowsProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fsck.k9.a_2;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.model.WriteEmailParam;
import com.lorrania.foreign.ui.contacts.fragment.ContactsAddFragment;
import com.lorrania.foreign.ui.email.activity.WriteEmailActivity;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.editflowlayout.EditListFlowLayout;
import com.lorrania.foreign.widget.filemanager.FileCategoryHelper;
import com.lorrania.foreign.widget.filemanager.FileListByCategoryActivity;
import com.lorrania.foreign.widget.photopicker.PhotoPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import backend.BackendServer;
import jakarta.mail.internet.MimeMessage;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 29-33, 59 and 60: send with a picked file, the empty-send check, the reply prefill, a recipient
 * from contacts, a photo picked by its thumbnail or taken with the camera, the draft on exit, and the file picker with nothing chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditorPage.class)
public class ComposeTest {

    private GreenMail greenMail;
    private String email;
    private User user;
    private Activity compose;
    private EditorPage page;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared();
        email = "ann" + System.nanoTime() + "@lorrania.test";
        greenMail = TestMail.start(email, "secret");
        TestMail.writeConfig(greenMail, "lorrania.test");
        EmailManager.getInstance().start();
        user = TestMail.login(email, "secret");
    }

    @After
    public void tearDown() {
        AppHost.runFor(100); // lets butterknife's debounced clicks enable again before the next test
        greenMail.stop();
    }

    @Test
    public void sendDeliversTheMailWithItsAttachmentAndStoresItAsSent() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.txt");
        Files.write(file.toPath(), "step one".getBytes(StandardCharsets.UTF_8));
        RowsProvider.register("media").row(MediaStore.Files.FileColumns._ID, 1, MediaStore.Files.FileColumns.DATA,
                file.getAbsolutePath(), MediaStore.Files.FileColumns.SIZE, file.length(),
                MediaStore.Files.FileColumns.DATE_MODIFIED, file.lastModified());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        open(null);
        type(R.id.toEditListFlow, "bob@other.test ");
        type(R.id.toEditListFlow, "carl@other.test");
        ((EditText) compose.findViewById(R.id.theme_et)).setText("Plan");
        page.body = "<p>the plan</p>";

        // attach: bottom menu "file" -> category "documents" -> check the file -> send
        compose.findViewById(R.id.imv_attach_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.num2_contianer2_ll).performClick();
        Activity manager = AppHost.next(compose);
        manager.findViewById(R.id.view_category_document).performClick();
        final Activity files = AppHost.next(manager);
        final ListView list = files.findViewById(R.id.lv_file_list);
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 1;
            }
        });
        list.getAdapter().getView(0, null, list).findViewById(R.id.file_item_check).performClick();
        files.findViewById(R.id.sel_file_send).performClick();
        AppHost.runFor(100);
        assertTrue(manager.isFinishing());
        assertEquals(1, ((RecyclerView) compose.findViewById(R.id.selRecyleView)).getAdapter().getItemCount());

        ((TitleHeaderBar) compose.findViewById(R.id.header_bar)).getRightViewContainer().performClick();
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return greenMail.getReceivedMessages().length == 2 && sentRows().size() == 1;
            }
        });
        assertTrue(compose.isFinishing());
        MimeMessage received = greenMail.getReceivedMessages()[0];
        assertEquals("Plan", received.getSubject());
        assertEquals(2, received.getAllRecipients().length);
        String whole = GreenMailUtil.getWholeMessage(received);
        assertTrue(whole.contains("the plan"));
        assertTrue(whole.contains("filename=plan.txt"));
        assertEquals("Plan", sentRows().get(0).subject);
    }

    @Test
    public void sendWithNoRecipientAndNoSubjectAsksForARecipient() throws Exception {
        open(null);
        ((TitleHeaderBar) compose.findViewById(R.id.header_bar)).getRightViewContainer().performClick();
        AppHost.await(2000, null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(compose.getString(R.string.please_input_email),
                ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        assertTrue(!compose.isFinishing());
    }

    @Test
    public void sendWithoutSubjectConfirmedAfterAnEditSendsTheEditedBody() throws Exception {
        open(null);
        type(R.id.toEditListFlow, "bob@other.test ");
        page.body = "<p>first words</p>";
        View send = ((TitleHeaderBar) compose.findViewById(R.id.header_bar)).getRightViewContainer();
        send.performClick();
        AppHost.runFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        page.body = "<p>second words</p>";
        send.performClick();
        AppHost.runFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confim).performClick();

        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return greenMail.getReceivedMessages().length > 0;
            }
        });
        String whole = GreenMailUtil.getWholeMessage(greenMail.getReceivedMessages()[0]);
        assertTrue(whole.contains("second words"));
        assertTrue(!whole.contains("first words"));
    }

    @Test
    public void replyIsPrefilledWithSenderQuoteAndPrefix() throws Exception {
        GreenMailUtil.sendTextEmail(email, "bob@other.test", "Hello", "first mail", greenMail.getSmtp().getServerSetup());
        EmailManager.getInstance().handleAllInboxes();
        final int inbox = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, "INBOX");
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, inbox).size() == 1;
            }
        });
        EmailMsg original = DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, inbox).get(0);
        // as the mail detail screen's reply button makes it
        WriteEmailParam reply = new WriteEmailParam();
        reply.mailMsgRefence = new MailMsgRefence();
        reply.mailMsgRefence.initByEmailMsg(original);
        reply.withReciverSate = 1;
        reply.withThmeState = 2;
        reply.action = 1;
        open(reply);
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.body.contains("first mail");
            }
        });

        assertEquals("Re: Hello", ((EditText) compose.findViewById(R.id.theme_et)).getText().toString());
        EditListFlowLayout to = compose.findViewById(R.id.toEditListFlow);
        assertTrue(to.getSelectedData().containsKey("bob@other.test"));
        assertTrue(page.body.contains("first mail"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the thumbnails as a phone does
    public void photoPickedInThePickerShowsItsThumbnailAndBecomesAnAttachment() throws Exception {
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "cat.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        Cursor data = RuntimeEnvironment.getApplication().getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        data.moveToFirst();
        File file = new File(data.getString(0));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity picker = openPhotoPicker().get();
        final GridView grid = picker.findViewById(R.id.photo_gridview);
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2; // the camera and the photo
            }
        });
        View cell = grid.getAdapter().getView(1, null, grid);
        final ImageView thumb = cell.findViewById(R.id.photo_item_img);
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 40;
            }
        });
        assertEquals(40, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        cell.performClick();
        picker.findViewById(R.id.commit).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(1, ((RecyclerView) compose.findViewById(R.id.selRecyleView)).getAdapter().getItemCount());
    }

    @Test
    public void photoTakenWithTheCameraBecomesAnAttachment() throws Exception {
        Activity picker = openPhotoPicker().get();
        final GridView grid = picker.findViewById(R.id.photo_gridview);
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        grid.getAdapter().getView(0, null, grid).performClick(); // the camera
        Intent camera = shadowOf(picker).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo where it was told and hands that Uri back
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(output));

        assertTrue(picker.isFinishing());
        assertEquals(1, ((RecyclerView) compose.findViewById(R.id.selRecyleView)).getAdapter().getItemCount());
    }

    @Test
    public void leavingThePhotoPickerBeforeItsScanEndsClosesItQuietly() throws Exception {
        final List<Runnable> scans = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable scan) {
                scans.add(scan);
            }
        });
        try {
            ActivityController<PhotoPickerActivity> picker = openPhotoPicker();
            picker.get().findViewById(R.id.btn_back).performClick();
            picker.pause().stop().destroy();
            for (Runnable scan : scans) {
                scan.run();
            }
            AppHost.runFor(100);
            assertTrue(picker.get().isDestroyed());
        } finally {
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void backingOutAndSavingStoresADraft() throws Exception {
        open(null);
        type(R.id.toEditListFlow, "bob@other.test ");
        ((EditText) compose.findViewById(R.id.theme_et)).setText("Later");
        page.body = "<p>unfinished</p>";
        ((TitleHeaderBar) compose.findViewById(R.id.header_bar)).getLeftViewContainer().performClick();
        AppHost.runFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.num2_contianer1_ll).performClick();

        a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(email);
        final int drafts = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, account.q());
        AppHost.await(20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, drafts).size() == 1;
            }
        });
        assertTrue(compose.isFinishing());
        EmailMsg draft = DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, drafts).get(0);
        assertEquals("Later", draft.subject);
    }

    @Test
    public void recipientPickedFromContactsComesBackAsCc() throws Exception {
        Contacts dora = new Contacts();
        dora.user = user;
        dora.email = "dora@other.test";
        DaoFactory.getInstance().getContactsDao().saveContacts(dora);
        open(null);
        compose.findViewById(R.id.imv_to_add_contact).performClick();
        AppHost.runFor(500);
        Fragment picker = ((FragmentActivity) compose).getSupportFragmentManager().findFragmentByTag(ContactsAddFragment.class.getName());
        final RecyclerView list = picker.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recy);
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2; // the index title and Dora
            }
        });
        AppHost.runFor(100);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selitem1).performClick();
        ((TitleHeaderBar) picker.getView().findViewById(R.id.header_bar)).getRightViewContainer().performClick();
        AppHost.runFor(500);

        EditListFlowLayout cc = compose.findViewById(R.id.ccEditListFlow);
        assertTrue(cc.getSelectedData().containsKey("dora@other.test"));
        assertTrue(cc.isShown());
    }

    @Test
    public void filePickerWithNothingChosenShowsTheTip() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListByCategoryActivity.class)
                .putExtra("category", FileCategoryHelper.FileCategory.Doc)
                .putExtra("EXTRA_PAGE_TAG", "WriteEmailFragment");
        Activity files = Robolectric.buildActivity(FileListByCategoryActivity.class, intent).setup().get();
        files.findViewById(R.id.sel_file_send).performClick();
        AppHost.await(2000, null);
        assertEquals(files.getString(R.string.tip_find_no_able_to_send), ShadowToast.getTextOfLatestToast());
        assertTrue(!files.isFinishing());
    }

    private void open(WriteEmailParam param) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteEmailActivity.class);
        if (param != null) {
            intent.putExtra("EXTRA_WRITE_EMAIL_KEY", param);
        }
        compose = Robolectric.buildActivity(WriteEmailActivity.class, intent).setup().get();
        page = Shadow.extract(compose.findViewById(R.id.nested_web));
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.loaded;
            }
        });
    }

    private ActivityController<PhotoPickerActivity> openPhotoPicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        open(null);
        compose.findViewById(R.id.imv_attach_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.num2_contianer1_ll).performClick();
        return Robolectric.buildActivity(PhotoPickerActivity.class, shadowOf(compose).getNextStartedActivity()).setup();
    }

    private void type(int flow, String text) {
        AutoCompleteTextView box = ((EditListFlowLayout) compose.findViewById(flow)).getAutoCompleteTextView();
        box.setText(text);
    }

    private List<EmailMsg> sentRows() {
        a_2 account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(email);
        int sent = DaoFactory.getInstance().getK9Dao().getFolderIdByName(email, account.r());
        return DaoFactory.getInstance().getEmailMsgDao().getMsgListByFolderId(user.userid, sent);
    }
}
