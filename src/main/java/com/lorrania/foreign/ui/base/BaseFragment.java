/*
 * Base fragment that gives subclasses request, event bus and navigation helpers like the base
 * activity's, plus a progress HUD, toasts and page tracking by getFragmentName. Requests carry
 * this fragment's sign and are cancelled in onPause and again in onDestroyView. Event bus
 * registration follows isRegisterEventBus in onCreate and onDestroy, and events go to the
 * receiveEvent hooks. The HUD is built lazily on the UI thread and reused for later messages.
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
import com.lorrania.foreign.util.CustomToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.fendanix.lorrania.start.kit.base.mvp.IPresent;
import com.fendanix.lorrania.start.kit.base.ui.fragment.fragmentation.AbstractBaseFragment;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.net.RequestManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends IPresent> extends AbstractBaseFragment<P> {

    protected KProgressHUD kProgressHUD;
    private String mPageName = "BaseFragment";
    /**
     * Set on every request sent through request, so cancelBySign in onPause and onDestroyView can
     * find them.
     */
    private Object sign = new Object();

    public <T> void request(AbstractRequest<T> request, HttpListener<T> callback) {
        request.setCancelSign(sign);
        // The overload without what queues with what 0, and the listener wraps the callback
        // together with the request.
        RequestManager.getInstance().add(0, request, new DefaultResponseListener<T>(callback, request));
    }

    public <T> void request(int what, AbstractRequest<T> request, HttpListener<T> callback) {
        request.setCancelSign(sign);
        RequestManager.getInstance().add(what, request, new DefaultResponseListener<T>(callback, request));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy reads isRegisterEventBus again, so it must return the same value throughout
        // the fragment's life.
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
        // As a sticky subscriber, this gets an already posted sticky PositionedItem as soon as the
        // fragment registers.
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
        // getFragmentName is the key for both page start and page end, so each subclass should
        // return one fixed name.
        MessageHelper.onPageStart(getFragmentName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageHelper.onPageEnd(getFragmentName());
        RequestManager.getInstance().cancelBySign(sign);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling again here covers requests sent between the last pause and view teardown.
        RequestManager.getInstance().cancelBySign(sign);
    }


    public void showProgressDialog(final String msg) {
        // Without an attached activity the call does nothing. Otherwise the HUD is built and shown
        // via runOnUiThread, so callers may be on any thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The HUD is created once and kept, so later calls only set the new message
                    // and show it again.
                    if (kProgressHUD == null) {
                        kProgressHUD = KProgressHUD.create(getActivity())
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .a(true)
                                .a(2)
                                .a(0.5f);
                    }



                    kProgressHUD.a(msg);
                    kProgressHUD.a();
                }
            });

        }
    }

    public void dissmisProgressDialog() {
        // Only dismisses when a HUD exists and its b() check passes. Unlike showing, this runs on
        // the caller's thread.
        if (kProgressHUD != null && kProgressHUD.b()) {
            kProgressHUD.c();
        }
    }

    public void showToast(String msg) {
        // Skipped when the fragment has no context, for example after it is detached.
        if (getContext() != null) {
            CustomToastUtils.showToast(getContext(), msg);
        }
    }



    public void readyGo(Class<? extends Activity> activity) {
        // getActivity() is used without a null check, so these helpers need a fragment that is
        // attached.
        getActivity().startActivity(getLocalIntent(activity, null));
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void readGo(Class<? extends Activity> activity, Bundle bundle) {
        getActivity().startActivity(getLocalIntent(activity, bundle));
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public Intent getLocalIntent(Class<? extends Context> activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null)
            intent.putExtras(bundle);
        return intent;
    }



    public abstract String getFragmentName();

}
