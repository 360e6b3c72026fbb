/*
 * Reads a WriteEmailParam from the EXTRA_WRITE_EMAIL_KEY extra and hosts a WriteEmailFragment
 * built from it in main_write_container.
 */
package com.lorrania.foreign.ui.email.activity;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.model.WriteEmailParam;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.ui.email.fragment.WriteEmailFragment;

public class WriteEmailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only on a fresh start, so recreation keeps the restored fragment; with no extras,
        // WriteEmailFragment.newInstance receives null.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            WriteEmailParam writeEmailParam = null;
            if (null != bundle) {
                writeEmailParam = bundle.getParcelable("EXTRA_WRITE_EMAIL_KEY");
            }
            loadRootFragment(R.id.main_write_container, WriteEmailFragment.newInstance(writeEmailParam));
        }
    }

    @Override
    public Object newP() {
        return null;
    }

}
