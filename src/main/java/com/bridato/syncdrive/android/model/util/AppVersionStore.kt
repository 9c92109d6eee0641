/*
 * Records the running app's version in preferences: the version name under one key, and the
 * numeric version code, converted to a decimal string, under another.
 */
package com.bridato.syncdrive.android.model.util

import com.minonia.android.util.AppInfo

class AppVersionStore(
    private val preferenceManager: PreferenceManager,
    private val packageNameHelper: AppInfo
) {
    fun saveAppVersion() {
        val cCode = packageNameHelper.getAppVersionCode()
        val cName = packageNameHelper.getAppVersionName()

        preferenceManager.saveString(
            "previous_app_version_name",
            cName
        )
        preferenceManager.saveString(
            "client_config_app_version",
            cCode.toString()
        )
    }
}
