package com.minonia.mobilecomponents.android.dvtransfer.manager;

import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileCacheInfo;

/**
 * Keeps file cache info, looked up by file path.
 */
public interface FileCacheManager {
    /**
     * Store the specified FileCacheInfo
     * @param fileCacheInfo File Cache info to store
     */
    void storeFileCacheInfo(FileCacheInfo fileCacheInfo);

    /**
     * Update the specified FileCacheInfo
     * @param fileCacheInfo File Cache info to update
     */
    FileCacheInfo updateFileCacheInfo(FileCacheInfo fileCacheInfo);

    /**
     * Get the file cache info for the given path
     * @param filePath File path to check the cache
     * @return File Cache Info of the file
     */
    FileCacheInfo getFileCacheInfo(String filePath);
}
