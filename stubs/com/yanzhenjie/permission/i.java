// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), which no registry serves: called
// instead of asking when Android says a rationale should be shown first.
package com.yanzhenjie.permission;

public interface i {

    void a(int requestCode, g rationale);
}
