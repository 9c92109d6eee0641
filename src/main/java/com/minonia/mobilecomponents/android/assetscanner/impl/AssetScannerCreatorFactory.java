package com.minonia.mobilecomponents.android.assetscanner.impl;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter;

import java.util.List;

/**
 * Implements the AssetScannerCreator interface and delegates the creation of
 * AssetScanner objects to an underlying AssetScannerFactory.
 */
public final class AssetScannerCreatorFactory implements AssetScanner.AssetScannerCreator {
    private final AssetScannerFactory assetScannerFactory;

    /**
     * Constructor for AssetScannerCreatorFactory.
     *
     * @param factory The AssetScannerFactory instance to be used for creating AssetScanner objects.
     */
    AssetScannerCreatorFactory(AssetScannerFactory factory) {
        this.assetScannerFactory = factory;
    }

    /**
     * Creates an ApplicationInstanceProvider that provides an AssetScannerCreatorFactory.
     *
     * @param factory The AssetScannerFactory to be used in the created AssetScannerCreatorFactory.
     * @return An ApplicationInstanceProvider instance that provides AssetScannerCreatorFactory objects.
     */
    public static ApplicationInstanceProvider provideFactory(AssetScannerFactory factory) {
        // The returned provider wraps this one instance, built once here.
        return ApplicationInstanceProvider.ofInstance(new AssetScannerCreatorFactory(factory));
    }

    /**
     * Creates a new AssetScanner instance with the provided filters.
     *
     * @param filters The list of FolderItemFilter objects to be used in the AssetScanner.
     * @return A new AssetScanner instance.
     */
    @Override
    public AssetScanner create(List<FolderItemFilter> filters) {
        return this.assetScannerFactory.create(filters);
    }
}
