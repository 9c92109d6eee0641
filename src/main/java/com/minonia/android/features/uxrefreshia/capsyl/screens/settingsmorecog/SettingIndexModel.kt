package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.att.personalcloud.R

/**
 * One row of the settings index: a group header (groupTitle set) or a setting item whose label,
 * description and content descriptions the settings composables show.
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
    val isArrowIconDisplay: Boolean = true,
) {
    /** The setting label names the row. */
    val id: String
        get() = settingLabel

    /** A row with a group title string is a group header. */
    val isGroupTitle: Boolean
        get() = groupTitle != 0

    val groupTitleRequired: Boolean
        get() = isGroupTitle

    @get:StringRes
    val titleResId: Int
        get() = groupTitle

    /** isEnabled says whether the description line is shown. */
    val displayDescription: Boolean
        get() = isEnabled

    val showDescription: Boolean
        get() = isEnabled

    @get:StringRes
    val descriptionId: Int
        get() = labelDescription

    @get:StringRes
    val descriptionResId: Int
        get() = labelDescription

    @get:DimenRes
    val paddingTop: Int
        get() = dividerHeightSize

    @get:DimenRes
    val topPaddingResId: Int
        get() = dividerHeightSize

    /** The version text, empty unless the row shows the version. */
    val appVersion: String
        get() = if (isVersionVisible) packageHelper else ""

    val version: String
        get() = appVersion

    val arrowIconDisplay: Boolean
        get() = isArrowIconDisplay

    val showArrow: Boolean
        get() = isArrowIconDisplay
}
