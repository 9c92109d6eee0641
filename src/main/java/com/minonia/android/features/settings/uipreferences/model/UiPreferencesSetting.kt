package com.minonia.android.features.settings.uipreferences.model

/**
 * How thumbnails are drawn: with square corners or with rounded corners.
 */
enum class UiPreferencesSetting {
    NORMAL,
    ROUNDED
}
