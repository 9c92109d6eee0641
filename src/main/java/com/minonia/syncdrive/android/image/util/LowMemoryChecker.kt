/*
 * Decides once per process whether the device is low on memory, using the memory ActivityManager
 * reports as available. The answer is kept in a companion field, so later calls skip the system
 * query.
 */
package com.minonia.syncdrive.android.image.util

import android.app.ActivityManager
import android.content.Context

class LowMemoryChecker {
  companion object {
    private var cachedLowMemory: Boolean? = null

    @JvmStatic
    fun isLowMemoryDevice(context: Context): Boolean {
        var deviceMemory: Long
        // The result is computed once and then cached
        if (cachedLowMemory == null) {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityService = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityService.getMemoryInfo(memoryInfo)
            println(memoryInfo.availMem)
            deviceMemory = memoryInfo.availMem / (1024L * 1024L)
            println("CloudGlideModule, deviceMemory: $deviceMemory")
            // Anything below 1024 MB counts as low, so 900 MB gives true and 2048 MB gives false.
            cachedLowMemory = 1024L > deviceMemory
        }
        return cachedLowMemory ?: false
    }
}
}
