package com.lorrania.foreign.ui.people;

import android.provider.ContactsContract.CommonDataKinds.Email;
import com.lorrania.foreign.RowsProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.icegreen.greenmail.util.GreenMail;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.TestMail;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.ui.contacts.fragment.ContactsEidtFragment;
import com.lorrania.foreign.ui.contacts.fragment.ContactsMainFragment;
import com.lorrania.foreign.ui.email.fragment.EmailMainPagerFragment;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.ui.person.fragment.PersonEditFragment;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.richeditor.RichEditor;
import com.lorrania.foreign.widget.tab.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 38, 41, 42 and 44: mail search, the contacts tabs, adding a contact, editing one's signature. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    private BackendServer backend;
    private GreenMail greenMail;
    private User user;
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        String email = "pat" + System.nanoTime() + "@lorrania.test";
        greenMail = TestMail.start(email, "secret");
        TestMail.writeConfig(greenMail, "lorrania.test");
        user = TestMail.login(email, "secret");
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void mailSearchListsOnlyMatchesAndSaysWhenNothingIsFound() throws Exception {
        mail("Quarterly budget review");
        mail("Lunch on Friday");
        openMain();
        EmailMainPagerFragment mailTab = find(main.getSupportFragmentManager(), EmailMainPagerFragment.class);
        TitleHeaderBar header = mailTab.getView().findViewById(R.id.header_bar);
        ((ViewGroup) header.getRightViewContainer()).getChildAt(1).performClick();
        AppHost.runFor(500);
        View dialog = ((DialogFragment) mailTab.getChildFragmentManager().findFragmentByTag("SearchDialogFragment")).getView();
        EditText keyword = dialog.findViewById(R.id.search_edit);
        final RecyclerView results = dialog.findViewById(R.id.recy);

        keyword.setText("budget");
        List<EmailMsgVo> found = awaitResults(results);
        assertEquals(1, found.size());
        assertEquals("Quarterly budget review", found.get(0).subject);

        keyword.setText("  ");
        AppHost.runFor(200);
        assertTrue(awaitResults(results).isEmpty());

        keyword.setText("invoice");
        assertTrue(awaitResults(results).isEmpty());
        assertEquals(main.getString(R.string.not_find_content, "invoice"), ((TextView) dialog.findViewById(R.id.resTv)).getText().toString());
    }

    @Test
    public void accountTabListsTheAccountsContacts() throws Exception {
        contact("ann@lorrania.test", "Ann");
        contact("bob@lorrania.test", "Bob");
        openMain();
        assertEquals(Arrays.asList("ann@lorrania.test", "bob@lorrania.test"), emailsOnPage(0));
    }

    @Test
    public void phoneTabListsThePhoneBook() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RowsProvider.register(ContactsContract.AUTHORITY)
                .row(Email.DISPLAY_NAME_PRIMARY, "Carol", Email.ADDRESS, "carol@phone.test")
                .row(Email.DISPLAY_NAME_PRIMARY, "Dave", Email.ADDRESS, "dave@phone.test");
        openMain();
        assertEquals(Arrays.asList("carol@phone.test", "dave@phone.test"), emailsOnPage(2));
    }

    @Test
    public void addingAContactChecksTheAddressAndSavesIt() throws Exception {
        openMain();
        contactsTab().getView().findViewById(R.id.btn_add_contact).performClick();
        final Activity add = AppHost.next(main);
        AppHost.runFor(500);
        ContactsEidtFragment form = find(((FragmentActivity) add).getSupportFragmentManager(), ContactsEidtFragment.class);
        TitleHeaderBar header = form.getView().findViewById(R.id.header_bar);
        ((EditText) form.getView().findViewById(R.id.emailEt)).setText("not-an-address");
        header.getRightViewContainer().performClick();
        AppHost.await(3000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(add.getString(R.string.input_correct_email),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        ((EditText) form.getView().findViewById(R.id.emailEt)).setText("erin@lorrania.test");
        ((EditText) form.getView().findViewById(R.id.nameEt)).setText("Erin");
        header.getRightViewContainer().performClick();
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Contacts saved = DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid, "erin@lorrania.test");
                return add.isFinishing() && saved != null;
            }
        });
        assertEquals("Erin", DaoFactory.getInstance().getContactsDao().getContactsByEmail(user.userid, "erin@lorrania.test").markName);
        BackendServer.Received sent = last("/secret/update_contacts");
        assertEquals("erin@lorrania.test", sent.params.get("email"));
        assertEquals("Erin", sent.params.get("rname"));
    }

    @Test
    public void editingOnesSignatureSavesItHereAndOnTheServer() throws Exception {
        openMain();
        main.findViewById(R.id.person_ll).performClick();
        final Activity person = AppHost.next(main);
        AppHost.await(3000, null);
        person.findViewById(R.id.signRlayout).performClick();
        AppHost.runFor(500);
        PersonEditFragment edit = find(((FragmentActivity) person).getSupportFragmentManager(), PersonEditFragment.class);
        ((RichEditor) edit.getView().findViewById(R.id.editorRichEditor)).setHtml("Pat <b>Lorrania</b>");
        ((TitleHeaderBar) edit.getView().findViewById(R.id.header_bar)).getRightViewContainer().performClick();
        AppHost.await(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Pat <b>Lorrania</b>".equals(DaoFactory.getInstance().getUserDao().getUserByEmail(user.email).signature);
            }
        });
        assertEquals("Pat <b>Lorrania</b>", DaoFactory.getInstance().getUserDao().getUserByEmail(user.email).signature);
        assertEquals("Pat <b>Lorrania</b>", last("/secret/update_userInfo").params.get("sign"));
    }

    private void openMain() throws Exception {
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppHost.runStartedServices();
        AppHost.await(1500, null);
    }

    private void mail(String subject) {
        EmailMsg msg = new EmailMsg();
        msg.user = user;
        msg.subject = subject;
        msg.senderEmail = "zed@lorrania.test";
        msg.time = System.currentTimeMillis();
        msg.isDelete = 0;
        msg.isRead = 0;
        msg.save();
    }

    private void contact(String email, String name) {
        Contacts contact = new Contacts();
        contact.user = user;
        contact.email = email;
        contact.name = name;
        DaoFactory.getInstance().getContactsDao().saveContacts(contact);
    }

    private ContactsMainFragment contactsTab() {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1).performClick();
        AppHost.runFor(500);
        return find(main.getSupportFragmentManager(), ContactsMainFragment.class);
    }

    /** The addresses that a page of the contacts tab shows, after choosing that page. */
    private List<String> emailsOnPage(int page) throws Exception {
        ContactsMainFragment contactsTab = contactsTab();
        ((ViewPager) contactsTab.getView().findViewById(R.id.fragment_viewpager)).setCurrentItem(page);
        AppHost.await(3000, null);
        for (Fragment f : contactsTab.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("EXTRA_TYPE") == page) {
                View list = f.getView();
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                List<String> emails = new ArrayList<>();
                collectEmails(list, emails);
                return emails;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static void collectEmails(View view, List<String> emails) {
        if (view.getId() == R.id.tv_email) emails.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectEmails(((ViewGroup) view).getChildAt(i), emails);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<EmailMsgVo> awaitResults(final RecyclerView results) throws Exception {
        final List<EmailMsgVo> before = ((BaseQuickAdapter<EmailMsgVo, ?>) results.getAdapter()).getData();
        AppHost.await(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseQuickAdapter<EmailMsgVo, ?>) results.getAdapter()).getData() != before;
            }
        });
        return ((BaseQuickAdapter<EmailMsgVo, ?>) results.getAdapter()).getData();
    }

    private BackendServer.Received last(String path) {
        List<BackendServer.Received> sent = backend.received(path);
        return sent.get(sent.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
