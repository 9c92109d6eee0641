/*
 * Implements PackageStatusListener with empty handlers. Notices that a package was added, removed
 * or changed are received and dropped without reading the package name or querying the
 * PackageManager.
 */
package com.minonia.android.features.prints

import android.content.pm.PackageManager
import com.minonia.android.features.printservice.util.PackageStatusListener

/**
 * Dummy implementation.
 */
class PrintPackageHandler : PackageStatusListener {
    override fun onPackageAdded(packageName: String, packageManager: PackageManager) {}

    override fun onPackageRemoved(packageName: String, packageManager: PackageManager) {}

    override fun onPackageChanged(packageName: String, packageManager: PackageManager) {}
}
