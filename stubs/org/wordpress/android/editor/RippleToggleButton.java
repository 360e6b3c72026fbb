// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: the
// format bar's toggle button, a plain ToggleButton.
package org.wordpress.android.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class RippleToggleButton extends ToggleButton {

    public RippleToggleButton(Context context) {
        super(context);
    }

    public RippleToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
