/*
 * Fetches the user's tagging enrollment status and caches it locally. A successful response with a
 * body sets the opted-in and label-detection flags, saves the enrollment, marks the sync complete
 * and reports label detection as an analytics custom dimension. Failed responses are ignored and
 * IOExceptions are only logged, so earlier state stays as it was.
 */
package com.minonia.android.search.ui.models

import com.minonia.android.search.ui.viewmodels.TaggingOptInTipCardViewModel
import java.io.IOException
import kotlinx.coroutines.launch

internal fun TaggingOptInTipCardModel.retrieveEnrollmentStatus() {
    try {
        val spmService = getServiceProfileManagerService()
        val authenticationHeader =
            getSearchSpmConfigurations().getHeaders()
        val response =
            spmService.fetchTaggingStatus(getSearchSpmConfigurations().getUserUid(), authenticationHeader)

        val body = response.body()
        if (response.isSuccessful &&
            body != null
        ) {
            setOptedIn(body.isEnrolled())
            setLabelDetectionEnabled(body.isLabelDetectionEnabled())
            getOptInRepository().saveEnrollment(body)
            getOptInRepository().markSyncComplete()
            // Reads the properties just set, so the log shows the response values.
            log.debug("n", "Response :: isEnrolled - ${isOptedIn} and isLabelDetectionEnabled - ${isLabelDetectionEnabled}")
            getAnalyticsService().setCustomDimension(
                "labelDetectionEnabled",
                isLabelDetectionEnabled.toString(),
            )
            // The tip card is refreshed on the main dispatcher only when the opt-in prompt should
            // not show.
            if (!getShouldShowOptIn()) {
                getScope().launch(getDispatchers().mainDispatcher) {
                    (getTipCardViewModel() as TaggingOptInTipCardViewModel?)?.updateTipCard()
                }
            }
        }
    } catch (e: IOException) {
        log.error("n", " failure : $e")
    }
}
