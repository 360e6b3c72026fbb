// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: the tab listener
// under its second name; OnTabSelectListener declares it.
package com.flyco.tablayout.a;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface b_2 extends OnTabSelectListener {
}
