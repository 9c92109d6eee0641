package com.minonia.android.scanpathalbums.api.interfaces;

/**
 * Marks a screen that shows the scan path albums; no member is called through this type.
 */
public interface ScanPathAlbumsListener {
}
