/*
 * Reads a FolderModel from the EXTRA_FOLDER_INFO extra and hosts an EmailFolderFragment built from
 * it in email_folder_container.
 */
package com.lorrania.foreign.ui.email.activity;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.model.FolderModel;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.ui.email.fragment.EmailFolderFragment;

public class MailFolderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_folder_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs only on a fresh start; missing extras leave folderModel null, and that null is
        // passed on to EmailFolderFragment.newInstance.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            FolderModel folderModel = null;
            if (bundle != null) {
                folderModel = bundle.getParcelable("EXTRA_FOLDER_INFO");
            }
            loadRootFragment(R.id.email_folder_container, EmailFolderFragment.newInstance(folderModel));
        }
    }

    @Override
    public Object newP() {
        return null;
    }
}
