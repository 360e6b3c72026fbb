// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: the
// editor WebView that the app swaps in where evaluateJavascript is missing; the base class already
// sends JavaScript through javascript: URLs there.
package org.wordpress.android.editor;

import android.content.Context;
import android.util.AttributeSet;

public class EditorWebViewCompatibility extends EditorWebViewAbstract {

    public EditorWebViewCompatibility(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
