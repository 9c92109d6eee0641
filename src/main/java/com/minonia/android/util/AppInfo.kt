package com.minonia.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.minonia.mockable.android.os.SdkVersion

/**
 * Reads this app's own manifest data through the given Context, choosing the flags overload by SDK
 * level.
 */
class AppInfo(private val log: Logger2,
              private val context: Context,
              private val build: SdkVersion) {

    /**
     * Returns the application version code.
     * @return the Android manifest app version code, or 0 in case of an error
     */
    @SuppressLint("NewApi")
    fun getAppVersionCode(): Long = try {
        // longVersionCode is read without an SDK check, which the NewApi suppression allows.
        val manager = getPackageInfo()
        manager.longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        log.errorWithThrowable("e", "ERROR in getAppVersion()", e)
        0
    }

    /**
     * Returns the application version name.
     * @return the Android manifest app version name.
     *         If it fails to resolve the package metadata, it returns
     *         null.
     */
    fun getAppVersionName(): String? = try {
        val manager = getPackageInfo()
        manager.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        log.errorWithThrowable("e", "ERROR in getAppVersionName()", e)
        null
    }

    /**
     * Returns the application name as a string.
     * @return the Android manifest app name
     */
    @SuppressLint("NewApi")
    fun getApplicationName(): String? {
        return try {
            var applicationInfo: ApplicationInfo
            val pm = context.packageManager
            // On Tiramisu and later the ApplicationInfoFlags overload is used; older levels take
            // the int flags overload. Both pass no flags.
            applicationInfo = if (SdkVersion.isAtLeastTiramisu()) {
                pm.getApplicationInfo(getPackageName(), PackageManager.ApplicationInfoFlags.of(0))
            } else {
                pm.getApplicationInfo(getPackageName(), 0)
            }
            // getApplicationLabel returns a CharSequence, so it is turned into a String here.
            pm.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            log.errorWithThrowable("e", "ERROR in getApplicationName()", e)
            null
        }
    }

    /**
     * Plain concatenation with no separator, so any dot must already be in action. For example, an
     * action of ".SYNC" in package "a.b" gives "a.b.SYNC".
     */
    fun prefixWithPackageName(action: String): String = "${getPackageName()}$action"

    /**
     * Returns the package info of this application.
     * @return the Android manifest package info
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(): PackageInfo {
        val packageName = getPackageName()
        val manager = context.packageManager
        // Flags of 0 ask for no extra sections, such as activities or signatures.
        val packageInfo: PackageInfo = if (SdkVersion.isAtLeastTiramisu()) {
            manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            manager.getPackageInfo(packageName, 0)
        }
        return packageInfo
    }

    /**
     * Returns the application package name.
     * @return the Android manifest package name
     */
    fun getPackageName(): String = context.packageName
}
