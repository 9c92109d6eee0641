/*
 * Tells observers when the thumbnail setting read from the helper differs from the last value
 * seen, and re-checks on every config change. Because currentSetting starts as null, the first
 * check always notifies; after that, observers hear only of changes.
 */
package com.minonia.android.features.settings.uipreferences.notifier

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSettingHelper

class UiPreferencesSettingNotifier(private val settingHelper: UiPreferencesSettingHelper)
    : SncConfigManager.ConfigChangeListener {

    private val observers = mutableListOf<UiPreferencesSettingListener>()
    private var currentSetting: UiPreferencesSetting? = null
    fun addObserver(observer: UiPreferencesSettingListener){
        if (!observers.contains(observer)){
            observers.add(observer)
        }
    }

    fun checkAndNotify(){
        val isShowMediaEnabled = settingHelper.getSetting()
        if (isShowMediaEnabled != currentSetting){
            currentSetting = isShowMediaEnabled
            // An observer added after a notification does not receive the current value until the
            // setting changes again.
            observers.forEach { it.onSettingChanged(isShowMediaEnabled) }
        }
    }

    override fun onConfigChanged() {
        checkAndNotify()
    }

}
