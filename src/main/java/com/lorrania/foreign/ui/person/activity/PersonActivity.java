/*
 * Hosts a PersonFragment in R.id.main_person_container and passes it the optional EXTRA_EMAIL_KEY
 * extra from the launching intent. newP returns null, so this activity creates no presenter.
 */
package com.lorrania.foreign.ui.person.activity;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.ui.person.fragment.PersonFragment;

public class PersonActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs only on a fresh start, so a recreated activity does not load a second root
        // fragment.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // Stays null when the intent carries no extras, and PersonFragment then receives a
            // null email.
            String email = null;
            if (bundle != null) {
                email = bundle.getString("EXTRA_EMAIL_KEY");
            }
            loadRootFragment(R.id.main_person_container, PersonFragment.newInstance(email));
        }
    }

    @Override
    public Object newP() {
        return null;
    }
}
