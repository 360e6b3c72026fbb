// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), which no registry serves: the
// headless fragment that asks Android for permissions and receives the answer.
package com.yanzhenjie.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

    PermissionRequest request;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (request == null) return;
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int n = 0; n < permissions.length; n++) {
            (grantResults[n] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[n]);
        }
        request.onResult(granted, denied);
    }
}
