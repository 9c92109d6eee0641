/*
 * Collects BackupNotifier observers in insertion order, adding each one only once, with duplicates
 * judged by equals.
 */
package com.minonia.android.features.settings.backup.notifier

import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper

class HowToBackUpSettingNotifier (howToBackUpSettingHelper : HowToBackUpSettingHelper) {

    private val observers = mutableListOf<BackupNotifier>()

    fun addObserver(observer: BackupNotifier){
        if (!observers.contains(observer)){
            observers.add(observer)
        }
    }
}
