/*
 * Receives the enrollment status reply that TaggingOptInManager.openOptIn requests through
 * model.updateSettings, and reads the manager's log, model, configuration and analytics fields. On
 * success it first decides whether to launch the enable-tagging screen, then maps the reply to an
 * EnrollmentStatus for analytics, and only then calls onComplete; a failure is only logged.
 */
package com.minonia.android.tagging.spm

import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuSupplier
import com.minonia.android.spm.api.callback.SpmCallback
import com.minonia.android.spm.api.model.EnrollmentStatusResponse
import com.minonia.android.tagging.spm.TaggingOptInManager.Companion.TAG
import com.minonia.android.tagging.spm.TaggingOptInManager.Companion.hasWithdrawalTime
import com.minonia.android.tagging.spm.model.EnrollmentStatus

internal class OptInEnrollmentCallback(
    private val manager: TaggingOptInManager,
    private val activity: MainMenuActivity,
    private val onComplete: MainMenuSupplier
) : SpmCallback<EnrollmentStatusResponse> {

    override fun onResponse(response: EnrollmentStatusResponse) {
        manager.log.debug(
            TAG,
            "retrieveEnrollmentStatus, response = $response"
        )
        manager.log.debug(
            TAG, "flags=[" +
                    "isSncABTestingEnabled= ${manager.model.isOptInShown()}, " +
                    "response.eligible= ${response.isEligible()}, " +
                    "response.enrolled=${response.isEnrolled()}, " +
                    "hasWithdrawalTime=${response.hasWithdrawalTime()}, " +
                    "hasDeclined=${manager.model.isLoaded()}, " +
                    "isTaggingOptInPopupEnabled=${manager.configuration.isSpmEnabled()}" + "]"
        )
        // The outer gate needs SPM enabled plus either the opt-in not yet shown or an eligible
        // reply; with SPM on, opt-in already shown and eligible false, nothing is launched.
        if (manager.configuration.isSpmEnabled() && (manager.model.isOptInShown().not() || response.isEligible())) {
            // If the user is enrolled, we don't want to show the opt-in dialog
            // If the user has a Withdrawal Time, we don't want to show the opt-in dialog
            // If the user has a Declined status, we don't want to show the opt-in dialog

            if (response.isEnrolled().not() && response.hasWithdrawalTime().not() && manager.model.isLoaded().not()) {
                manager.startEnableTagging(activity)
            }
        }
        // Eligible and enrolled gives ACCEPTED, eligible but not enrolled gives DECLINED, and any
        // ineligible reply gives UNKNOWN whatever its enrolled flag.
        val status: EnrollmentStatus = if (response.isEligible()) {
            when (response.isEnrolled()) {
                true -> EnrollmentStatus.ACCEPTED
                false -> EnrollmentStatus.DECLINED
            }
        } else {
            EnrollmentStatus.UNKNOWN
        }
        // Tracked on every successful reply, whether or not the enable-tagging screen was started.
        manager.enrolmentAnalytics.trackStatusEvent(status)
        manager.enrolmentAnalytics.logStatus(status)
        onComplete()
    }

    /**
     * onComplete and the analytics calls are skipped here, so the caller's continuation does not
     * run when the request fails.
     */
    override fun onFailure(exception: Exception) {
        manager.log.error(
            TAG,
            "retrieveEnrollmentStatus, onFailure",
            exception
        )
    }
}
