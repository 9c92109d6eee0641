package com.minonia.mobilecomponents.android.storage;

import android.content.Context;

import com.minonia.android.util.Logger2;

/**
 * Storage of a handset with a mounted SD card: the primary shared storage is the phone storage,
 * the SD card the external storage.
 */
public final class SdCardStorageHandler extends HandsetStorageBase {

    static final int HANDSET_TYPE = 2;

    private final Context context;

    public SdCardStorageHandler(Logger2 logger, Context context) {
        super(logger);
        this.context = context;
    }

    public boolean isAvailable() {
        return RemovableVolumes.find(context, false) != null;
    }

    public void detect(StorageSession session) {
        StorageDetails details = session.getDetails();
        RemovableVolumes.fill(details, HANDSET_TYPE, RemovableVolumes.find(context, false), context);
        logger.debug("HandsetStorage", "sd card storage: %s", details);
    }
}
