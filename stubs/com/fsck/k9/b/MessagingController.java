// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessagingController, as K9DaoImpl names it (thin); the controller is one.
package com.fsck.k9.b;

import android.content.Context;

public class MessagingController extends b_2 {

    public MessagingController(Context context) {
        super(context);
    }

    public static MessagingController a(Context context) {
        return (MessagingController) com.fsck.k9.controller.MessagingController.a(context);
    }
}
