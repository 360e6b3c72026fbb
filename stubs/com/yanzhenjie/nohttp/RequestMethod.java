// Stand-in for NoHttp's RequestMethod (com.yanzhenjie.nohttp), which no registry serves: the HTTP
// methods the code uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
