/*
 * Binds PhotoListFragment's view fields and click handlers from an inflated layout when bindUI
 * calls ButterKnife.bind. The constructor looks up each required view and fails on a missing id.
 * It keeps the two clickable views so their listeners can be removed later, and it routes both
 * clicks to target.onClick through a debouncing listener. unbind nulls the fields, the listeners
 * and finally the target, so a second call throws.
 */
package com.lorrania.foreign.widget.photopicker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;

public class PhotoListFragment_ViewBinding<T extends PhotoListFragment> implements Unbinder {
    protected T target;

    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View btnBackView;
    private View commitView;

    @UiThread
    public PhotoListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
        target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.photoGridview = Utils.findRequiredViewAsType(source, R.id.photo_gridview, "field 'photoGridview'", GridView.class);
        target.floderName = Utils.findRequiredViewAsType(source, R.id.floder_name, "field 'floderName'", TextView.class);
        target.photoNum = Utils.findRequiredViewAsType(source, R.id.photo_num, "field 'photoNum'", TextView.class);
        target.bottomTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'bottomTabBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.commit = null;
        target.photoGridview = null;
        target.floderName = null;
        target.photoNum = null;
        target.bottomTabBar = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        commitView.setOnClickListener(null);
        commitView = null;

        this.target = null;
    }
}
