// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: told
// when the back key closes the soft keyboard over the editor.
package org.wordpress.android.editor;

public interface OnImeBackListener {

    void onImeBack();
}
