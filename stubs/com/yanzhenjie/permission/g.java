// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), which no registry serves: a request
// waiting on the user after a rationale was shown.
package com.yanzhenjie.permission;

public interface g {

    /** Go on and ask Android for the permissions. */
    void a();

    /** Give up: the request ends as denied. */
    void b();
}
