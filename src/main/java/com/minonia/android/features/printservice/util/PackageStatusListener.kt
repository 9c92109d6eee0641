/*
 * Declares hooks for package change, removal and addition. Each has an empty default body, so
 * implementers override only the events they need.
 */
package com.minonia.android.features.printservice.util

import android.content.pm.PackageManager

interface PackageStatusListener : PrintServiceListener {
    fun onPackageChanged(packageName: String, packageManager: PackageManager) {
    }
    fun onPackageRemoved(packageName: String, packageManager: PackageManager) {
    }
    fun onPackageAdded(packageName: String, packageManager: PackageManager) {
    }
}
