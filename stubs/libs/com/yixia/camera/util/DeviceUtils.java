// Stand-in for the Yixia SDK's device checks: tells whether the phone is a ZTE (whose storage path differs).
package com.yixia.camera.util;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** True on a ZTE phone. */
    public static boolean m() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return maker.trim().equalsIgnoreCase("zte");
    }
}
