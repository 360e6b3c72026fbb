// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), which no registry serves: a runtime
// permission request made for a fragment. Permissions already granted answer at once; otherwise a
// headless fragment asks Android (after the rationale listener, if Android wants a rationale) and
// hands the answer to the listener.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {

    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = new String[0];
    private d listener;
    private i rationaleListener;

    PermissionRequest(Fragment fragment) {
        this.fragment = fragment;
    }

    public PermissionRequest b(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest b(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest b(d listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequest a(i rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    /** Starts the request. */
    public void b() {
        Context context = fragment.getContext();
        if (context == null) return;
        final List<String> denied = new ArrayList<>();
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                rationale |= fragment.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (denied.isEmpty()) {
            onResult(new ArrayList<>(Arrays.asList(permissions)), denied);
        } else if (rationale && rationaleListener != null) {
            rationaleListener.a(requestCode, new g() {
                @Override
                public void a() {
                    ask();
                }

                @Override
                public void b() {
                    onResult(new ArrayList<String>(), denied);
                }
            });
        } else {
            ask();
        }
    }

    private void ask() {
        if (fragment.getActivity() == null) return;
        PermissionFragment asker = new PermissionFragment();
        asker.request = this;
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .add(asker, "permission-" + requestCode).commitNowAllowingStateLoss();
        asker.requestPermissions(permissions, requestCode);
    }

    void onResult(List<String> granted, List<String> denied) {
        if (listener == null) return;
        if (denied.isEmpty()) {
            listener.a(requestCode, granted);
        } else {
            listener.b(requestCode, denied);
        }
    }
}
