/*
 * Enrolls the user in tagging by calling the service profile manager with the user id and auth
 * headers. The response comes back directly, and tip card work is posted to the main dispatcher. A
 * successful response with a body sets the opted-in and label-detection flags, marks the
 * repository synced, sends analytics and runs the tip card action. Any other response, or an
 * IOException, re-enables tagging on the tip card instead.
 */
package com.minonia.android.search.ui.models

import com.minonia.android.search.ui.viewmodels.TaggingOptInTipCardViewModel
import java.io.IOException
import kotlinx.coroutines.launch

internal fun TaggingOptInTipCardModel.enroll() {
    try {
        val spmService = getServiceProfileManagerService()
        val authenticationHeader =
            getSearchSpmConfigurations().getHeaders()
        val response =
            spmService.fetchEnrollment(getSearchSpmConfigurations().getUserUid(), authenticationHeader)

        val body = response.body()
        if (response.isSuccessful &&
            body != null
        ) {
            setOptedIn(true)
            setLabelDetectionEnabled(body.isLabelDetectionEnabled())
            getOptInRepository().markSyncComplete()
            log.debug("n", "Tagging Enroll Successful")
            sendOptInAnalytics()
            // The view model is touched only on the main dispatcher, and a null view model skips
            // the call.
            getScope().launch(getDispatchers().mainDispatcher) {
                (getTipCardViewModel() as TaggingOptInTipCardViewModel?)?.onTipCardAction()
            }
        } else {
            getScope().launch(getDispatchers().mainDispatcher) {
                (getTipCardViewModel() as TaggingOptInTipCardViewModel?)?.enableTagging()
            }
        }
    } catch (e: IOException) {
        // The error is logged inside the coroutine, so logging also runs on the main dispatcher.
        getScope().launch(getDispatchers().mainDispatcher) {
            log.error("n", "enrolled failed : $e")
            (getTipCardViewModel() as TaggingOptInTipCardViewModel?)?.enableTagging()
        }
    }
}
