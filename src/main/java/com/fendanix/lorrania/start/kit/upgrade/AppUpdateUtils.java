package com.fendanix.lorrania.start.kit.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fendanix.lorrania.start.kit.utils.fileprovider.FileProvider7;

import java.io.File;

public class AppUpdateUtils {

    /** The installed version code, or 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static void installApp(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider7.getUriForFile(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
