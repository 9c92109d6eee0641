package com.minonia.mobilecomponents.android.assetscanner.observerstore;

/**
 * Holds the observers of the asset scanner; the app module provides one instance.
 */
public class AssetScannerObserverStore {
}
