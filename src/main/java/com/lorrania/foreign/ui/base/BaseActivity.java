/*
 * Base activity that ties network requests, event bus delivery, page tracking and screen
 * transitions to the activity lifecycle. Every request is tagged with one private sign object, so
 * onPause and onDestroy can cancel this activity's pending requests by that tag. Subclasses opt
 * into the event bus by overriding isRegisterEventBus. onCreate and onDestroy both read it, and
 * received PositionedItem events go to the receiveEvent and receiveStickyEvent hooks. The
 * navigation helpers start another activity with a push-left transition.
 */
package com.lorrania.foreign.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorrania.foreign.R;
import com.lorrania.foreign.api.request.AbstractRequest;
import com.lorrania.foreign.api.response.DefaultResponseListener;
import com.lorrania.foreign.api.response.HttpListener;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.util.ToastUtils;
import com.fendanix.lorrania.start.kit.base.mvp.IPresent;
import com.fendanix.lorrania.start.kit.base.ui.AbstractSupportActivity;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.net.RequestManager;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends IPresent> extends AbstractSupportActivity<P> {

    /**
     * One tag per instance. It is set on each request so cancelBySign can find this activity's
     * requests by it.
     */
    private Object sign = new Object();

    protected Activity me;


    protected <T> void request(final AbstractRequest<T> request, HttpListener<T> callback) {
        request.setCancelSign(sign);
        // This overload queues with what 0, and the response listener wraps the caller's callback
        // together with the request.
        RequestManager.getInstance().add(0, request, new DefaultResponseListener<T>(callback, request));
    }

    protected <T> void request(int what, final AbstractRequest<T> request, HttpListener<T> callback) {
        request.setCancelSign(sign);
        RequestManager.getInstance().add(what, request, new DefaultResponseListener<T>(callback, request));
    }

    protected boolean isRegisterEventBus() {
        return false;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readyGo and getLocalIntent go through me, so they must only run after onCreate has set
        // it.
        me = this;
        // isRegisterEventBus is read again in onDestroy. It must give the same answer both times
        // so that register and unregister pair up.
        if (isRegisterEventBus()) {
            EventBusProvider.register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(PositionedItem event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(PositionedItem event) {
        // As a sticky subscriber, this also receives the last posted sticky PositionedItem right
        // when it registers.
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    protected void receiveEvent(PositionedItem event) {
    }

    protected void receiveStickyEvent(PositionedItem event) {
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
        // Cancels pending requests on every pause so they don't run on past the visible screen.
        // onDestroy cancels again for any request sent after the last pause.
        RequestManager.getInstance().cancelBySign(sign);
    }

    @Override
    protected void onDestroy() {
        // Cancelling and unregistering happen before super.onDestroy, while the activity is still
        // intact.
        RequestManager.getInstance().cancelBySign(sign);
        if (isRegisterEventBus()) {
            EventBusProvider.unregister(this);
        }
        super.onDestroy();
    }

    protected void showShortToast(String content) {
        ToastUtils.showShortToast(this, content);
    }


    protected void showLongToast(String content) {
        ToastUtils.showLongToast(this, content);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }


    public void readyGo(Class<? extends Activity> activity) {
        me.startActivity(getLocalIntent(activity, null));
        // The push-left animation must be set right after startActivity to apply to this switch.
        me.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void readGo(Class<? extends Activity> activity, Bundle bundle) {
        me.startActivity(getLocalIntent(activity, bundle));
        me.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    public Intent getLocalIntent(Class<? extends Context> activity, Bundle bundle) {
        Intent intent = new Intent(me, activity);
        // With a null bundle the intent carries no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        return intent;
    }




}
