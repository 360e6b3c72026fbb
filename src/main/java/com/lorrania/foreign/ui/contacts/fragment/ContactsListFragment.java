/*
 * Shows one indexed contact list for the type given to newInstance: current account, colleagues,
 * phone contacts, or all accounts. A load starts on the first of initData or setUserVisibleHint.
 * After that, a page reloads only when it is visible and its list is empty. Loads clear
 * contactModels and ask the presenter, which hands results back through setContacts,
 * refreshAdapter and finishLoading. The phone-contacts type first requests READ_CONTACTS. A change
 * listener registered in initData and removed in onDestroy adds inserted rows that match this
 * list's type. Bus events at positions 5 and 6 trigger a reload.
 */
package com.lorrania.foreign.ui.contacts.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.ContactsListPresenter;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.Group;
import com.lorrania.foreign.util.ClickThrottle;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.job.PhoneSyncJob;
import com.lorrania.foreign.model.ContactModel;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.contacts.adapter.ContactListAdapter;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.raizlabs.android.dbflow.f.b_2;
import com.raizlabs.android.dbflow.runtime.d;
import com.yanzhenjie.permission.g;

import java.util.ArrayList;
import java.util.List;

import logging.core.Logger2;
import me.yokeyword.indexablerv.RecyclerViewSidebar;
import me.yokeyword.indexablerv.c;

public class ContactsListFragment extends BaseFragment<ContactsListPresenter> {

    Unbinder unbinder;
    @BindView(R.id.recy)
    RecyclerViewSidebar indexableLayout;
    @BindView(R.id.noDataView)
    View noDataView;

    private ContactListAdapter adapter;
    /**
     * The adapter is given this very list in bindUI. Every load and insert clears or extends the
     * same instance, and the adapter then needs notifyDataChanged to show the change.
     */
    private List<ContactModel> contactModels = new ArrayList();
    private int listType = 0;//0:当前账户（默认）1:同事 2:手机通讯录 3:全部账户

    /**
     * Never reassigned here, so every presenter load receives -1.
     */
    private int selectedIndex = -1;
    /**
     * Set true when a load starts and cleared again in finishLoading.
     */
    private boolean loading = false;
    /**
     * Lets the very first initData or setUserVisibleHint call start a load whatever the
     * visibility. Later calls reload only if the page is visible and has no rows.
     */
    private boolean firstLoad = true;


    @Override
    public ContactsListPresenter newP() {
        return createPresenter();
    }

    /**
     * The type stored under EXTRA_TYPE becomes listType in bindUI.
     */
    public static ContactsListFragment newInstance(int type) {
        Bundle args = new Bundle();
        ContactsListFragment fragment = new ContactsListFragment();
        args.putInt("EXTRA_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_list;
    }

    @Override
    public void bindUI(View rootView) {
        // Relies on arguments set by newInstance. An instance made with the bare constructor has
        // null arguments here.
        listType = getArguments().getInt("EXTRA_TYPE", 0);
        unbinder = ButterKnife.bind(this, rootView);

        indexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置适配器
        adapter = new ContactListAdapter(getContext());
        adapter.setData(contactModels);
        indexableLayout.setAdapter(adapter);

        indexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#1f7391"));
        indexableLayout.setCompareMode(0);

        // Opens PersonActivity with the tapped contact's email under EXTRA_EMAIL_KEY.
        // ClickThrottle drops rapid repeat taps.
        adapter.setOnItemContentClickListener(new c.b_2<ContactModel>() {
            @Override
            public void a(View v, int originalPosition, int currentPosition, ContactModel entity) {
                if (!ClickThrottle.isDoubleClick()) {
                    hideSoftInput();
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_EMAIL_KEY", entity.getEmail());
                    readGo(PersonActivity.class, bundle);
                }
            }
        });

    }

    private void startLoading() {
        // setUserVisibleHint can come before the views exist. Then firstLoad is already spent but
        // nothing loads, and the later initData loads only if the page is visible and empty.
        if (indexableLayout != null) {
            loading = true;
            Logger2.debug("start load message:%s", listType);
            // Phone contacts wait for READ_CONTACTS; the load then runs from the grant callback.
            if (listType == 2) {
                //通讯录数据
                requestContactsPermission();
            } else {
                loadContacts();
            }
        }
    }

    private void loadContacts(){
        // Clearing and refreshing first makes the old rows disappear and the no-data view show
        // while the presenter works.
        contactModels.clear();
        refreshAdapter();
        switch (listType) {
            // Types 0 and 3 use the same filtered query and differ only in the first argument, 0
            // versus -1. Any unknown type just leaves the list empty.
            case 0:
                //账号标签
                getP().loadContactsByFilter(0, null, selectedIndex);
                break;
            case 1:
                //同事联系人
                getP().loadGroupContacts(0);
                break;
            case 2:
                //手机通讯录联系人
                getP().loadContacts(selectedIndex);
                break;
            case 3:
                //全部账号标签
                getP().loadContactsByFilter(-1, null, selectedIndex);
                break;
            default:

                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // contactsChangeListener is registered here and removed with b in onDestroy.
        d.a().a(Contacts.class, contactsChangeListener);
        if (firstLoad) {
            firstLoad = false;
            startLoading();
        } else {
            // On later initData calls, such as a recreated view, an existing list is kept and not
            // reloaded.
            if (getUserVisibleHint() && CollectionUtils.isEmpty(contactModels)) {
                startLoading();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // ViewPager tells a page it is shown through this call, so switching to an empty tab
        // triggers its load.
        if (firstLoad) {
            firstLoad = false;
            startLoading();
        } else {
            if (isVisibleToUser && CollectionUtils.isEmpty(contactModels)) {
                startLoading();
            }
        }

    }

    public ContactsListPresenter createPresenter() {
        return new ContactsListPresenter();
    }


    @Override
    public String getFragmentName() {
        return "ContactsListFragment";
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(PositionedItem event) {
        super.receiveEvent(event);
        // Positions 5 and 6 refresh the user through the presenter and then reload the list. The
        // phone-contacts type skips the reload, so its rows stay as loaded.
        switch (event.getPosition()) {
            case 5:
            case 6:
                getP().loadUser();
                if (listType != 2) {
                    loading = true;
                    loadContacts();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unregisters the listener added in initData, so callbacks stop reaching this fragment
        // after it is destroyed.
        d.a().b(Contacts.class, contactsChangeListener);
    }


    public void setContacts(List<ContactModel> contactModelList) {
        // Visibility is decided from the list as it was before the copy below. refreshAdapter and
        // finishLoading recompute it from the current contents.
        if (CollectionUtils.isEmpty(contactModels)) {
            setNoDataVisible(true);
        } else {
            setNoDataVisible(false);
        }
        // An empty incoming list leaves the current rows in place instead of clearing them.
        if (!CollectionUtils.isEmpty(contactModelList)) {
            contactModels.clear();
            contactModels.addAll(contactModelList);
            adapter.notifyDataChanged();
        }
    }

    public void refreshAdapter() {
        // adapter is null until bindUI runs, and then neither the adapter nor the no-data view is
        // touched.
        if (adapter != null) {
            adapter.notifyDataChanged();
            if (CollectionUtils.isEmpty(contactModels)) {
                setNoDataVisible(true);
            } else {
                setNoDataVisible(false);
            }
        }
    }

    public void finishLoading(boolean noMore) {
        loading = false;
        if (CollectionUtils.isEmpty(contactModels)) {
            setNoDataVisible(true);
        } else {
            setNoDataVisible(false);
        }

    }

    public void setNoDataVisible(boolean visible) {
        if (visible) {
            noDataView.setVisibility(View.VISIBLE);
            // The placeholder label is set each time it is shown, so the shared no-data layout
            // always reads no_contacts here.
            TextView resTv = noDataView.findViewById(R.id.resTv);
            resTv.setText(getString(R.string.no_contacts));
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    private d.b_2<Contacts> contactsChangeListener = new d.b_2<Contacts>() {
        @Override
        public void a(@NonNull Contacts contacts, @NonNull b_2.a_2 type) {
            // UPDATE lets the presenter patch nicknames in the shown list, and INSERT may append a
            // row. Every other change type is ignored.
            switch (type) {
                case UPDATE:
                    getP().updateContactNick(contacts, contactModels);
                    break;
                case INSERT:
                    addNewContact(contacts);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void a(@Nullable Class<?> tableChanged, @NonNull b_2.a_2 action) {
        }
    };

    private void addNewContact(Contacts contacts) {

        // Phone-contacts lists take no database inserts. Types 0, 1 and 3 are checked below, and
        // type 3 falls through this chain to its own block.
        if (listType == 2) {

        } else if (listType == 1) {
            // Colleague rows must belong to the current user and sit in that user's group with
            // code "1". For example, an insert with user 7 and groupid 12 is shown only if the
            // current userid is 7 and group "1" of user 7 has groupid 12.
            if (contacts.user != null && contacts.user.userid.intValue() == getP().getUser().userid) {
                Group group = DaoFactory.getInstance().getGroupDao().getGroupByGroupCode(getP().getUser().userid, "1");
                if (group != null) {
                    if (contacts.group != null && contacts.group.groupid != null && contacts.group.groupid.intValue() == group.groupid.intValue()) {
                        String nick = contacts.getVitialUserName();
                        String letter = contacts.getHeaderName();
                        final ContactModel contactModel = new ContactModel(nick, contacts.headerPath, contacts.phone,
                                "", contacts.email, letter);
                        // With no activity, such as a detached fragment, the insert is dropped.
                        // The list and adapter change only inside runOnUiThread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    contactModels.add(contactModel);
                                    refreshAdapter();
                                }
                            });

                        }
                    }


                }
            }

        } else if (listType == 0) {
            // The current-account list accepts a contact only if it belongs to the logged-in user.
            if (contacts.user != null && contacts.user.userid.intValue() == getP().getUser().userid) {
                String nick = contacts.getVitialUserName();
                String letter = contacts.getHeaderName();
                final ContactModel contactModel = new ContactModel(nick, contacts.headerPath, contacts.phone,
                        "", contacts.email, letter);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contactModels.add(contactModel);
                            refreshAdapter();
                        }
                    });

                }
            }
        }
        //全部账号标签
        if (listType == 3) {
            String nick = contacts.getVitialUserName();
            String letter = contacts.getHeaderName();
            final ContactModel contactModel = new ContactModel(nick, contacts.headerPath, contacts.phone,
                    "", contacts.email, letter);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contactModels.add(contactModel);
                        refreshAdapter();
                    }
                });

            }

        }


    }

    private void requestContactsPermission(){

        // Asks for READ_CONTACTS with request code 1001.
        com.yanzhenjie.permission.a_2.a(this).b(1001).b(new String[]{Manifest.permission.READ_CONTACTS})
                .b(new com.yanzhenjie.permission.d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantPermissions) {
                        // On grant, phone contacts are loaded and PhoneSyncJob is scheduled.
                        loadContacts();

                        PhoneSyncJob.scheduleJob();
                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .a(new com.yanzhenjie.permission.i() {
                    @Override
                    public void a(int requestCode, g rationale) {
                        com.yanzhenjie.permission.a_2.a(getContext(), rationale).a();
                    }
                })
                .b();
    }


}
