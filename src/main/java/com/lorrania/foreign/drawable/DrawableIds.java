package com.lorrania.foreign.drawable;

public final class DrawableIds {

    public static final int[] drawableIds;

    static {
        // The entries are not in numeric order, so keep each one at its position when editing.
        // final fixes only the array reference; its elements can still be changed.
        drawableIds = new int[] {
                 2130837593,
                 2130837594,
                 2130837605,
                 2130837607,
                 2130837608,
                 2130837609,
                 2130837610,
                 2130837611,
                 2130837612,
                 2130837613,
                 2130837595,
                 2130837596,
                 2130837597,
                 2130837598,
                 2130837599,
                 2130837600,
                 2130837601,
                 2130837602,
                 2130837603,
                 2130837604,
                 2130837606,
                };
    }
}
