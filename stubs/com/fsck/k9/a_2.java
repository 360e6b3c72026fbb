// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Account under its obfuscated name (thin); every account is one.
package com.fsck.k9;

import android.content.SharedPreferences;

public class a_2 extends Account {

    a_2(SharedPreferences prefs, String uuid) {
        super(prefs, uuid);
    }
}
