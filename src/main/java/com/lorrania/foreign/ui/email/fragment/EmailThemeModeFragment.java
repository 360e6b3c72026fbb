/*
 * Fragment that gives only its layout resource to the base class; its UI and data hooks do
 * nothing, and it returns no presenter or name.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseFragment;

public class EmailThemeModeFragment extends BaseFragment {

    /**
     * Attaches an empty argument Bundle, so getArguments returns a non-null bundle with no keys.
     */
    public static EmailThemeModeFragment newInstance() {
        Bundle args = new Bundle();
        EmailThemeModeFragment fragment = new EmailThemeModeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_eamil_theme_mode;
    }

    @Override
    public void bindUI(View rootView) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public String getFragmentName() {
        return null;
    }
}
