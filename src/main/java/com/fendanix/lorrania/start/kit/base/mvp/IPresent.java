package com.fendanix.lorrania.start.kit.base.mvp;

/**
 * A presenter bound to one view (activity or fragment) between attachV and detachV.
 */
public interface IPresent<V> {

    void attachV(V view);

    void detachV();
}
