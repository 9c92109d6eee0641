package com.minonia.android.features.settings.backup.presenter

/**
 * Contract of the backup settings screens.
 */
interface BackupPresenterContract {

    /**
     * Told each time the user changes a backup setting.
     */
    interface SettingsChangeListener {
        fun onSettingsChanged()
    }
}
