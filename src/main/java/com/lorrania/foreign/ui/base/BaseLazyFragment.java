/*
 * Lazy base fragment that adds opt-in event bus delivery and page tracking to the kit's lazy
 * fragment. Registration follows isRegisterEventBus in onCreate and onDestroy, and events reach
 * the receiveEvent and receiveStickyEvent hooks. onResume and onPause report getFragmentName as
 * the page's start and end. Its sign object is only passed to cancelBySign in onDestroyView;
 * nothing here sets it on a request.
 */
package com.lorrania.foreign.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.base.mvp.IPresent;
import com.fendanix.lorrania.start.kit.base.ui.fragment.fragmentation.AbstractBaseLazyFragment;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.net.RequestManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment<P extends IPresent> extends AbstractBaseLazyFragment<P> {
    private String pageName = "BaseFragment";
    private Object sign = new Object();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy reads the same flag to unregister, so an override should not change its
        // answer.
        if (isRegisterEventBus()) {
            EventBusProvider.register(this);
        }
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(PositionedItem event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(PositionedItem event) {
        // A sticky PositionedItem posted earlier arrives here as soon as the fragment registers,
        // and null events are dropped.
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    protected void receiveEvent(PositionedItem event) {
    }


    protected void receiveStickyEvent(PositionedItem event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBusProvider.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageHelper.onPageStart(getFragmentName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageHelper.onPageEnd(getFragmentName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike BaseFragment, nothing is cancelled on pause; only view teardown cancels.
        RequestManager.getInstance().cancelBySign(sign);
    }


    public abstract String getFragmentName();

}
