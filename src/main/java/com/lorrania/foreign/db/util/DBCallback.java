/*
 * Callback pair reporting whether a database operation finished or threw.
 */
package com.lorrania.foreign.db.util;

public interface DBCallback{
    void onSucceed();

    void onFailed(Throwable err);
}
