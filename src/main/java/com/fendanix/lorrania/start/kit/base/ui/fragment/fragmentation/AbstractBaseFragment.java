package com.fendanix.lorrania.start.kit.base.ui.fragment.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendanix.lorrania.start.kit.base.mvp.IPresent;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base: inflates getLayoutId, hands the view to bindUI, then calls initData once the
 * activity is created. The presenter from newP is made on the first getP and attached until
 * onDestroy.
 */
public abstract class AbstractBaseFragment<P> extends SupportFragment {

    protected View rootView;
    private P p;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindUI(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is made here on the main thread: listeners may call getP() from other threads.
        getP();
        if (!isLazy()) {
            initData(savedInstanceState);
        }
    }

    boolean isLazy() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract void bindUI(View rootView);

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof IPresent) {
                ((IPresent) p).attachV(this);
            }
        }
        return p;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p instanceof IPresent) {
            ((IPresent) p).detachV();
        }
        p = null;
    }
}
