/*
 * Hosts the login screen: on first creation it places the mail-type picker fragment in its
 * container, passing whether a back key should show, and it uses no presenter.
 */
package com.lorrania.foreign.ui.login.activity;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.ui.login.fragment.MailTypeFragment;

public class LoginActivity extends BaseActivity {

    /**
     * 默认邮箱种类
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // When the activity is recreated with saved state, the fragment manager restores the
        // existing fragment, so a second fragment is not loaded.
        if(savedInstanceState == null){
            Bundle extras = getIntent().getExtras();
            // Missing extras or a missing key both give false.
            boolean showBackKey = extras != null && extras.getBoolean("extra_show_back_key");
            loadRootFragment(R.id.main_longin_container, MailTypeFragment.newInstance(showBackKey));

        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_main;
    }

}
