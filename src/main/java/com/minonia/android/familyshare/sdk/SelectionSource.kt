package com.minonia.android.familyshare.sdk

/**
 * Where the user picked the items that are copied to the family share. Screens pass its ordinal
 * in their arguments under "selection_source".
 */
enum class SelectionSource {
    CONTEXTUAL_MENU
}
