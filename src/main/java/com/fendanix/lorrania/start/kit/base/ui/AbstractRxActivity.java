package com.fendanix.lorrania.start.kit.base.ui;

/**
 * Activity base of the rx screens; the same lifecycle as AbstractSupportActivity.
 */
public abstract class AbstractRxActivity<P> extends AbstractSupportActivity<P> {
}
