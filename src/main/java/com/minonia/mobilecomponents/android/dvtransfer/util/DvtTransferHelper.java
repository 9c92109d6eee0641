package com.minonia.mobilecomponents.android.dvtransfer.util;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtConfiguration;
import com.minonia.mobilecomponents.android.storage.StorageUtils;
import com.minonia.mobilecomponents.android.storage.io.FileIoHelper;

/**
 * Holds what the transfer module's file work needs: the file helper, the logger, the storage
 * utilities and the transfer configuration.
 */
public class DvtTransferHelper {
    private final FileIoHelper fileIoHelper;
    private final Logger2 log;
    private final StorageUtils storageUtils;
    private final DvtConfiguration configuration;

    public DvtTransferHelper(FileIoHelper fileIoHelper, Logger2 log, StorageUtils storageUtils, DvtConfiguration configuration) {
        this.fileIoHelper = fileIoHelper;
        this.log = log;
        this.storageUtils = storageUtils;
        this.configuration = configuration;
    }
}
