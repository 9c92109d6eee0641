package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.app.Activity
import androidx.compose.runtime.CompositionLocalMap

/**
 * Carries out what a settings entry does when it is tapped, chosen by the entry's setting label,
 * and records taps on entries whose action runs elsewhere.
 */
interface SettingItemActionCapability {

    fun performAction(activity: Activity, settingLabel: String)

    fun trackAction(name: String)

    /** The composition locals the entries' actions run with. */
    fun getActionState(): CompositionLocalMap
}
