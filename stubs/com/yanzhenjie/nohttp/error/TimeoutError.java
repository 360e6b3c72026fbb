// Stand-in for NoHttp's TimeoutError (com.yanzhenjie.nohttp.error), which no registry serves: the
// failure of a request whose connection or read timed out.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
