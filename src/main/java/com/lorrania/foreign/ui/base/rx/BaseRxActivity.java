/*
 * Base activity that can subscribe itself to the event bus for PositionedItem events, forwards
 * resume and pause to MessageHelper, and on destroy asks RequestManager to cancel work signed with
 * its own tag. Subclasses opt in to events by overriding isEventBusEnabled and receive them on the
 * main thread through handleEvent and handleStickyEvent.
 */
package com.lorrania.foreign.ui.base.rx;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.base.mvp.IPresent;
import com.fendanix.lorrania.start.kit.base.ui.AbstractRxActivity;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.net.RequestManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRxActivity<P extends IPresent> extends AbstractRxActivity<P> {
    /**
     * A new Object for each instance, so cancelBySign matches only requests signed with this
     * activity's tag.
     */
    private Object requestTag = new Object();

    /**
     * Read in both onCreate and onDestroy, so an override should return a constant; otherwise
     * register and unregister would not pair up.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBusProvider.register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(PositionedItem event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    /**
     * Because the subscription is sticky, the latest sticky PositionedItem already posted is
     * delivered right after registration in onCreate, not only later posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(PositionedItem event) {
        if (event != null) {
            handleStickyEvent(event);
        }
    }

    protected void handleEvent(PositionedItem event) {
    }

    protected void handleStickyEvent(PositionedItem event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancelBySign(requestTag);
        if (isEventBusEnabled()) {
            EventBusProvider.unregister(this);
        }

    }
}
