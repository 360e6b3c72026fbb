package com.fendanix.lorrania.start.kit.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.fendanix.lorrania.start.kit.base.mvp.IPresent;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity base: sets the layout of getLayoutId, then bindUI and initData; the presenter from newP
 * is made on the first getP and attached to this activity until onDestroy.
 */
public abstract class AbstractSupportActivity<P> extends SupportActivity {

    private P p;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    public void bindUI(View rootView) {
    }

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
    protected void onDestroy() {
        if (p instanceof IPresent) {
            ((IPresent) p).detachV();
        }
        p = null;
        super.onDestroy();
    }
}
