/*
 * Works only with a factory built by its case 0 constructor, because clear() casts the result of
 * get() to PrivateFolderThumbnailTask.
 */
package com.minonia.android.features.privatefolder

import com.minonia.android.features.logout.LogoutClearable

/**
 * Resets the private folder local cache database on logout.
 */
class PrivateFolderLogoutHandler(privateFolderLocalCacheDatabaseProvider: PrivateFolderComponentFactory) : LogoutClearable {
    private val privateFolderLocalCacheDatabaseProvider: PrivateFolderComponentFactory = privateFolderLocalCacheDatabaseProvider

    /**
     * Each get() builds a new task, so reset() runs on a fresh instance rather than on one held
     * elsewhere.
     */
    override fun clear() {
        ((privateFolderLocalCacheDatabaseProvider.get()) as PrivateFolderThumbnailTask).reset()
    }
}
