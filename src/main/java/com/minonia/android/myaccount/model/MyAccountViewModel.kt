/*
 * Builds the settings rows for the My Account screen; the list starts empty and grows only through
 * addDeleteAccountRow.
 */
package com.minonia.android.myaccount.model

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow
import javax.inject.Provider

class MyAccountViewModel(private val resources: Resources, private val featureManagerProvider: Provider<FeatureConfig>): ViewModel() {

    private val rows = ArrayList<SettingsRow>()

    /**
     * Each call made while the flag is on appends another row, so repeated calls add duplicate
     * delete rows.
     */
    fun addDeleteAccountRow() {
        if (featureManagerProvider.get().isFeatureEnabled("deleteAccountEnabled")) {
            rows.add(SettingsRow(401, resources.getString(R.string.my_account_delete_my_account)))
        }
    }

    /**
     * Returns the live list, so later additions show up in it.
     */
    fun getRows(): ArrayList<SettingsRow> {
        return rows
    }
}
