package com.minonia.mobilecomponents.android.assetscanner

/**
 * The dependency module of the asset scanners; the scanner factories are built from it.
 */
class AssetScannerModule
