/*
 * Reads and writes the thumbnail style, stored as the int "ui_thumbnail_type" with 1 for ROUNDED
 * and 0 otherwise. While the "roundedCornersEnabled" feature is off, the stored value is ignored
 * and the resource default decides.
 */
package com.minonia.android.features.settings.uipreferences.model

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting.NORMAL
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting.ROUNDED
import javax.inject.Provider

class UiPreferencesSettingHelper(
    private val context: Context,
    private val preferenceManager: PreferenceManager,
    private val featureManagerProvider: Provider<FeatureConfig>
) {

    fun getSetting(): UiPreferencesSetting {
        val isFeatureEnabled = featureManagerProvider.get().isFeatureEnabled(
            "roundedCornersEnabled")
        val defaultThumbnailType = context.resources
            .getBoolean(R.bool.default_thumbnail_round_enabled)
        // Example: with the feature off and a default of true, the result is ROUNDED even if 0 was
        // saved.
        if (!isFeatureEnabled) {
            return if (defaultThumbnailType) ROUNDED else NORMAL
        }
        // With the feature on but nothing saved yet, the resource default becomes the fallback
        // int, so the same default applies.
        return when (preferenceManager.generalPreferences.getInt(
                "ui_thumbnail_type",
                if (defaultThumbnailType) 1 else 0)){
            1 -> ROUNDED
            else -> NORMAL
        }
    }

    fun saveSetting(setting: UiPreferencesSetting) {
        val pref = when(setting) {
            ROUNDED -> 1
            else -> 0
        }
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // following getSetting sees the new value.
        preferenceManager.generalPreferences.edit()
            .putInt("ui_thumbnail_type", pref).apply()
    }
}
