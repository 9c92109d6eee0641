package com.minonia.mobilecomponents.android.storage;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.java.io.MockableFile;

/**
 * The device storage helper, holding the file, handler and settings collaborators it is built with.
 */
public class StorageHelper {

    private final Logger2 logger;
    private final MockableFile mockableFile;
    private final HandlerWrapper handlerWrapper;
    private final Context context;
    private final StorageSettings storageSettings;

    public StorageHelper(Logger2 logger, MockableFile mockableFile, HandlerWrapper handlerWrapper, Context context,
                         StorageSettings storageSettings) {
        this.logger = logger;
        this.mockableFile = mockableFile;
        this.handlerWrapper = handlerWrapper;
        this.context = context;
        this.storageSettings = storageSettings;
    }
}
