package com.fendanix.lorrania.start.kit.base.mvp;

/**
 * Base presenter: keeps the attached view; getV() is null once the view is detached.
 */
public class XPresent<V> implements IPresent<V> {

    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    protected V getV() {
        return v;
    }
}
