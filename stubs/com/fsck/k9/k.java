// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Preferences under its obfuscated name (thin).
package com.fsck.k9;

import android.content.Context;

public class k extends Preferences {

    k(Context context) {
        super(context);
    }

    public static k a(Context context) {
        return (k) getPreferences(context);
    }
}
