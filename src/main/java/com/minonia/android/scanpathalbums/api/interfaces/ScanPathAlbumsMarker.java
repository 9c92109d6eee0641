/*
 * Empty interface with no members, so implementers take on no methods.
 */
package com.minonia.android.scanpathalbums.api.interfaces;

public interface ScanPathAlbumsMarker {
}
