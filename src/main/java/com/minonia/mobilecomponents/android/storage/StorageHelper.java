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
    private final HandsetStorageOther otherStorage;

    public StorageHelper(Logger2 logger, MockableFile mockableFile, HandlerWrapper handlerWrapper, Context context,
                         StorageSettings storageSettings) {
        this.logger = logger;
        this.mockableFile = mockableFile;
        this.handlerWrapper = handlerWrapper;
        this.context = context;
        this.storageSettings = storageSettings;
        this.otherStorage = null;
    }

    /**
     * The form the collage and feature factories build: context first, with the other (secondary)
     * handset storage in place of the settings.
     */
    public StorageHelper(Context context, Logger2 logger, HandsetStorageOther otherStorage, HandlerWrapper handlerWrapper,
                         MockableFile mockableFile) {
        this.logger = logger;
        this.mockableFile = mockableFile;
        this.handlerWrapper = handlerWrapper;
        this.context = context;
        this.storageSettings = null;
        this.otherStorage = otherStorage;
    }
}
