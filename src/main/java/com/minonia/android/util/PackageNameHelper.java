package com.minonia.android.util;

import android.content.Context;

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
     * @param suffix the part after the package name, usually starting with a dot
     * @return the package name followed by the suffix
     */
    public String prefixWithPackageName(final String suffix) {
        return getPackageName() + suffix;
    }
}
