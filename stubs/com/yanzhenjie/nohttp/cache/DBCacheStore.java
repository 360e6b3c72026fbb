// Stand-in for NoHttp's DBCacheStore (com.yanzhenjie.nohttp.cache), which no registry serves: the
// app turns the response cache off, so this keeps only that switch.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {

    private boolean enable = true;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }
}
