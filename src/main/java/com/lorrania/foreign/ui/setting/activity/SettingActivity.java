/*
 * Hosts the settings screen in activity_setting_main and uses no presenter.
 */
package com.lorrania.foreign.ui.setting.activity;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.ui.setting.fragment.SetMainFragment;

public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A non-null saved state means the activity is being recreated. Loading only when it is
        // null avoids adding SetMainFragment a second time.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.setting_main, SetMainFragment.newInstance());
        }
    }


    @Override
    public Object newP() {
        return null;
    }
}
