package com.minonia.mobilecomponents.android.common.ux.capabilities

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What an entry shows: its icon, the icon's colour and its title, as resource ids. Zero means
 * none, as group headings use.
 */
data class ViewableData(
    @DrawableRes val iconResId: Int,
    @ColorRes val colorResId: Int,
    @StringRes val titleResId: Int,
)
