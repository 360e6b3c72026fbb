/*
 * Lazy-fragment version of the base activity: optional event bus subscription for PositionedItem
 * events, page start and end reports to MessageHelper keyed by getPageName, and cancellation of
 * RequestManager work under a per-instance tag. The subscription lasts from onCreate to onDestroy,
 * but requests are cancelled in onDestroyView. A fragment whose view has been torn down, for
 * example while on the back stack, can therefore still receive events.
 */
package com.lorrania.foreign.ui.base.rx;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.base.mvp.IPresent;
import com.fendanix.lorrania.start.kit.base.ui.fragment.rx.XLazyFragment;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.net.RequestManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRxLazyFragment<P extends IPresent> extends XLazyFragment<P> {
    private String tag = "BaseFragment";
    private Object requestTag = new Object();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBusProvider.register(this);
        }
    }

    /**
     * Consulted in both onCreate and onDestroy; return a constant so registration and
     * unregistration stay paired.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(PositionedItem event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(PositionedItem event) {
        if (event != null) {
            handleStickyEvent(event);
        }
    }

    /**
     * Runs on the main thread; since events can arrive after onDestroyView, overrides must not
     * assume the views exist.
     */
    protected void handleEvent(PositionedItem event) {
    }

    protected void handleStickyEvent(PositionedItem event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBusProvider.unregister(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name, not the fragment, is passed to MessageHelper. getPageName() must return
        // the same value in onPause and onResume so start and end refer to one page.
        MessageHelper.onPageStart(getPageName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MessageHelper.onPageEnd(getPageName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.getInstance().cancelBySign(requestTag);
    }

    public abstract String getPageName();

}
