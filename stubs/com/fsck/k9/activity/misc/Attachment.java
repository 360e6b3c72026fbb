// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Attachment, a file to attach, as it gains its metadata and file.
package com.fsck.k9.activity.misc;

import android.net.Uri;

public class Attachment {

    public enum LoadingState {
        URI_ONLY, METADATA, COMPLETE
    }

    /** URI. */
    public final Uri a;
    /** Loading state. */
    public final LoadingState b;
    /** Loader id. */
    public final int c;
    /** MIME type. */
    public final String d;
    /** Name. */
    public final String e;
    /** Size. */
    public final long f;
    /** File holding the content. */
    public final String g;

    private Attachment(Uri uri, LoadingState state, int loaderId, String contentType, String name, long size, String filename) {
        this.a = uri;
        this.b = state;
        this.c = loaderId;
        this.d = contentType;
        this.e = name;
        this.f = size;
        this.g = filename;
    }

    public static Attachment a(Uri uri, int loaderId, String contentType) {
        return new Attachment(uri, LoadingState.URI_ONLY, loaderId, contentType, null, -1, null);
    }

    /** With its metadata. */
    public Attachment a(String contentType, String name, long size) {
        return new Attachment(a, LoadingState.METADATA, c, contentType, name, size, null);
    }

    /** With the file holding its content. */
    public Attachment a(String filename) {
        return new Attachment(a, LoadingState.COMPLETE, c, d, e, f, filename);
    }
}
