/*
 * Hosts the photo picker screen: on a fresh start it puts a PhotoListFragment into the container
 * and hands it the launching intent's extras as its arguments.
 */
package com.lorrania.foreign.widget.photopicker;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.widget.photopicker.fragment.PhotoListFragment;

public class PhotoPickerActivity extends BaseActivity {
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.lorrania.foreign.R.layout.activity_photo_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is skipped on recreation, because the fragment manager restores the earlier
        // fragment and adding another would stack a second one.
        if (savedInstanceState == null) {
            loadRootFragment(com.lorrania.foreign.R.id.main_photo_container, PhotoListFragment.newInstance(getIntent().getExtras()));
        }
    }
}
