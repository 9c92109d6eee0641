package com.minonia.android.assetscanner.integration.util;

import android.content.ContentResolver;

import com.bridato.syncdrive.android.model.gui.description.local.DescriptionItemFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

/**
 * Helpers of the asset scanner integration, built with the description item factory, the storage
 * manager, the logger and the content resolver they work with.
 */
public class AssetScannerUtils {

    private final DescriptionItemFactory descriptionItemFactory;
    private final StorageManager2 storageManager;
    private final Logger2 log;
    private final ContentResolver contentResolver;

    public AssetScannerUtils(DescriptionItemFactory descriptionItemFactory, StorageManager2 storageManager, Logger2 log,
            ContentResolver contentResolver) {
        this.descriptionItemFactory = descriptionItemFactory;
        this.storageManager = storageManager;
        this.log = log;
        this.contentResolver = contentResolver;
    }
}
