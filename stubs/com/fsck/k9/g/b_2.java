// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: AttachmentViewInfo (obfuscated): an attachment as shown, with
// the URI its content is read from once downloaded.
package com.fsck.k9.g;

import android.net.Uri;

import com.fsck.k9.f.v;

public class b_2 {
    /** MIME type. */
    public final String a;
    /** Display name. */
    public final String b;
    /** Size in bytes. */
    public final long c;
    /** URI of the content on the device. */
    public final Uri d;
    /** Whether the content is on the device. */
    public final boolean e;
    /** The part. */
    public final v f;

    public b_2(String mimeType, String displayName, long size, Uri internalUri, boolean available, v part) {
        this.a = mimeType;
        this.b = displayName;
        this.c = size;
        this.d = internalUri;
        this.e = available;
        this.f = part;
    }
}
