package com.minonia.mobilecomponents.android.storage;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.minonia.android.util.Logger2;

/**
 * Storage of handsets whose media store has a separate phone storage collection (a static
 * PHONE_CONTENT_URI beside EXTERNAL_CONTENT_URI): the primary shared storage is the phone
 * storage, a mounted SD card, if any, the external storage.
 */
public final class PhoneStorageHandler extends HandsetStorageBase {

    static final int HANDSET_TYPE = 1;

    private final Context context;

    public PhoneStorageHandler(Logger2 logger, Context context) {
        super(logger);
        this.context = context;
    }

    public boolean isAvailable() {
        try {
            MediaStore.Images.Media.class.getDeclaredField("PHONE_CONTENT_URI");
            return true;
        } catch (NoSuchFieldException | SecurityException e) {
            return false;
        }
    }

    public void detect(StorageSession session) {
        StorageDetails details = session.getDetails();
        RemovableVolumes.fill(details, HANDSET_TYPE, RemovableVolumes.find(context, false), context);
        if (details.getExternalStorageDirectory() == null) {
            details.setExternalStorageState(Environment.MEDIA_REMOVED);
        }
        logger.debug("HandsetStorage", "phone storage: %s", details);
    }
}
