package com.minonia.mobilecomponents.android.assetscanner.helper;

/**
 * The asset scanner helper that AssetScannerModuleFactory provides; its users take it as a
 * dependency and call nothing on it yet.
 */
public final class AssetScannerHelper {
}
