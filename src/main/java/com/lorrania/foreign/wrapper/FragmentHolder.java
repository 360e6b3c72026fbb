/*
 * Holds a SupportFragment field; with no constructor it starts null.
 */
package com.lorrania.foreign.wrapper;

import me.yokeyword.fragmentation.SupportFragment;

public class FragmentHolder {

    public SupportFragment fragment;
}
