// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: the
// app uses only its exception for content asked of an editor that is not ready.
package org.wordpress.android.editor;

public class EditorFragment extends EditorFragmentAbstract {

    public static class IllegalEditorStateException extends RuntimeException {
    }
}
