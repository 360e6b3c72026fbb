// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: a private key/value store (obfuscated), here the app's
// SharedPreferences "k9_secure"; an empty value removes the key.
package com.fsck.k9.f.e;

import android.content.Context;
import android.text.TextUtils;

public class c {

    public static void a(Context context, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            context.getSharedPreferences("k9_secure", Context.MODE_PRIVATE).edit().remove(key).apply();
        } else {
            context.getSharedPreferences("k9_secure", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }
}
