/*
 * Lazily caches the current user for the mail pager fragment, reading it from the application on
 * first use and again only when loadUser is called.
 */
package com.lorrania.foreign.presenter;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.email.fragment.EmailMainPagerFragment;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

/**
 * 消息页面的mvp
 * <p>
 * - 相当于Fragment中的 ViewModel
 */
public class EmailMainPagerPresenter extends XPresent<EmailMainPagerFragment> {
    private User user;

    public User getUser() {
        if(user == null){
            loadUser();
        }

        return  user;
    }

    /**
     * 刷新当前账号
     */
    public void loadUser(){
        user = LorraniaApplication.getInstance().getCurrentUser();
    }
}
