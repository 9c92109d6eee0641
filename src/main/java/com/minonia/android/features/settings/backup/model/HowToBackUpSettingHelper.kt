/*
 * Maps the stored int setting "is.wifi.on" to and from HowToBackUpSetting. A stored 1 reads as
 * WIFI and any other value as WIFI_AND_MOBILE; saving writes 1 for WIFI and 0 for anything else.
 */
package com.minonia.android.features.settings.backup.model

import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper

class HowToBackUpSettingHelper(private val settingsDatabaseWrapper: SettingsDatabaseWrapper) {
    fun getSetting(): HowToBackUpSetting{
        return when (settingsDatabaseWrapper.getSettingAsInt("is.wifi.on")){
            1 -> HowToBackUpSetting.WIFI
            else -> HowToBackUpSetting.WIFI_AND_MOBILE
        }
    }

    fun setSetting(setting: HowToBackUpSetting){
        val settingActual = when(setting){
            HowToBackUpSetting.WIFI -> 1
            else -> 0
        }
        settingsDatabaseWrapper.setSettingAsInt(settingActual, "is.wifi.on")
    }
}
