/*
 * Supplies a basic-type private-folder settings entry with fixed title and message strings.
 * Choosing it asks PrivateFolderManager to change the email and passes the nullable context
 * through unchanged.
 */
package com.minonia.android.features.privatefolder

import android.content.Context
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.privatefolder.settings.SettingOption

class PrivateFolderSettingOption(private val wlPrivateFolderManager: PrivateFolderManager,
                                 private val context: Context?
) : SettingOption {
    private val titleResId = R.string.private_folder_settings_options_3_title
    private val messageResId = R.string.private_folder_settings_options_3_message

    override fun getTitle() = titleResId
    override fun getMessage() = messageResId
    override fun action() {wlPrivateFolderManager.changeEmail(context)}
    override fun getType(): SettingOption.SettingType = SettingOption.SettingType.BASIC
}
