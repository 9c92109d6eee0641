package com.minonia.mobilecomponents.android.storage;

import android.content.Context;
import android.os.Environment;

import com.minonia.android.util.Logger2;

/**
 * The storage for writing where secondary storage may be read-only: only the primary shared
 * storage, as external storage, and no separate phone storage.
 */
public final class DefaultStorageHandler extends HandsetStorageBase {

    private final Context context;

    public DefaultStorageHandler(Logger2 logger, Context context) {
        super(logger);
        this.context = context;
    }

    public void detect(StorageSession session) {
        StorageDetails details = session.getDetails();
        details.setHandsetType(0);
        details.setSupportsPhoneStorage(false);
        details.setPhoneStorageDirectory(null);
        details.setPhoneStorageState(null);
        details.setSupportsExternalStorage();
        details.setExternalStorageDirectory(Environment.getExternalStorageDirectory());
        details.setExternalStorageState(Environment.getExternalStorageState());
        details.setApplicationStorageDirectory(context.getExternalFilesDir(null));
        logger.debug("HandsetStorage", "default storage: %s", details);
    }
}
