// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: TemporaryAttachmentStore (obfuscated): attachment copies in the
// cache folder for viewer apps.
package com.fsck.k9.a;

import android.content.Context;

import java.io.File;

public class c {

    /** The temporary file for a name. */
    public static File a(Context context, String name) {
        return new File(new File(context.getCacheDir(), "temp-attachments"), com.fsck.k9.e.c.a(name));
    }

    /** The temporary file for a name, ready to be written. */
    public static File b(Context context, String name) {
        File file = a(context, name);
        file.getParentFile().mkdirs();
        file.delete();
        return file;
    }
}
