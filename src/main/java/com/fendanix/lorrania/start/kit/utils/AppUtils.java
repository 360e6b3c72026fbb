package com.fendanix.lorrania.start.kit.utils;

import android.content.pm.PackageManager;

/**
 * Facts about this app and the apps installed beside it.
 */
public class AppUtils {

    public static String getAppVersionName() {
        try {
            return Utils.getContext().getPackageManager()
                    .getPackageInfo(Utils.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInstallApp(String packageName) {
        try {
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
