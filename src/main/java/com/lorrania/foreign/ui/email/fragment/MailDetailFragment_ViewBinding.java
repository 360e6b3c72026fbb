/*
 * Binds the mail-detail fragment's widgets by resource id and routes their clicks to it, using
 * Butter Knife's generated-binding pattern. The constructor looks up each view in the given root
 * view, casts it and stores it in a field of the target fragment. For the six clickable views it
 * also keeps the raw View privately and installs a listener that calls the fragment's single
 * onClick. unbind must run exactly once after construction: it clears the fragment's fields,
 * detaches those listeners and marks this binder as spent.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fsck.k9.view.MessageWebView;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.NestedListView;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.editflowlayout.MailPersonsFlowLayout;

/**
 * Holds the target so that unbind can later null the same fields this constructor filled.
 */
public class MailDetailFragment_ViewBinding<T extends MailDetailFragment> implements Unbinder {
    /**
     * Doubles as the bound flag: non-null between construction and unbind, null afterwards.
     */
    protected T target;
    /**
     * Raw references are kept only for views that get a click listener, so that unbind can detach
     * it; fields-only views need no entry here.
     */
    private View starImgView;
    private View detailTvView;
    private View mailRlyTvView;
    private View mailRlyAllTvView;
    private View mailForwTvView;
    private View mailShareTvView;

    @UiThread
    public MailDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the description string if the id
        // is absent from the layout or the view is not of the given class, so a layout change
        // surfaces at bind time rather than as a later null field.
        target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
        target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
        // Clickable views take two steps, lookup then castView, because the same object is needed
        // both as a typed fragment field and as a plain View to hold the listener.
        View starImgSource = Utils.findRequiredView(source, R.id.starImg, "field 'starImg' and method 'onClick'");
        target.starImg = Utils.castView(starImgSource, R.id.starImg, "field 'starImg'", ImageView.class);
        starImgView = starImgSource;
        // Every clickable view here calls the same target.onClick, so that method must tell them
        // apart by view id; the debouncing listener drops a repeat click that arrives before the
        // previous one has been handled.
        starImgSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures target, so the fragment stays reachable from this view
                // until unbind removes the listener.
                target.onClick(view);
            }
        });
        View detailTvSource = Utils.findRequiredView(source, R.id.detail_tv, "field 'detailTv' and method 'onClick'");
        target.detailTv = Utils.castView(detailTvSource, R.id.detail_tv, "field 'detailTv'", TextView.class);
        detailTvView = detailTvSource;
        detailTvSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
        target.toFlowlayout = Utils.findRequiredViewAsType(source, R.id.toFlowlayout, "field 'toFlowlayout'", MailPersonsFlowLayout.class);
        target.toBg = Utils.findRequiredViewAsType(source, R.id.toBg, "field 'toBg'", RelativeLayout.class);
        target.ccFlowlayout = Utils.findRequiredViewAsType(source, R.id.ccFlowlayout, "field 'ccFlowlayout'", MailPersonsFlowLayout.class);
        target.ccBg = Utils.findRequiredViewAsType(source, R.id.ccBg, "field 'ccBg'", RelativeLayout.class);
        target.bcFlowlayout = Utils.findRequiredViewAsType(source, R.id.bcFlowlayout, "field 'bcFlowlayout'", MailPersonsFlowLayout.class);
        target.bcBg = Utils.findRequiredViewAsType(source, R.id.bcBg, "field 'bcBg'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.timeBg = Utils.findRequiredViewAsType(source, R.id.timeBg, "field 'timeBg'", RelativeLayout.class);
        target.htmlWebView = Utils.findRequiredViewAsType(source, R.id.htmlWebView, "field 'htmlWebView'", MessageWebView.class);
        // The reply, reply-all, forward and share buttons follow the same bind-then-listen pattern
        // and all share the onClick handler.
        View mailRlySource = Utils.findRequiredView(source, R.id.mailRlyTv, "field 'mailRlyTv' and method 'onClick'");
        target.mailRlyTv = Utils.castView(mailRlySource, R.id.mailRlyTv, "field 'mailRlyTv'", TextView.class);
        mailRlyTvView = mailRlySource;
        mailRlySource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View mailRlyAllSource = Utils.findRequiredView(source, R.id.mailRlyAllTv, "field 'mailRlyAllTv' and method 'onClick'");
        target.mailRlyAllTv = Utils.castView(mailRlyAllSource, R.id.mailRlyAllTv, "field 'mailRlyAllTv'", TextView.class);
        mailRlyAllTvView = mailRlyAllSource;
        mailRlyAllSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View mailForwSource = Utils.findRequiredView(source, R.id.mailForwTv, "field 'mailForwTv' and method 'onClick'");
        target.mailForwTv = Utils.castView(mailForwSource, R.id.mailForwTv, "field 'mailForwTv'", TextView.class);
        mailForwTvView = mailForwSource;
        mailForwSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View mailShareSource = Utils.findRequiredView(source, R.id.mailShareTv, "field 'mailShareTv' and method 'onClick'");
        target.mailShareTv = Utils.castView(mailShareSource, R.id.mailShareTv, "field 'mailShareTv'", TextView.class);
        mailShareTvView = mailShareSource;
        mailShareSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The remaining views are bound as fields only and get no listener from this class.
        target.bottomEditView = Utils.findRequiredViewAsType(source, R.id.bottom_edit_view, "field 'bottomEditView'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NestedListView.class);
        target.contentLlayout = Utils.findRequiredViewAsType(source, R.id.contentAllLayout, "field 'contentLlayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here with a clear message instead of a NullPointerException
        // on the already-cleared view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field leaves the fragment with no references into a view tree that is
        // being discarded.
        target.headerBar = null;
        target.themeTv = null;
        target.starImg = null;
        target.detailTv = null;
        target.senderTv = null;
        target.toFlowlayout = null;
        target.toBg = null;
        target.ccFlowlayout = null;
        target.ccBg = null;
        target.bcFlowlayout = null;
        target.bcBg = null;
        target.timeTv = null;
        target.timeBg = null;
        target.htmlWebView = null;
        target.mailRlyTv = null;
        target.mailRlyAllTv = null;
        target.mailForwTv = null;
        target.mailShareTv = null;
        target.bottomEditView = null;
        target.listView = null;
        target.contentLlayout = null;

        // Each listener is removed before its view reference is dropped; otherwise the view would
        // keep pointing back at the fragment through the captured target.
        starImgView.setOnClickListener(null);
        starImgView = null;
        detailTvView.setOnClickListener(null);
        detailTvView = null;
        mailRlyTvView.setOnClickListener(null);
        mailRlyTvView = null;
        mailRlyAllTvView.setOnClickListener(null);
        mailRlyAllTvView = null;
        mailForwTvView.setOnClickListener(null);
        mailForwTvView = null;
        mailShareTvView.setOnClickListener(null);
        mailShareTvView = null;

        // Clearing target last is what makes the check at the top reject any later call.
        this.target = null;
    }
}
