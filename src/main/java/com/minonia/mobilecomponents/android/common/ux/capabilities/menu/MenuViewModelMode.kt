package com.minonia.mobilecomponents.android.common.ux.capabilities.menu

/**
 * Whether a menu shows the actions for viewing content or for the items being selected.
 */
enum class MenuViewModelMode {
    VIEW,
    SELECTING,
}
