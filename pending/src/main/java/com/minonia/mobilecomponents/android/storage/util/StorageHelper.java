package com.minonia.mobilecomponents.android.storage.util;

import android.os.Build;

/**
 * Storage facts the media builders read.
 */
public final class StorageHelper {

    /** The API level of the running platform. */
    public static int apiLevel = Build.VERSION.SDK_INT;

    private StorageHelper() {
    }
}
