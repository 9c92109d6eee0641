package com.minonia.android.features.uxrefreshia.privatefolder.settings

import android.app.Activity

/**
 * Opens the private folder settings screen from the given activity.
 */
interface SettingsLaunchable {

    fun launch(context: Activity)
}
