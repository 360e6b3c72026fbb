/*
 * Hosts MailDetailFragment, built from the launching intent's extras, in email_detail_container;
 * it has no presenter.
 */
package com.lorrania.foreign.ui.email.activity;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.ui.email.fragment.MailDetailFragment;

public class MailDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_detail_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Skipped on recreation so the restored fragment is not duplicated.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.email_detail_container, MailDetailFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    public Object newP() {
        return null;
    }
}
