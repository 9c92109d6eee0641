package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog

/**
 * What the family share screen asks of its presenter: the members' profiles, the broadcasts of
 * the copy and vault sync services, and the dialogs that leave the screen.
 */
interface FamilySharePresenterContract {
    fun cancelNotifications()

    fun createDialogHandler(activity: Activity, dialog: AlertDialog?): DialogHandler

    fun registerReceiver()

    fun unregisterReceiver()

    fun refreshProfile()

    fun getProfiles()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun startSyncAdapterService(context: Context)
}
