package com.minonia.mobilecomponents.android.thumbnailmanager;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;

// Thumbnail storage operations like save, delete and path lookups
public interface ThumbnailStorage {
    /**
     * The first argument is a type key and the second an id, going by the calls in LoadValueTask.
     */
    void deleteThumbnail(String str, String str2);

    String resolveThumbnailPath(String str, String str2, String str3);

    Path getThumbnailPath(String str, String str2);

    void saveThumbnail(String str, String str2, String str3, long j);
}
