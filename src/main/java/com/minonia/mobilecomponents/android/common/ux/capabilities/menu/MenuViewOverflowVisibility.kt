package com.minonia.mobilecomponents.android.common.ux.capabilities.menu

/**
 * Whether a menu's overflow entry is always shown, never shown, or shown only when some actions
 * do not fit.
 */
enum class MenuViewOverflowVisibility {
    AUTOMATIC,
    HIDDEN,
    VISIBLE,
}
