// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: the
// app uses only its media type.
package org.wordpress.android.editor;

public abstract class EditorFragmentAbstract {

    public enum MediaType {
        IMAGE, VIDEO
    }
}
