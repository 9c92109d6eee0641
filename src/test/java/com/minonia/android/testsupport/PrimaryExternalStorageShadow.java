package com.minonia.android.testsupport;

import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A device always has its primary external storage: Robolectric's user environment lists no
 * external directory unless a test adds one, so Environment.isExternalStorageManager(), which reads
 * the first of them, fails with an index error. This shadow answers the primary external storage
 * directory when no other was added; the access check itself stays Android's.
 */
@Implements(className = "android.os.Environment$UserEnvironment", isInAndroidSdk = false)
public class PrimaryExternalStorageShadow extends ShadowEnvironment.ShadowUserEnvironment {

    @Implementation
    @Override
    protected File[] getExternalDirs() {
        File[] dirs = super.getExternalDirs();
        return dirs.length > 0 ? dirs : new File[] {Environment.getExternalStorageDirectory()};
    }
}
