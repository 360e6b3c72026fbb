/*
 * Hosts the main tab screen: it supplies its layout and no presenter, loads MainTabFragment as the
 * root fragment on a fresh start, and gives fragment transitions a horizontal slide.
 */
package com.lorrania.foreign.ui.main.activity;

import android.os.Bundle;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.ui.main.fragment.MainTabFragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainTabActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // After recreation the fragment manager restores the existing fragment itself, so loading
        // again would stack a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.main_tab_container, MainTabFragment.newInstance());
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }


    @Override
    public FragmentAnimator getFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }


}
