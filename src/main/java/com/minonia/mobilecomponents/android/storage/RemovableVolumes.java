package com.minonia.mobilecomponents.android.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.Locale;

/**
 * Finds the mounted removable volumes of the handset: SD cards, and USB drives, which are mounted
 * under a path that names USB.
 */
final class RemovableVolumes {

    private RemovableVolumes() {
    }

    private static boolean isUsbPath(File directory) {
        return directory.getAbsolutePath().toLowerCase(Locale.US).contains("usb");
    }

    /**
     * The directory of the first mounted removable volume, a USB drive when usb is true, else an
     * SD card; null when there is none.
     */
    static File find(Context context, boolean usb) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return null;
        }
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            File directory = volume.getDirectory();
            if (volume.isRemovable() && !volume.isPrimary() && directory != null
                    && Environment.MEDIA_MOUNTED.equals(volume.getState()) && usb == isUsbPath(directory)) {
                return directory;
            }
        }
        return null;
    }

    /**
     * The primary shared storage as phone storage and the given removable volume as external
     * storage.
     */
    static void fill(StorageDetails details, int handsetType, File removable, Context context) {
        details.setHandsetType(handsetType);
        details.setSupportsPhoneStorage(true);
        details.setPhoneStorageDirectory(Environment.getExternalStorageDirectory());
        details.setPhoneStorageState(Environment.getExternalStorageState());
        details.setSupportsExternalStorage();
        details.setExternalStorageDirectory(removable);
        details.setExternalStorageState(Environment.MEDIA_MOUNTED);
        details.setApplicationStorageDirectory(context.getExternalFilesDir(null));
    }
}
