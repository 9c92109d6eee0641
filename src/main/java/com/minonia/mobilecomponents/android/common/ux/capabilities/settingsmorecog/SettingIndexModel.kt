package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.att.personalcloud.R

/**
 * One entry of the settings index: a group heading when it carries a group title, otherwise a
 * card with an optional description and an arrow. isEnabled turns the description on; the
 * version label shows only where isVersionVisible is set and a version is given.
 */
data class SettingIndexModel(
    val isEnabled: Boolean,
    val settingLabel: String,
    @StringRes val labelDescription: Int = -1,
    val addSeparatorLine: Boolean = false,
    @StringRes val groupTitle: Int = 0,
    @StringRes val imageContentDescription: Int = 0,
    @StringRes val buttonContentDescription: Int = 0,
    @StringRes val textTopDescription: Int = 0,
    @DimenRes val dividerHeightSize: Int = R.dimen.standard_8dp,
    val isVersionVisible: Boolean = false,
    val packageHelper: String = "",
    val arrowIconDisplay: Boolean = true,
) {
    val id: String
        get() = settingLabel

    val isGroupTitle: Boolean
        get() = groupTitle != 0

    val groupTitleRequired: Boolean
        get() = isGroupTitle

    @get:StringRes
    val titleResId: Int
        get() = groupTitle

    val showDescription: Boolean
        get() = isEnabled

    val displayDescription: Boolean
        get() = isEnabled

    @get:StringRes
    val descriptionResId: Int
        get() = labelDescription

    @get:StringRes
    val descriptionId: Int
        get() = labelDescription

    val showArrow: Boolean
        get() = arrowIconDisplay

    val version: String
        get() = if (isVersionVisible) packageHelper else ""

    val appVersion: String
        get() = version

    @get:DimenRes
    val topPaddingResId: Int
        get() = dividerHeightSize

    @get:DimenRes
    val paddingTop: Int
        get() = dividerHeightSize
}
