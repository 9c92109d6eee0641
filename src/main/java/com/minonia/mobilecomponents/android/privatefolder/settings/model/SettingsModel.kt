/*
 * Gives the settings screen its data access by wrapping PrivateFolderAuth for registration checks,
 * device support and authorization. It keeps the preferred authorization as a string under one
 * preference key. authenticate stores the presenter that updatePreferredAuthorization and
 * SettingsAuthCallback use later, so authenticate must run before either of them.
 */
package com.minonia.mobilecomponents.android.privatefolder.settings.model

import android.content.Context
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuth
import com.minonia.mobilecomponents.android.privatefolder.settings.presenter.PrivateFolderSettingsPresenter

class SettingsModel(
    internal val log: Logger2,
    private val privateFolderAuthorizationManager: PrivateFolderAuth,
    private val preferenceManager: PreferenceManager,
) {

    /**
     * Set only by authenticate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsPresentable: PrivateFolderSettingsPresenter

    fun authenticate(presenter: PrivateFolderSettingsPresenter, context: Context) {
        settingsPresentable = presenter
        privateFolderAuthorizationManager.authorize(
            SettingsAuthCallback(this),
            context,
            true,
        )
    }

    fun isId3Supported(context: Context): Boolean {
        return privateFolderAuthorizationManager.isUserRegistered(context)
    }

    fun isBiometricSupported(context: Context): Boolean {
        return privateFolderAuthorizationManager.isDeviceSupported(context)
    }

    /**
     * Toggles the stored value. A stored "biometric" with a registered user becomes "id3".
     * Anything else becomes "biometric", including a stored "biometric" when the context is null
     * or the user is not registered.
     */
    fun updatePreferredAuthorization() {
        if (isBiometricPreferred() &&
            settingsPresentable.getContext() != null &&
            privateFolderAuthorizationManager.isUserRegistered(settingsPresentable.getContext()!!)
        ) {
            preferenceManager.saveString("private_folder_preferred_authorization", "id3")
        } else {
            preferenceManager.saveString("private_folder_preferred_authorization", "biometric")
        }
    }

    // ID3 is the default until the user selects biometric
    fun isBiometricPreferred(): Boolean {
        // A missing key, or any stored value other than "biometric", gives false.
        return "biometric" ==
            preferenceManager.getString3(
                "private_folder_preferred_authorization",
                "id3",
            )
    }
}
