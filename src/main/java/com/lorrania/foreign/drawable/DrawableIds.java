package com.lorrania.foreign.drawable;

import com.lorrania.foreign.R;

public final class DrawableIds {

    public static final int[] drawableIds;

    static {
        // Frames in animation order, loading_email_0 to loading_email_20.
        // final fixes only the array reference; its elements can still be changed.
        drawableIds = new int[] {
                 R.drawable.loading_email_0,
                 R.drawable.loading_email_1,
                 R.drawable.loading_email_2,
                 R.drawable.loading_email_3,
                 R.drawable.loading_email_4,
                 R.drawable.loading_email_5,
                 R.drawable.loading_email_6,
                 R.drawable.loading_email_7,
                 R.drawable.loading_email_8,
                 R.drawable.loading_email_9,
                 R.drawable.loading_email_10,
                 R.drawable.loading_email_11,
                 R.drawable.loading_email_12,
                 R.drawable.loading_email_13,
                 R.drawable.loading_email_14,
                 R.drawable.loading_email_15,
                 R.drawable.loading_email_16,
                 R.drawable.loading_email_17,
                 R.drawable.loading_email_18,
                 R.drawable.loading_email_19,
                 R.drawable.loading_email_20,
                };
    }
}
