package com.minonia.mobilecomponents.android.storage;

import android.content.Context;

import com.minonia.android.util.Logger2;

/**
 * Storage of a handset with a mounted USB drive: the primary shared storage is the phone storage,
 * the USB drive the external storage.
 */
public final class UsbStorageHandler extends HandsetStorageBase {

    static final int HANDSET_TYPE = 3;

    private final Context context;

    public UsbStorageHandler(Logger2 logger, Context context) {
        super(logger);
        this.context = context;
    }

    public boolean isAvailable() {
        return RemovableVolumes.find(context, true) != null;
    }

    public void detect(StorageSession session) {
        StorageDetails details = session.getDetails();
        RemovableVolumes.fill(details, HANDSET_TYPE, RemovableVolumes.find(context, true), context);
        logger.debug("HandsetStorage", "usb storage: %s", details);
    }
}
