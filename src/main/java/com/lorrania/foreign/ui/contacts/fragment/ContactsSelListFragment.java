/*
 * Shows a contact list with an index sidebar, loads it from ContactsSelPresenter in one of four
 * ways chosen by the EXTRA_TYPE argument, and opens PersonActivity for a clicked row. The caller
 * creates it with newInstance and then sets the contact map and listener, all before bindUI builds
 * ContactSelectAdapter around the shared contactList. onLazyInitView starts the first load, and
 * for type 2 it asks for READ_CONTACTS first. A table listener attached in initData and detached
 * in onDestroy sends contact updates to the presenter.
 */
package com.lorrania.foreign.ui.contacts.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.ContactsSelPresenter;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.EmailUtil;
import com.lorrania.foreign.util.ClickThrottle;
import com.lorrania.foreign.model.ContactModel;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.contacts.adapter.ContactSelectAdapter;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.widget.CustomRelativeLayout;
import com.raizlabs.android.dbflow.f.b_2;
import com.raizlabs.android.dbflow.runtime.d;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.RecyclerViewSidebar;
import me.yokeyword.indexablerv.c;

public class ContactsSelListFragment extends BaseFragment
        implements CustomRelativeLayout.onSizeChangedListener {

    /**
     * Filled by ContactsSelListFragment_ViewBinding in bindUI and set back to null by unbind,
     * which is why onChanged checks it for null.
     */
    @BindView(R.id.recy)
    RecyclerViewSidebar indexableLayout;

    Unbinder unbinder;
    /**
     * Filled in place by updateContacts and never reassigned; bindUI hands this same object to
     * adapter.a, and onLazyInitView treats a non-empty list as already loaded.
     */
    private List<ContactModel> contactList = new ArrayList<>();
    private ArrayMap<String, ContactModel> contactMap;
    private ContactSelectAdapter adapter;
    /**
     * Value of EXTRA_TYPE read in bindUI, default 0; loadContacts handles 0 to 3 and does nothing
     * for any other value.
     */
    private int type = 0;
    private ContactsAddFragment.ContactChangeListener listener;

    /**
     * Stays -1 in this class and is passed unchanged to every presenter load call.
     */
    private int position = -1;

    @Override
    public Object newP() {
        return createPresenter();
    }

    public static ContactsSelListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ContactsSelListFragment fragment = new ContactsSelListFragment();
        bundle.putInt("EXTRA_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be called before bindUI, because the adapter is built with the map held at that moment;
     * a later call only replaces this field.
     */
    public ContactsSelListFragment setContactMap(ArrayMap<String, ContactModel> contactMap) {
        this.contactMap = contactMap;
        return this;
    }

    /**
     * Same ordering rule as setContactMap: bindUI passes the current listener to the adapter once,
     * and a later call does not reach it.
     */
    public ContactsSelListFragment setListener(ContactsAddFragment.ContactChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.a();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sel_contacts_list;
    }

    @Override
    public void bindUI(View rootView) {
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must come from newInstance
        // or otherwise have arguments set.
        type = bundle.getInt("EXTRA_TYPE", 0);
        unbinder = ButterKnife.bind(this, rootView);
        indexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactSelectAdapter(getContext(), contactMap);
        adapter.a(contactList);
        adapter.setListener(listener);
        indexableLayout.setAdapter(adapter);

        indexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#1f7391"));
        indexableLayout.setCompareMode(0);
        adapter.setOnItemContentClickListener(new c.b_2<ContactModel>() {
            @Override
            public void a(View v, int originalPosition, int currentPosition, ContactModel contactModel) {
                // Drops clicks that ClickThrottle.isDoubleClick flags, then hides the keyboard and
                // opens PersonActivity with the row's email under EXTRA_EMAIL_KEY.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }
                hideSoftInput();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EMAIL_KEY", contactModel.getEmail());
                readGo(PersonActivity.class, bundle);
            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A non-empty list means data already arrived, so a repeated lazy init does not reload.
        if (!CollectionUtils.isEmpty(contactList)) {
            return;
        }
        loadPending = true;
        if (type == 2) {
            requestContactsPermission();
        } else {
            loadContacts();
        }
    }

    private void loadContacts() {
        switch (type) {
            case 0:
                ((ContactsSelPresenter) getP()).loadContactsByFilter(0, null, position);
                break;
            case 1:
                // Type 1 filters by the element at index 1 of the split user email; if splitEmail
                // returns fewer than two parts, this line throws ArrayIndexOutOfBoundsException.
                String domain = EmailUtil.splitEmail(((ContactsSelPresenter) getP()).getUser().email)[1];
                ((ContactsSelPresenter) getP()).loadContactsByFilter(0, domain, position);
                break;
            case 2:
                ((ContactsSelPresenter) getP()).loadContacts(position);
                break;
            case 3:
                ((ContactsSelPresenter) getP()).loadContactsByFilter(-1, null, position);
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // contactsListener is passed to d.a().a here and to d.a().b in onDestroy; both calls must
        // use the same listener instance.
        d.a().a(Contacts.class, contactsListener);
    }

    public ContactsSelPresenter createPresenter() {
        return new ContactsSelPresenter();
    }

    @Override
    public String getFragmentName() {
        return "ContactsSelListFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        d.a().b(Contacts.class, contactsListener);
    }


    public void updateContacts(List<ContactModel> contacts) {
        // A null or empty result leaves the previous contacts on screen; bindUI must already have
        // created the adapter.
        if (CollectionUtils.isEmpty(contacts)) return;
        this.contactList.clear();
        this.contactList.addAll(contacts);
        adapter.a();
    }


    private boolean loadPending = false;

    public void resetLoadPending(boolean pending) {
        loadPending = false;
    }


    public void notifyDataChanged() {
        adapter.a();
    }

    /**
     * Only UPDATE events reach the presenter, which gets the changed entity and the live
     * contactList; other actions and the table-level callback are ignored.
     */
    private d.b_2<Contacts> contactsListener = new d.b_2<Contacts>() {
        @Override
        public void a(@NonNull Contacts contacts, @NonNull b_2.a_2 action) {
            switch (action) {
                case UPDATE:
                    ((ContactsSelPresenter) getP()).updateContactNick(contacts, contactList);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void a(@Nullable Class<?> table, @NonNull b_2.a_2 action) {

        }
    };

    /**
     * Request code 1001 for READ_CONTACTS; loadContacts runs only from the listener's a(int, List)
     * callback, and its b(int, List) callback leaves the list empty.
     */
    private void requestContactsPermission() {

        com.yanzhenjie.permission.a_2.a(this).b(1001).b(new String[]{Manifest.permission.READ_CONTACTS})
                .b(new com.yanzhenjie.permission.d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> list) {
                        loadContacts();
                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> list) {

                    }
                })
                .a(new com.yanzhenjie.permission.i() {
                    @Override
                    public void a(int requestCode, final com.yanzhenjie.permission.g rationale) {
                        com.yanzhenjie.permission.a_2.a(getContext(), rationale).a();
                    }
                })
                .b();
    }

    /**
     * The index bar is hidden while the soft keyboard is visible and shown again when it closes;
     * the keyboard height is not used.
     */
    @Override
    public void onChanged(boolean isVisibleKeyBoard, int softKeyboardHeight) {
        if (indexableLayout != null) {
            if (isVisibleKeyBoard) {
                indexableLayout.setIndexBarVisibility(false);
            } else {
                indexableLayout.setIndexBarVisibility(true);
            }

        }
    }
}
