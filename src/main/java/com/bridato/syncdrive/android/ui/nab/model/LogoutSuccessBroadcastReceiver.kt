package com.bridato.syncdrive.android.ui.nab.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Continues the logout once the logout screen has removed the sign-in cookies and broadcast
 * "com.pai.logout.success".
 */
class LogoutSuccessBroadcastReceiver(private val model: LogoutSettingsModel) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if ("com.pai.logout.success" == intent?.action) {
            model.continueLogout()
        }
    }
}
