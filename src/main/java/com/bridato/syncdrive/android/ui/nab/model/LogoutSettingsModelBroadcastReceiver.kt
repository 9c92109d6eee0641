package com.bridato.syncdrive.android.ui.nab.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hands the contacts sync result broadcast ("com.sync.contacts.success" or "...failure") that a
 * logout waits for to [LogoutSettingsModel.onContactsSyncUpdate]. One result is handled per
 * registration; [clearFields] makes the receiver ready for a later logout attempt.
 */
class LogoutSettingsModelBroadcastReceiver(private val model: LogoutSettingsModel) : BroadcastReceiver() {

    private var handled = false

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        if (handled) {
            return
        }
        handled = true
        model.onContactsSyncUpdate(action)
    }

    fun clearFields() {
        handled = false
    }
}
