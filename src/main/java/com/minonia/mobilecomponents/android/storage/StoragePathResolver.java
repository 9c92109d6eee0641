package com.minonia.mobilecomponents.android.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds the root path of the removable (SD card) storage volume, or null when none is mounted
 * with the access the reason asks for.
 */
public class StoragePathResolver {

    private final Context context;

    public StoragePathResolver(Context context) {
        this.context = context;
    }

    public String getStoragePath(HandsetStorageHandler.DetectionReason reason) {
        final File[] dirs = context.getExternalFilesDirs(null);
        // The first entry is the primary (built-in) volume; removable volumes follow it.
        for (int i = 1; i < dirs.length; i++) {
            final File dir = dirs[i];
            if (dir == null) {
                continue;
            }
            final String state = Environment.getExternalStorageState(dir);
            final boolean usable = Environment.MEDIA_MOUNTED.equals(state)
                    || (reason == HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS
                    && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
            if (usable) {
                // App dirs look like <volume>/Android/data/<package>/files: the volume root is
                // four levels up.
                File root = dir;
                for (int up = 0; up < 4 && root.getParentFile() != null; up++) {
                    root = root.getParentFile();
                }
                return root.getAbsolutePath();
            }
        }
        return null;
    }
}
