/*
 * Builds its view in code from two radio buttons in a vertical RadioGroup. It checks the button
 * matching the stored setting, then listens for changes. Each change is written back through the
 * host's helper and profile.
 */
package com.minonia.android.features.settings.backup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.minonia.android.features.settings.backup.model.HowToBackUpSetting
import com.minonia.android.features.settings.backup.presenter.BackupPresenterContract

/**
 * Lets the user choose how backup runs: over Wi-Fi only, or over Wi-Fi and mobile data. The choice
 * is stored through the host activity's setting helper, reported to analytics, and the host is
 * told that a setting changed.
 */
class HowToBackUpFragment : Fragment() {

    /**
     * The RadioGroup itself is returned as the fragment's view; no layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Fails with a ClassCastException if the host activity is not a BaseActivity.
        val host = requireActivity() as BaseActivity
        val wifiOnly = RadioButton(context).apply {
            // Generated ids let check() and the listener tell the two buttons apart.
            id = View.generateViewId()
            setText(R.string.setting_network_wifi_only)
        }
        val wifiAndMobile = RadioButton(context).apply {
            id = View.generateViewId()
            setText(R.string.how_to_back_up_wifi_and_mobile_title)
        }
        val options = RadioGroup(context).apply {
            orientation = RadioGroup.VERTICAL
            addView(wifiOnly)
            addView(wifiAndMobile)
        }
        // The stored choice is checked before the listener is attached, so restoring it does not
        // write it back or report a change.
        when (host.howToBackUpSettingHelper.getSetting()) {
            HowToBackUpSetting.WIFI -> options.check(wifiOnly.id)
            HowToBackUpSetting.WIFI_AND_MOBILE -> options.check(wifiAndMobile.id)
        }
        options.setOnCheckedChangeListener { _, checkedId ->
            val setting = if (checkedId == wifiOnly.id) HowToBackUpSetting.WIFI else HowToBackUpSetting.WIFI_AND_MOBILE
            host.howToBackUpSettingHelper.setSetting(setting)
            host.howToBackUpSettingProfile.onSettingChanged(setting)
            (host as? BackupPresenterContract.SettingsChangeListener)?.onSettingsChanged()
        }
        return options
    }
}
