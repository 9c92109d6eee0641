/*
 * Reacts to a UI preferences change by pushing the thumbnail corner radius and a rounded-corners
 * on/off flag into CursorUtils.
 */
package com.minonia.android.features.settings.uipreferences.notifier.observers

import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting
import com.minonia.android.features.settings.uipreferences.notifier.UiPreferencesSettingListener
import com.minonia.android.trash.ui.util.CursorUtils

class RoundedCornersSettingObserver(private val context: Context) : UiPreferencesSettingListener {

    override fun onSettingChanged(setting: UiPreferencesSetting) {
        // The radius is read in pixels from resources and set on every change, even when the flag
        // below turns rounding off.
        CursorUtils.setRoundRadius(context.resources.getDimension(R.dimen.default_thumbnail_round_radius))
        CursorUtils.setRoundedCorners(setting == UiPreferencesSetting.ROUNDED)
    }
}
