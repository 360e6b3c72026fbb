/*
 * Creates the fragment for each of the three pages of the email main screen: the chat-mode list,
 * the theme-mode view and the all-inbox view at positions 0, 1 and 2.
 */
package com.lorrania.foreign.ui.email.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.fragment.EmailAllInboxFragment;
import com.lorrania.foreign.ui.email.fragment.EmailChatModeListFragment;
import com.lorrania.foreign.ui.email.fragment.EmailThemeModeFragment;

/**
 * 邮件 主界面 fragment pager 适配器
 */
public class EmailMainPagerAdapter extends FragmentPagerAdapter {


    public EmailMainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment;
        switch (position) {
            case 0:
                //聊天模式
                fragment = EmailChatModeListFragment.newInstance();
                break;
            case 1:
                //主题模式
                fragment = EmailThemeModeFragment.newInstance();
                break;
            case 2:
                //文件夹模式
                fragment = EmailAllInboxFragment.newInstance();
                break;
            // Not reached while getCount is 3; an out-of-range position falls back to the
            // chat-mode list.
            default:
                fragment = EmailChatModeListFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {

        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page title is empty, so an attached tab strip gets no text from this adapter.
        return "";
    }
}
