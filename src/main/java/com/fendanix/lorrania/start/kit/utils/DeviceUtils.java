package com.fendanix.lorrania.start.kit.utils;

import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Facts about the device.
 */
public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A UUID made from the device's ANDROID_ID and build, so it is the same on every call.
     */
    public static String generateUniqueDeviceId() {
        String androidId = Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + Build.BRAND + Build.MODEL + Build.MANUFACTURER + Build.DEVICE;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }
}
