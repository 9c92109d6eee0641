/*
 * Storage interface for thumbnail records, addressed by a media-type prefix and a checksum key.
 * LoadValueTask passes a request's prefix and key as these two values when it saves, looks up or
 * deletes.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;

// Thumbnail storage operations like save, delete and path lookups
public interface ThumbnailStorage {
    void deleteThumbnail(String mediaType, String checkSum);

    String resolveThumbnailPath(String mediaType, String checkSum, String fileSize);

    Path getThumbnailPath(String mediaType, String checkSum);

    /**
     * LoadValueTask passes either a file length or, when no file exists, a timestamp as fileSize.
     */
    void saveThumbnail(String mediaType, String checkSum, String filePath, long fileSize);
}
