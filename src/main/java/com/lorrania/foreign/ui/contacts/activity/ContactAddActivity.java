/*
 * Activity that shows the contact edit fragment inside the contacts_main container and creates no
 * presenter.
 */
package com.lorrania.foreign.ui.contacts.activity;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.ui.contacts.fragment.ContactsEidtFragment;

public class ContactAddActivity extends BaseActivity {




    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only on a fresh start, because on re-creation the framework restores the previously
        // added fragment from saved state.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            loadRootFragment(R.id.contacts_main, ContactsEidtFragment.newInstance());
        }
    }

    @Override
    public Object newP() {
        return null;
    }

}
