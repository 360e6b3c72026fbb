// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), which no registry serves (the served
// 2.0.0 is an androidx build with another API): the entry point. a(fragment) builds a runtime
// permission request; a(context, rationale) builds the dialog that explains a denied permission.
package com.yanzhenjie.permission;

import android.content.Context;
import android.support.v4.app.Fragment;

public final class a_2 {

    private a_2() {
    }

    public static PermissionRequest a(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public static RationaleDialog a(Context context, g rationale) {
        return new RationaleDialog(context, rationale);
    }
}
