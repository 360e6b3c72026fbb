// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves
// (2.x is an androidx package): the refresh layout's interface, as the app calls it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.c.a_2;
import com.scwang.smartrefresh.layout.c.c;

public interface RefreshLayout {

    /** Sets the pull-down (refresh) listener. */
    RefreshLayout a(c listener);

    /** Sets the pull-up (load more) listener. */
    RefreshLayout a(a_2 listener);

    /** Enables or disables pull-down refresh. */
    RefreshLayout a(boolean enabled);

    /** Enables or disables pull-up load more. */
    RefreshLayout c(boolean enabled);

    /** Finishes the refresh after the delay (ms) at the latest. */
    RefreshLayout c(int delayed);

    /** Finishes the load more after the delay (ms) at the latest. */
    RefreshLayout d(int delayed);

    /** Finishes the refresh now. */
    RefreshLayout l();

    /** Finishes the load more now. */
    RefreshLayout m();

    /** Whether a refresh is running. */
    boolean n();

    /** Whether a load more is running. */
    boolean o();
}
