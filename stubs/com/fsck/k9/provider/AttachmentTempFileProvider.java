// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: AttachmentTempFileProvider: hands an attachment to a viewer app as
// a copy in the cache folder. The copies are plain files, so their URIs carry no type.
package com.fsck.k9.provider;

import android.content.Context;
import android.net.Uri;

import com.fsck.k9.mailstore.LocalStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AttachmentTempFileProvider {

    public static Uri a(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        File file = com.fsck.k9.a.c.b(context, uri.getLastPathSegment());
        LocalStore.copy(in, new FileOutputStream(file));
        return Uri.fromFile(file);
    }

    public static Uri a(Uri uri, String mimeType) {
        return uri;
    }
}
