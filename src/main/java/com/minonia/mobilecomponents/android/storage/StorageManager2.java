package com.minonia.mobilecomponents.android.storage;

import android.net.Uri;

import com.minonia.android.util.Logger2;

import java.io.File;

/**
 * Where the handset keeps files. Each call detects the storage afresh for the given reason.
 * "External" storage is the SD card when the handset has one, else the primary shared storage;
 * "internal" (phone) storage is the primary shared storage of a handset that also has an SD card;
 * the vault is the app's own folder on the primary storage.
 */
public class StorageManager2 {

    private static final String TAG = "StorageManager2";

    private final HandsetStorageHandler handsetStorageHandler;
    private final Logger2 logger;

    public StorageManager2(HandsetStorageHandler handsetStorageHandler, Logger2 logger) {
        this.handsetStorageHandler = handsetStorageHandler;
        this.logger = logger;
    }

    private StorageDetails detect(HandsetStorageHandler.DetectionReason reason) {
        StorageSession session = new StorageSession();
        handsetStorageHandler.detectStorage(reason, session);
        StorageDetails details = session.getDetails();
        logger.verbose(TAG, "detect(%s): %s", reason, details);
        return details;
    }

    private static String pathOf(File file) {
        return file == null ? null : file.getAbsolutePath();
    }

    // content URIs of the phone storage (null when the handset has none)

    public Uri getContentUri(Class<?> mediaClass) {
        return handsetStorageHandler.getContentUri(mediaClass);
    }

    public Uri getPhoneContentUri(Class<?> mediaClass) {
        return handsetStorageHandler.getContentUri(mediaClass);
    }

    public Uri getCollectionUri(Class<?> mediaClass) {
        return handsetStorageHandler.getContentUri(mediaClass);
    }

    // external storage: the SD card, or the primary storage without one

    public String getExternalStorageState(HandsetStorageHandler.DetectionReason reason) {
        return detect(reason).getExternalStorageState();
    }

    public String getSdCardState(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageState(reason);
    }

    public String getExternalSdCardState(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageState(reason);
    }

    public String getStorageState(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageState(reason);
    }

    public String checkStorageState(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageState(reason);
    }

    public File getExternalStorageRoot(HandsetStorageHandler.DetectionReason reason) {
        return detect(reason).getExternalStorageDirectory();
    }

    public File getExternalStorageDir(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageRoot(reason);
    }

    public File getExternalStorage(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageRoot(reason);
    }

    public File getExternalStorageDirectory(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageRoot(reason);
    }

    public File getSdCardDir(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageRoot(reason);
    }

    public File getStorageRoot(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStorageRoot(reason);
    }

    public String getExternalStoragePath(HandsetStorageHandler.DetectionReason reason) {
        return pathOf(getExternalStorageRoot(reason));
    }

    public String getSdCardPath(HandsetStorageHandler.DetectionReason reason) {
        return getExternalStoragePath(reason);
    }

    // internal (phone) storage, present when the handset also has an SD card

    public String getInternalStorageState(HandsetStorageHandler.DetectionReason reason) {
        return detect(reason).getPhoneStorageState();
    }

    public String getPhoneStorageState(HandsetStorageHandler.DetectionReason reason) {
        return getInternalStorageState(reason);
    }

    public String getSecondaryStorageState(HandsetStorageHandler.DetectionReason reason) {
        return getInternalStorageState(reason);
    }

    public File getInternalStorageRoot(HandsetStorageHandler.DetectionReason reason) {
        return detect(reason).getPhoneStorageDirectory();
    }

    public File getInternalStorageDir(HandsetStorageHandler.DetectionReason reason) {
        return getInternalStorageRoot(reason);
    }

    public File getInternalStorage(HandsetStorageHandler.DetectionReason reason) {
        return getInternalStorageRoot(reason);
    }

    public File getInternalStorageDirectory(HandsetStorageHandler.DetectionReason reason) {
        return getInternalStorageRoot(reason);
    }

    public File getHandsetStorageDirectory(HandsetStorageHandler.DetectionReason reason) {
        return getInternalStorageRoot(reason);
    }

    public File getSecondaryStorageDirectory(HandsetStorageHandler.DetectionReason reason) {
        return getInternalStorageRoot(reason);
    }

    /**
     * True when the handset has both storages: the primary one and an SD card.
     */
    public boolean hasExternalStorage(HandsetStorageHandler.DetectionReason reason) {
        return detect(reason).isSupportsPhoneStorage();
    }

    public boolean isInternalStorageAvailable(HandsetStorageHandler.DetectionReason reason) {
        return hasExternalStorage(reason);
    }

    public boolean isSdCardAvailable(HandsetStorageHandler.DetectionReason reason) {
        return hasExternalStorage(reason);
    }

    /**
     * True when the handset has an SD card and it is mounted.
     */
    public boolean isSdCardConnected(HandsetStorageHandler.DetectionReason reason) {
        StorageDetails details = detect(reason);
        return details.isSupportsPhoneStorage() && "mounted".equals(details.getExternalStorageState());
    }

    // the app's vault folder

    public File getPhoneVaultDir(HandsetStorageHandler.DetectionReason reason) {
        return detect(reason).getApplicationStorageDirectory();
    }

    public File getVaultStorage(HandsetStorageHandler.DetectionReason reason) {
        return getPhoneVaultDir(reason);
    }

    public boolean isVaultEnabled(HandsetStorageHandler.DetectionReason reason) {
        return getPhoneVaultDir(reason) != null;
    }
}
