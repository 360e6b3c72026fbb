// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessagingController under its obfuscated name (thin).
package com.fsck.k9.b;

import android.content.Context;

public class b_2 extends com.fsck.k9.controller.MessagingController {

    protected b_2(Context context) {
        super(context);
    }

    public static b_2 a(Context context) {
        return (b_2) com.fsck.k9.controller.MessagingController.a(context);
    }
}
