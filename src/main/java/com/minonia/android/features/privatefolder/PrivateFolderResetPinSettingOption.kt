/*
 * A BASIC-type settings entry whose title and message come from fixed string resources and whose
 * action starts the reset-PIN flow through PrivateFolderManager.
 */
package com.minonia.android.features.privatefolder

import android.content.Context

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.privatefolder.settings.SettingOption

class PrivateFolderResetPinSettingOption(private val wlPrivateFolderManager: PrivateFolderManager, private val context: Context?) :
    SettingOption {
    private val titleResId: Int
    private val messageResId: Int

    override fun getTitle(): Int {
        return this.titleResId
    }

    override fun getMessage(): Int {
        return this.messageResId
    }

    override fun getType(): SettingOption.SettingType {
        return SettingOption.SettingType.BASIC
    }

    /**
     * Uses the context captured at construction, which may be null, and passes it to resetPin
     * unchanged.
     */
    override fun action() {
        this.wlPrivateFolderManager.resetPin(this.context)
    }

    init {
        this.titleResId = R.string.private_folder_settings_options_2_title
        this.messageResId = R.string.private_folder_settings_options_2_message
    }
}
