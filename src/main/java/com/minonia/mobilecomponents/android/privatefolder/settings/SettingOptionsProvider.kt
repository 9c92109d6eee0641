package com.minonia.mobilecomponents.android.privatefolder.settings

import android.content.Context
import java.util.ArrayList

/**
 * Provides the setting options that the app adds to the private folder settings list; they are
 * the settings items the settings presenter lists.
 */
interface SettingOptionsProvider : SettingsProvider {

    fun getSettingOptions(context: Context?): ArrayList<SettingOption>

    override fun getSettingsItems(context: Context): ArrayList<SettingOption> = getSettingOptions(context)
}
