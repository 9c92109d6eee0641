/*
 * Handles a tap on the help setting: it first logs an analytics event with no attributes, then
 * starts HelpActivity from the given activity.
 */
package com.bridato.syncdrive.android.ui.nab.model

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity
import com.minonia.android.analytics.api.AnalyticsService

class HelpSettingsModel(val analyticsService: AnalyticsService) {

    fun onClick(activity: FragmentActivity) {
        analyticsService.logEventWithAttributes(R.string.event_help_access, emptyMap<String, Any>())
        activity.startActivity(Intent(activity, HelpActivity::class.java))
    }
}
