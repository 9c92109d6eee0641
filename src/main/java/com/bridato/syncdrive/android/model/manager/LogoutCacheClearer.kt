package com.bridato.syncdrive.android.model.manager

import com.minonia.android.features.logout.LogoutClearable

class LogoutCacheClearer
/**
 * Constructor for LogoutCacheClearer
 *
 * @param fileCacheManagerProvider
 * the provider for the FileCache
 */
constructor(private val fileCacheManagerProvider: javax.inject.Provider<FileCache>) : LogoutClearable {

    // The FileCache is looked up on each clear rather than held, so the current binding at logout
    // is the one cleared.
    override fun clear() {
        fileCacheManagerProvider.get().clear()
    }
}
