/*
 * Joins the UI preference helper and its notifier: reads and saves go straight to the helper,
 * while publishSetting has the notifier compare the stored value and tell observers.
 */
package com.minonia.android.features.settings.uipreferences.model

import com.minonia.android.features.settings.uipreferences.notifier.UiPreferencesSettingNotifier

class UiPreferencesModel(
    private val settingHelper: UiPreferencesSettingHelper,
    private val uiPreferencesSettingPublisher: UiPreferencesSettingNotifier
) : UiPreferencesSettingProvider {
    override fun getSetting(): UiPreferencesSetting = settingHelper.getSetting()

    fun publishSetting(){
        uiPreferencesSettingPublisher.checkAndNotify()
    }

    /**
     * Saving does not notify, so call publishSetting afterwards for observers to learn of the
     * change.
     */
    fun setSetting(setting: UiPreferencesSetting){
        settingHelper.saveSetting(setting)
    }
}
