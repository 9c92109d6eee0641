package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog

import androidx.annotation.StringRes
import com.att.personalcloud.R

data class SettingsIndexModel(
    val displayDescription: Boolean,
    val useNavController: Boolean = false,
    val identifier: String,
    @StringRes val descriptionId: Int = -1,
    val isGroupTitleRequired: Boolean,
    val groupTitle: Int,
    val automationIdSettingItemIcon: Int,
    @StringRes val automationIdSettingItemLabel: Int,
    val appVersion: String = "",
    val paddingTop: Int = R.dimen.standard_8dp,
    val isArrowIconDisplay: Boolean = true,
)
