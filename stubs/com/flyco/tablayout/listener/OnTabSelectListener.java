// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: the tab listener.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was tapped. */
    void a(int position);

    /** The current tab was tapped again. */
    void b(int position);
}
