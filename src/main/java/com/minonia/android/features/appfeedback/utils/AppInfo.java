/*
 * Reads the running app's own package name and builds a version label from its PackageManager
 * entry.
 */
package com.minonia.android.features.appfeedback.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfo {

    private final Context mContext;

    public AppInfo(Context context) {
        this.mContext = context;
    }

    public final String getPackageName() {
        return mContext.getPackageName();
    }

    public final String getVersionString() {
        PackageManager packageManager = mContext.getPackageManager();
        String versionString = "unknown";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            int versionCode = packageInfo.versionCode;

            String versionName = packageInfo.versionName;
            // Example: versionCode 42 with versionName "3.1" yields "42-3.1"; a null versionName
            // yields "42-null" through string concatenation.
            versionString = versionCode + "-" + versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            // falls back to "unknown"
        }
        return versionString;
    }

}
