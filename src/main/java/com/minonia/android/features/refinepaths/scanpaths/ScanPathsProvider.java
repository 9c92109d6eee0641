/*
 * Supplies the AllowedPathList of media folders the scan may use.
 */
package com.minonia.android.features.refinepaths.scanpaths;

public interface ScanPathsProvider {

    AllowedPathList getAllowedList();
}
