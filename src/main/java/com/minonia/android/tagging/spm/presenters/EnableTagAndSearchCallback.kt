/*
 * Handles the settings fetch started when Tag and Search is switched on in settings. On success it
 * closes the progress dialog, records the opt-in in analytics and refreshes the presenter's view
 * model. On failure it unchecks the toggle and shows the opt-in error.
 */
package com.minonia.android.tagging.spm.presenters

import com.att.personalcloud.R
import com.minonia.android.spm.api.callback.SpmCallback
import com.minonia.android.spm.api.model.EnrollmentStatusResponse
import com.minonia.android.tagging.spm.dialogs.TaggingProgressDialog
import com.minonia.android.tagging.spm.views.TaggingSettingsView

internal class EnableTagAndSearchCallback(private val settingPresenter: TaggingSettingPresenter, private val progressDialog: TaggingProgressDialog, private val view: TaggingSettingsView) : SpmCallback<EnrollmentStatusResponse> {

        override fun onResponse(response: EnrollmentStatusResponse?) {
            response as EnrollmentStatusResponse
            TaggingSettingPresenter.dismissProgress(progressDialog)
            settingPresenter.analyticsService.logEventWithAttributes(R.string.event_tag_mgt, mapOf(Pair("TagMgt", "on")))
            settingPresenter.analyticsService.setCustomDimension("Tag/Search - Opt-In", "Accepted")
            settingPresenter.updateViewModel()
        }

        override fun onFailure(ex: Exception) {
            // The opt-in did not take effect, so the switch goes back to off before the error
            // dialog appears.
            view.setCheckTagAndSearchToggle(false)
            TaggingSettingPresenter.dismissProgress(progressDialog)
            view.showOptInErrorDialog()
        }
    }
