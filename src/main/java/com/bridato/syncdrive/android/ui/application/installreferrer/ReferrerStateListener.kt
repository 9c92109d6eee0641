package com.bridato.syncdrive.android.ui.application.installreferrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * Answers the setup of one install referrer connection: once it is ready the referrer is read and
 * stored, otherwise the connection is ended straight away.
 */
class ReferrerStateListener(
    private val installReferrer: InstallReferrer,
    private val referrerClient: InstallReferrerClient
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            installReferrer.handleInstallReferrerResponseOk(referrerClient)
        } else {
            installReferrer.log.e("InstallReferrer", "InstallReferrer setup finished with response code : $responseCode")
            installReferrer.handleEndConnection(referrerClient)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        installReferrer.log.d("InstallReferrer", "InstallReferrer service disconnected")
    }
}
