/*
 * Models the biometric switch row of the private folder settings list, with fixed title and
 * message resources and the SWITCH type. The presenter writes isEnabled, and the adapter and
 * fragment read it to draw the switch and to pick what a tap does.
 */
package com.minonia.mobilecomponents.android.privatefolder.settings

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.privatefolder.settings.presenter.PrivateFolderSettingsPresenter
import com.minonia.mobilecomponents.android.privatefolder.settings.view.SettingsView

class SwitchSettingOption(
    private val settingsPresentable: PrivateFolderSettingsPresenter,
    private val settingsViewable: SettingsView,
) : SettingOption {
    private val titleRes = R.string.private_folder_settings_options_1_title
    private val messageRes = R.string.private_folder_settings_options_1_message
    private val settingType = SettingOption.SettingType.SWITCH

    var isEnabled = false

    /**
     * Redraws first, so the rebound switch shows isEnabled rather than the tap. Then the view
     * decides between a confirmation dialog and starting authorization.
     */
    override fun action() {
        settingsPresentable.refreshView()
        settingsViewable.showSettings(this)
    }

    override fun getMessage(): Int {
        return messageRes
    }

    override fun getTitle(): Int {
        return titleRes
    }

    override fun getType(): SettingOption.SettingType {
        return settingType
    }
}
