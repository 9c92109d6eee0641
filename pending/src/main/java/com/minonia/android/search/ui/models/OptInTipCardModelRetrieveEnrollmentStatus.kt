package com.minonia.android.search.ui.models

import com.minonia.android.search.ui.viewmodels.TaggingOptInTipCardViewModel
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * Blocking call like enroll(); failures are only logged and leave the stored opt-in state
 * unchanged.
 */
internal fun TaggingOptInTipCardModel.retrieveEnrollmentStatus() {
    try {
        val spmService = getServiceProfileManagerService()
        val authenticationHeader =
            getSearchSpmConfigurations().getAuthenticationHeaders()
        val response =
            spmService.fetchTaggingStatus(getSearchSpmConfigurations().getUserUid(), authenticationHeader)

        val body = response.body()
        if (response.isSuccessful &&
            body != null
        ) {
            // Opt-in follows the server value, so a user enrolled elsewhere is marked opted in
            // here too.
            setOptedIn(body.isEnrolled())
            setLabelDetectionEnabled(body.isLabelDetectionEnabled())
            // The status is saved before the repository is notified, so listeners read the new
            // status.
            getOptInRepository().saveEnrollmentStatus(body)
            getOptInRepository().onEnrollmentStatusRetrieved()
            getLog().debug("n", "Response :: isEnrolled - ${isOptedIn()} and isLabelDetectionEnabled - ${isLabelDetectionEnabled()}")
            getAnalyticsService().setAttribute(
                "labelDetectionEnabled",
                isLabelDetectionEnabled().toString(),
            )
            // The tip card is refreshed only when opt-in is no longer offered; otherwise it stays
            // as shown.
            if (!shouldShowOptIn()) {
                getScope().launch(getDispatchers().main) {
                    (getTipCardViewModel() as TaggingOptInTipCardViewModel?)?.updateTipCard()
                }
            }
        }
    } catch (e: IOException) {
        getLog().error("n", " failure : $e")
    }
}
