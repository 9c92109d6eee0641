/*
 * Holds the values a storage meter shows: used and allowed totals as Long counts, preformatted
 * unit and percentage strings, per-class usage in insertion order, and flags that show or hide the
 * divider and the bar.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

data class StorageMeterData(
    val totalAllowed: Long,

    val storageUsed: Long,

    val usedSpaceUnit: String,

    val totalSpaceUnit: String,

    val usedStoragePercentage: String,

    val manageAccountText: String,

    val dataClassStorageUsage: LinkedHashMap<Int, Double>,

    val showDivider: Boolean,

    val showStorageBar: Boolean
)
