package com.minonia.mobilecomponents.android.common.ux.capabilities

/**
 * Describes expected leading/trailing placement inside a navigation bar.
 *
 * [LEADING] : Items that are rendered before title.
 * [TRAILING] : Items that are rendered after title.
 */
enum class NavigationBarPlacement {
    /**
     * LEADING items render before the title and TRAILING items render after it.
     */
    LEADING,
    TRAILING,
}
