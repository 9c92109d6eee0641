/*
 * Keeps one ThumbnailCacheManager per holder. getCacheManager builds it from the factory on the
 * first call and returns that same instance afterwards. execute, run as an application task, drops
 * the instance so the next call builds a fresh one.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.dagger

import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerFactory
import com.minonia.mobilecomponents.android.thumbnailmanager.application.ApplicationTask

class ThumbnailCacheManagerHolder: ApplicationTask {
    private  var cachedManager : ThumbnailCacheManager? = null

    override fun execute() {
        cachedManager = null
    }

    fun getCacheManager(thumbnailCacheManagerImplProvider: ThumbnailCacheManagerFactory): ThumbnailCacheManager {
        cachedManager = cachedManager
            ?: thumbnailCacheManagerImplProvider.get() as ThumbnailCacheManager
        return cachedManager as ThumbnailCacheManager
    }
}
