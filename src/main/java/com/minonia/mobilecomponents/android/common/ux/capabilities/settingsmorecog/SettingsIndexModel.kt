/*
 * Display settings for one entry in the settings index, with defaults for optional text, padding
 * and the arrow icon.
 */
package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog

import androidx.annotation.StringRes
import com.att.personalcloud.R

data class SettingsIndexModel(
    val displayDescription: Boolean,
    val identifier: String,
    @StringRes val descriptionId: Int = -1,
    val isGroupTitleRequired: Boolean,
    val groupTitle: Int = 0,
    val automationIdSettingItemIcon: Int = 0,
    @StringRes val automationIdSettingItemLabel: Int = 0,
    val appVersion: String? = "",
    val paddingTop: Int = R.dimen.standard_8dp,
    val isArrowIconDisplay: Boolean = true,
    val useNavController: Boolean = false,
)
