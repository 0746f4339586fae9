/*
 * Reads this app's versionCode from PackageManager and returns 0 when the lookup throws
 * NameNotFoundException, so 0 means unknown.
 */
package com.cyronia.juju.mall.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 本应用的版本号（versionCode），取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
