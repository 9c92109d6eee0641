/*
 * Supplies the private folder settings list, building new option objects on each call.
 */
package com.minonia.android.features.privatefolder

import android.content.Context

import com.minonia.mobilecomponents.android.privatefolder.settings.SettingOption
import com.minonia.mobilecomponents.android.privatefolder.settings.SettingOptionsProvider

import java.util.ArrayList

class PrivateFolderSettingOptionsProvider(private val wlPrivateFolderManager: PrivateFolderManager) :
    SettingOptionsProvider {
    override fun getSettingOptions(context: Context?): ArrayList<SettingOption> {
        val arrayList = ArrayList<SettingOption>()
        // The reset-PIN option comes first, so it is listed before PrivateFolderSettingOption.
        // Both options share the manager and the caller's context.
        arrayList.add(PrivateFolderResetPinSettingOption(this.wlPrivateFolderManager, context))
        arrayList.add(PrivateFolderSettingOption(this.wlPrivateFolderManager, context))
        return arrayList
    }
}
