package com.minonia.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Builds names (actions, authorities) that start with the app's package name, so that they differ
 * between builds of the app with other package names.
 */
public class PackageNameHelper {

    private final Context context;

    public PackageNameHelper(final Context context) {
        this.context = context;
    }

    /**
     * @return the app's package name
     */
    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * @return the app's version name from its manifest, or null when the package cannot be read
     */
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * @param suffix the part after the package name, usually starting with a dot
     * @return the package name followed by the suffix
     */
    public String prefixWithPackageName(final String suffix) {
        return getPackageName() + suffix;
    }
}
