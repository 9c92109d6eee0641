/*
 * Drives the enable-tagging screen through an activity held by a soft reference, so each action
 * first checks that the activity can still be reached. Accepting shows a progress dialog and
 * fetches settings with an EnrollmentCallback. That callback finishes the activity on success and
 * shows the opt-in error on failure. Declining resets the settings and finishes the activity at
 * once. Nothing happens on screen until attachActivity has been called, and each accept or decline
 * also sends an enrolment step event.
 */
package com.minonia.android.tagging.spm.presenters

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.spm.api.callback.SpmCallback
import com.minonia.android.spm.api.model.EnrollmentStatusResponse
import com.minonia.android.tagging.spm.dialogs.TaggingProgressDialog
import com.minonia.android.tagging.spm.model.EnrolmentAnalytics
import com.minonia.android.tagging.spm.model.EnrollmentStatus
import com.minonia.android.tagging.spm.model.TaggingSettingsModel
import com.minonia.android.tagging.spm.ui.activities.EnableTaggingActivity
import java.lang.ref.SoftReference

internal class TaggingEnrollmentPresenter(private val model: TaggingSettingsModel, private val analyticsService: AnalyticsService, private val enrolmentAnalytics: EnrolmentAnalytics) : EnableTaggingPresenter {

    /**
     * Stays null until attachActivity is called, and get() can return null once the activity is
     * collected; every use in this class handles both cases.
     */
    private var activityReference: SoftReference<EnableTaggingActivity>? = null

    override fun attachActivity(activity: EnableTaggingActivity) {
        activityReference = SoftReference(activity)
    }

    fun acceptEnrollment() {
        val activity = activityReference?.get()
                ?: return
        // A destroyed or finishing activity skips the whole accept step, so no fetch is made and
        // no ACCEPTED event is sent.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        var progress = activity.showProgressDialog()
        model.fetchSettings(EnrollmentCallback(progress, this))
        enrolmentAnalytics.sendStepEvent(EnrollmentStatus.ACCEPTED)
    }

    fun declineEnrollment() {
        // Unlike accept, decline resets the settings and sends its event even when the activity
        // can no longer be reached.
        model.resetSettings()
        activityReference?.get()?.finish()
        enrolmentAnalytics.sendStepEvent(EnrollmentStatus.DECLINED)
    }

    fun getActivityReference(): SoftReference<EnableTaggingActivity>? {
        return activityReference
    }

    fun showMoreInfo() {
        activityReference?.get()?.showDescription()
        analyticsService.logEventWithAttributes(R.string.event_opt_in_more_info_view, mapOf<String, Any>())
    }

    fun showDescriptionError() {
        activityReference?.get()?.showDescriptionErrorDialog()
    }

    class EnrollmentCallback(private val progress: TaggingProgressDialog, private val presenter: TaggingEnrollmentPresenter) : SpmCallback<EnrollmentStatusResponse> {

        override fun onResponse(response: EnrollmentStatusResponse?) {
            response as EnrollmentStatusResponse
            progress.dismissAllowingStateLoss()
            // The callback reads the presenter's reference at response time, so it picks up an
            // activity attached after the request started.
            presenter.getActivityReference()?.get()?.finish()
        }

        override fun onFailure(ex: Exception) {
            progress.dismissAllowingStateLoss()
            presenter.getActivityReference()?.get()?.showOptInErrorDialog()
        }
    }
}
