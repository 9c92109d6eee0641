package com.minonia.android.spacesaver.ui.presenters

/**
 * Why a space saver run failed: storage permission missing, a backup still running, or any other
 * error. The screen shows a matching alert for each.
 */
enum class SpaceSaverErrorType {
    PERMISSION,
    GENERAL,
    BACK_UP_IN_PROGRESS
}
