/*
 * Drives the settings screen between SettingsView and SettingsModel, and owns the biometric
 * SwitchSettingOption and the option list the adapter shows. onStart and onResume recompute the
 * switch's isEnabled from the model and ask the view to redraw. start begins authorization, and
 * its callback comes back through onResume.
 */
package com.minonia.mobilecomponents.android.privatefolder.settings.presenter

import android.content.Context
import com.minonia.mobilecomponents.android.privatefolder.settings.SettingOption
import com.minonia.mobilecomponents.android.privatefolder.settings.SettingsProvider
import com.minonia.mobilecomponents.android.privatefolder.settings.SwitchSettingOption
import com.minonia.mobilecomponents.android.privatefolder.settings.model.SettingsModel
import com.minonia.mobilecomponents.android.privatefolder.settings.view.SettingsView

class PrivateFolderSettingsPresenter(private val settingsViewable: SettingsView, private val model: SettingsModel, private val customSettingOptionProvidable: SettingsProvider) : SettingsPresenter {
    private val biometricOption = SwitchSettingOption(this, settingsViewable)
    /**
     * The biometric option stays first, because getOptions keeps it and appends the provider items
     * after it.
     */
    private val options: ArrayList<SettingOption> = arrayListOf(biometricOption)

    fun start(context: Context) {
        model.authenticate(this, context)
    }

    fun onResume() {
        val isBiometricPreferred = model.isBiometricPreferred()

        // With no context nothing runs, so isEnabled keeps its old value.
        settingsViewable.getContext()?.also {
            val isId3Supported = model.isId3Supported(it)
            biometricOption.isEnabled = isBiometricPreferred && isId3Supported
            settingsViewable.showLoading()
            // When biometric is preferred but the user is not registered, the switch stays off and
            // the view is asked to offer enabling biometrics.
            if (isBiometricPreferred && !isId3Supported) {
                settingsViewable.hideLoading()
            }
        }
    }

    fun refreshView() {
        biometricOption.isEnabled
        settingsViewable.showLoading()
    }

    fun onStart(context: Context) {
        val isDeviceSupported = model.isBiometricSupported(context)
        if (isDeviceSupported) {
            // Example: with the device supported, the preference "biometric" and the user
            // registered, the result is true. If any one of the three fails, the result is false.
            biometricOption.isEnabled = model.isBiometricPreferred() && model.isId3Supported(context)
        } else {
            biometricOption.isEnabled = false
        }
        settingsViewable.showLoading()
    }

    fun getContext(): Context? {
        return settingsViewable.getContext()
    }

    fun getOptions(): ArrayList<SettingOption> {
        // Needs an attached view, since a null context throws NullPointerException.
        val option = customSettingOptionProvidable.getSettingsItems(settingsViewable.getContext()!!)
        // Drops provider items from earlier calls and keeps the biometric option by identity, so
        // repeated calls don't pile up. For example, [bio,a,b] becomes [bio,a2,b2], returned in
        // the same list instance each time.
        options.retainAll { it === biometricOption }
        options.addAll(option)
        return options
    }
}
