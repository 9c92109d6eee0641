/*
 * Memory settings: file-cache budget, thumbnail size and thumbnail-swap flag.
 */
package com.bridato.syncdrive.android.model.configuration;

public interface MemoryConfig {
    long getFileCacheSize();

    int getThumbnailSize();

    boolean isThumbnailSwapEnabled();
}
