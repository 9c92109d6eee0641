/*
 * Receives the result of the authorization started by SettingsModel.authenticate and feeds it back
 * into the settings screen. Only success changes anything; an error is logged and nothing else
 * happens.
 */
package com.minonia.mobilecomponents.android.privatefolder.settings.model

import com.minonia.mobilecomponents.android.privatefolder.auth.AuthorizationCallback
import com.minonia.mobilecomponents.android.privatefolder.auth.AuthorizationException

class SettingsAuthCallback(private val model: SettingsModel) : AuthorizationCallback {

    override fun onComplete() {
        model.log.d("SettingsModelImpl", "onAuthSuccess for id3 login")
        // Flips the stored preference before onResume runs, so the redraw reads the new value.
        model.updatePreferredAuthorization()
        model.settingsPresentable.onResume()
    }

    override fun onSessionValid() {
        // NA for this screen
    }

    fun onCancelled() {
        // NA for this screen
    }

    override fun onAuthorizationError(e: AuthorizationException) {
        model.log.e("SettingsModelImpl", "onAuthFailure for id3 login", e)
    }
}
