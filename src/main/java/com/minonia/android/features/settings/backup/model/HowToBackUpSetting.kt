package com.minonia.android.features.settings.backup.model

/**
 * Which networks the backup may use: Wi-Fi only, or Wi-Fi and mobile data.
 */
enum class HowToBackUpSetting {
    WIFI,
    WIFI_AND_MOBILE
}
