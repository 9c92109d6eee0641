package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.view

/**
 * The choice made in the dialog that asks whether to back up over mobile data: once, always, or
 * not at all.
 */
enum class BackUpOnMobileDataDialogAction {
    USE_MOBILE_NETWORK,
    USE_MOBILE_NETWORK_ALWAYS,
    CANCEL,
}
