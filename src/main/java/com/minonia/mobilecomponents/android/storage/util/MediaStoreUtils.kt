package com.minonia.mobilecomponents.android.storage.util

import android.os.Build
import android.os.Environment

/**
 * Utility object class to store utils methods of MediaStore
 */
object MediaStoreUtils {
    // Scoped storage applies from API 29 on, unless the app still runs with legacy external storage
    private val scopedLazy = lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy() }

    /**
     * Checks if the current media storage is scoped
     *
     * @return true if the current media store is scoped
     */
    @JvmStatic
    fun isExternalStorageScoped(): Boolean = scopedLazy.value

    /**
     * The volume name passed to MediaStore calls for shared external storage.
     */
    private val externalVolumeLazy = lazy { "external" }

    /**
     * Returns the external volume name
     *
     * @return the external volume name
     */
    val externalVolume: String
        get() = externalVolumeLazy.value

    /**
     * The volume name passed to MediaStore calls for the device's internal media.
     */
    private val internalVolumeLazy = lazy { "internal" }

    /**
     * Returns the internal volume name
     *
     * @return the internal volume name
     */
    val internalVolume: String
        get() = internalVolumeLazy.value
}
