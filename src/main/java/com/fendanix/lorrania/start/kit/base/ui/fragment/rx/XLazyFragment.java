package com.fendanix.lorrania.start.kit.base.ui.fragment.rx;

import com.fendanix.lorrania.start.kit.base.ui.fragment.fragmentation.AbstractBaseLazyFragment;

/**
 * Lazy fragment base of the rx screens: initData runs when the fragment is first visible.
 */
public abstract class XLazyFragment<P> extends AbstractBaseLazyFragment<P> {
}
