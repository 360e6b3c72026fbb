// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), which no registry serves: the
// result listener of a permission request.
package com.yanzhenjie.permission;

import java.util.List;

public interface d {

    /** Every permission asked for is granted. */
    void a(int requestCode, List<String> grantPermissions);

    /** These permissions were denied. */
    void b(int requestCode, List<String> deniedPermissions);
}
