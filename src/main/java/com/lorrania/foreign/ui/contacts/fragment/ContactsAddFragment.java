package com.lorrania.foreign.ui.contacts.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.model.ContactModel;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.presenter.ContactsAddPresenter;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.adapter.ContactAutoCompleteAdapter;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.widget.CustomRelativeLayout;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.wrapper.PersonListHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipient picker: four ContactsSelListFragment tabs (0 current account, 1 same domain, 2 phone,
 * 3 all) share one selection map keyed by email. Done posts the selection as event 19 and returns
 * to the compose screen.
 */
public class ContactsAddFragment extends BaseFragment implements CustomRelativeLayout.onSizeChangedListener {

    /**
     * action 0 added, 1 removed, 2 type changed; the model's personType is 0 To, 1 Cc, 2 Bcc.
     */
    public interface ContactChangeListener {
        void onContactChanged(int action, ContactModel model);
    }

    private TitleHeaderBar headerBar;
    private EditText searchEt;
    private ListView searchList;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private ContactAutoCompleteAdapter searchAdapter;
    private final ArrayMap<String, ContactModel> contactMap = new ArrayMap<>();
    private final List<ContactsSelListFragment> pages = new ArrayList<>();

    private final ContactChangeListener changeListener = new ContactChangeListener() {
        @Override
        public void onContactChanged(int action, ContactModel model) {
            refreshPages();
        }
    };

    public static ContactsAddFragment newInstance() {
        ContactsAddFragment fragment = new ContactsAddFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_add;
    }

    @Override
    public void bindUI(View rootView) {
        headerBar = (TitleHeaderBar) rootView.findViewById(R.id.header_bar);
        searchEt = (EditText) rootView.findViewById(R.id.et_search);
        searchList = (ListView) rootView.findViewById(R.id.lv_search);
        viewPager = (ViewPager) rootView.findViewById(R.id.fragment_viewpager);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tablayout_title);
        ((CustomRelativeLayout) rootView).setOnSizeChangedListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        headerBar.setTitle(getString(R.string.title_add_recipients));
        headerBar.setLeftText(getString(R.string.back));
        headerBar.setRightText(getString(R.string.menu_complete));
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                pop();
            }
        });
        headerBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSelection();
            }
        });

        final String[] titles = {getString(R.string.title_current_account), getString(R.string.title_my_colleague),
                getString(R.string.title_phone_contacts), getString(R.string.title_all_accounts)};
        for (int i = 0; i < titles.length; i++) {
            pages.add(ContactsSelListFragment.newInstance(i).setContactMap(contactMap).setListener(changeListener));
        }
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setViewPager(viewPager);

        searchAdapter = new ContactAutoCompleteAdapter(getContext());
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A searched contact goes to To unless it is already chosen.
                Contacts con = searchAdapter.getContacts().get(position);
                if (!contactMap.containsKey(con.email)) {
                    ContactModel model = new ContactModel(con.getVitialUserName(), con.headerPath, con.phone, "", con.email, con.getHeaderName());
                    model.setPersonType(0);
                    contactMap.put(con.email, model);
                    refreshPages();
                }
                searchEt.setText(null);
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    searchList.setVisibility(View.GONE);
                } else {
                    ((ContactsAddPresenter) getP()).searchContacts(key);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Search results from the presenter; an empty box hides the list again.
     */
    public void updateAccountList(List<Contacts> contacts) {
        searchAdapter.getContacts().clear();
        if (!CollectionUtils.isEmpty(contacts)) {
            searchAdapter.getContacts().addAll(contacts);
        }
        searchAdapter.notifyDataSetChanged();
        searchList.setVisibility(TextUtils.isEmpty(searchEt.getText().toString().trim()) ? View.GONE : View.VISIBLE);
    }

    private void refreshPages() {
        for (ContactsSelListFragment page : pages) {
            page.refresh();
        }
        headerBar.setRightText(contactMap.isEmpty() ? getString(R.string.menu_complete)
                : getString(R.string.menu_complete) + "(" + contactMap.size() + ")");
    }

    private void commitSelection() {
        List<PersonModel> persons = new ArrayList<>();
        for (ContactModel model : contactMap.values()) {
            PersonModel per = new PersonModel();
            per.key = model.getEmail();
            per.name = TextUtils.isEmpty(model.getNick()) ? model.getEmail() : model.getNick();
            per.reciverEnum = model.getPersonType();
            persons.add(per);
        }
        EventBusProvider.post(new PositionedItem<>(19, new PersonListHolder(persons)));
        hideSoftInput();
        pop();
    }

    @Override
    public void onChanged(boolean showState, int keyboardHeight) {
        for (ContactsSelListFragment page : pages) {
            page.onChanged(showState, keyboardHeight);
        }
    }

    @Override
    public Object newP() {
        return new ContactsAddPresenter();
    }

    @Override
    public String getFragmentName() {
        return "ContactsAddFragment";
    }
}
