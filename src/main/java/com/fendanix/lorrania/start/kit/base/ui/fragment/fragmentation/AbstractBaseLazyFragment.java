package com.fendanix.lorrania.start.kit.base.ui.fragment.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Like AbstractBaseFragment, but initData waits until the fragment is first visible.
 */
public abstract class AbstractBaseLazyFragment<P> extends AbstractBaseFragment<P> {

    @Override
    boolean isLazy() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData(savedInstanceState);
    }
}
