package com.minonia.android.testsupport;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A device's shared storage is mounted from the start: Robolectric reports it removed until a test sets it, which
 * is too late for what the app decides while its Application is created (where it keeps its files).
 */
@Implements(Environment.class)
public class MountedStorageShadow extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
