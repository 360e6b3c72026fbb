/*
 * Top-level attachments screen, with a header bar, sliding tabs and a view pager of four list
 * pages. initData creates one AttachmentListFragment for each tab key and shows the title strings
 * in the same order as the keys. The pager adapter serves these prebuilt fragments, and the tab
 * layout follows the pager. The header's right icon opens a search dialog. Views are bound in
 * bindUI, and initData uses them afterwards.
 */
package com.lorrania.foreign.ui.attachments.fragment;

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
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.searchview.SearchDialogFragment;

import java.util.ArrayList;

/**
 * Description:邮箱中所有端附件入口
 */

public class AttachmentMainFragment extends BaseFragment implements OnTabSelectListener  {

    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.tablayout_title)
    SlidingTabLayout tablayoutTitle;
    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;

    Unbinder unbinder;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    String[] titles = null;
    private SearchDialogFragment searchDialog;
    /**
     * Each key becomes one page's "tab_type" argument, and the page's title sits at the same index
     * in titles, so both arrays must keep the same length and order.
     */
    String[] tabKeys = new String[]{"all", "file", "image","media"};

    public static AttachmentMainFragment newInstance() {
        Bundle bundle = new Bundle();
        AttachmentMainFragment fragment = new AttachmentMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built here rather than in the field, because getString needs the fragment attached to a
        // context.
        titles = new String[]{ getString(R.string.title_attachment_all), getString(R.string.title_attachment_file),
                getString(R.string.title_attachment_image), getString(R.string.title_attachment_audio)};



        for (String tabKey : tabKeys) {
            fragments.add(AttachmentListFragment.newInstance(tabKey));
        }

        // The child fragment manager keeps the pages owned by this fragment, not by the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tablayoutTitle.setViewPager(viewPager);
        tablayoutTitle.setOnTabSelectListener(this);
        // The dialog is created once and shown again on each tap of the search icon.
        searchDialog = SearchDialogFragment.newInstance(1003);
        headerBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.show(getChildFragmentManager(), "SearchDialogFragment");
                MessageHelper.onEvent(getActivity(),"attah_search_click");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attachment_main;
    }

    @Override
    public void bindUI(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        headerBar.getLeftViewContainer().setVisibility(View.GONE);
        headerBar.setTitle(getString(R.string.tab_title_attachments));
        headerBar.setRightImageResource(R.drawable.icon_search);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public String getFragmentName() {
        return "AttachmentMainFragment";
    }

    /**
     * An inner class so it can read the fragments list and titles array: the page count is the
     * list size, and each page's title comes from the same index.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings made in bindUI once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void b(int position) {

    }

}
