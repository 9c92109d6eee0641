package com.minonia.mobilecomponents.android.common.ux.customViews

import android.graphics.Typeface

/**
 * A list row view that lays out its own parts (info, menu and details texts, trailing icon,
 * checkbox, counter badge and sync icon). A view holder hands each state change to it instead of
 * changing a child view itself.
 */
interface ListItemView {
    fun setInfoText(text: String?)

    fun setMenuText(text: String?)

    fun setTrailingIconVisible(visible: Boolean)

    fun setTrailingIconEnabled(enabled: Boolean)

    fun setTrailingIconActivated(activated: Boolean)

    fun setCheckboxChecked(checked: Boolean)

    fun setCounterVisible(visible: Boolean)

    fun setSyncVisible(visible: Boolean)

    fun setDetailsText(text: String?)

    fun setDetailsTypeface(typeface: Typeface?)
}
