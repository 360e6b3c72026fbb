/*
 * Contacts home screen with a header bar, offering search and add buttons, over a tabbed
 * ViewPager. bindUI builds the header and wires its buttons. initData creates four
 * ContactsListFragment pages, types 0 to 3, with titles in the same order, and links the pager to
 * the SlidingTabLayout. Selecting page 1, the colleague list, schedules ContactSyncJob. The
 * fragment uses no presenter.
 */
package com.lorrania.foreign.ui.contacts.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.a.b_2;
import com.lorrania.foreign.R;
import com.lorrania.foreign.job.ContactSyncJob;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.contacts.activity.ContactAddActivity;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.searchview.SearchDialogFragment;
import com.lorrania.foreign.widget.searchview.callback.OnSearchClickListener;

import java.util.ArrayList;

public class ContactsMainFragment extends BaseFragment implements b_2 {

    Unbinder unbinder;
    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.tablayout_title)
    SlidingTabLayout tablayoutTitle;
    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;

    private SearchDialogFragment searchDialog;
    private PagerAdapter2 pagerAdapter;

    /**
     * Index-aligned with pageTitles: PagerAdapter2 reads both by position, so adding a tab means
     * adding an entry to each.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    String[] pageTitles = null;

    public static ContactsMainFragment newInstance() {
        Bundle args = new Bundle();
        ContactsMainFragment fragment = new ContactsMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Order must match the list types created below: position 0 is current account, 1
        // colleagues, 2 phone contacts and 3 all accounts.
        pageTitles = new String[]{getString(R.string.title_current_account), getString(R.string.title_my_colleague), getString(R.string.title_phone_contacts), getString(R.string.title_all_accounts)};
        //联系人列表
        pageFragments.add(ContactsListFragment.newInstance(0));
        pageFragments.add(ContactsListFragment.newInstance(1));
        pageFragments.add(ContactsListFragment.newInstance(2));
        pageFragments.add(ContactsListFragment.newInstance(3));

        // The child fragment manager ties the list pages to this fragment's lifecycle, not the
        // activity's.
        pagerAdapter = new PagerAdapter2(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Runs on every selection of the colleague page, not only the first, and not for
                // the initially shown page 0.
                if (position == 1) {
                    //启动同步任务
                    ContactSyncJob.scheduleJob();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Attached after the adapter is set, because the tab layout builds its tabs from the
        // adapter's count and getPageTitle.
        tablayoutTitle.setViewPager(viewPager);
        tablayoutTitle.setOnTabSelectListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_main;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        // No back action on this screen, so the left side of the header is hidden.
        headerBar.getLeftViewContainer().setVisibility(View.GONE);

        headerBar.setTitle(getResources().getString(R.string.title_contacts_book));
        headerBar.setCustomizedRightView(R.layout.ui_contacts_headerbar_right);

        // Created once here, with 1002, and only shown when the search button is tapped.
        searchDialog = SearchDialogFragment.newInstance(1002);
        searchDialog.setOnSearchClickListener(new OnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
            }
        });
        // Both buttons live in the custom right view set just above, so setCustomizedRightView
        // must run before these lookups.
        View rightViewContainer = headerBar.getRightViewContainer();
        View btn_search = rightViewContainer.findViewById(R.id.btn_search);
        View btn_add_contact = rightViewContainer.findViewById(R.id.btn_add_contact);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown through the child fragment manager, with the tag SearchDialogFragment.
                searchDialog.show(getChildFragmentManager(), "SearchDialogFragment");
                MessageHelper.onEvent(getActivity(), "contact_search_click");
            }
        });

        btn_add_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(ContactAddActivity.class);
                MessageHelper.onEvent(getActivity(), "contact_add");
            }
        });

    }

    @Override
    public Object newP() {
        // No presenter backs this fragment.
        return null;
    }


    @Override
    public String getFragmentName() {
        return "ContactsMainFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds in onDestroyView, while the list and edit fragments unbind in onDestroy.
        unbinder.unbind();
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void b(int position) {

    }

    /**
     * Returns the prebuilt page fragments. The count and titles come from the lists filled in
     * initData, so the adapter must not be used before initData runs.
     */
    private class PagerAdapter2 extends FragmentPagerAdapter {

        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }
    }
}
