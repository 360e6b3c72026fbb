// Stand-in for SwitchButton (com.kyleduo.switchbutton), which no registry serves: the support
// library's SwitchCompat; the app uses only its checked state and listener.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
