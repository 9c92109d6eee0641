/*
 * Runs when reauthentication is ready. It calls downloadGlobalConfig(false, null) and then
 * awaitDownloadLock, so onReauthReady returns only after that wait call returns.
 */
package com.minonia.android.auth.wl

import com.minonia.android.snc.CloudAppSncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.android.authentication.atp.ReauthCallback

/**
 * Downloads the global config and waits for the download to finish.
 */
class GlobalConfigDownloadTask(
    private val sncConfigRequest: CloudAppSncConfigRequest,
    private val log: Logger2
)

    : ReauthCallback

{

    override fun onReauthReady() {
        log.debug("e", "addGlobalSncConditionToAuthenticate called " +
                "call downloadConfig with check version true")
        sncConfigRequest.downloadGlobalConfig(false, null)
        sncConfigRequest.awaitDownloadLock()
        log.debug("e", "Download Global Config Download success ")
    }
}
