package com.minonia.android.auth.wl

import com.bridato.syncdrive.android.model.auth.AuthListener
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2

/**
 * Downloads the local config and waits for the download to finish.
 */
class LocalConfigFetchTask(
    private val sncConfigRequest: SncConfigRequest,
    private val log: Logger2
)

    : AuthListener

{

    override fun onCompleted() {
        log.debug("f", "fetch Local config after refresh atp call")
        // Unlike the global config task, this passes true as the first argument.
        sncConfigRequest.downloadConfig(true, null)
        // Blocks until the download finishes, so onCompleted returns only after the local config
        // is fetched.
        sncConfigRequest.awaitDownloadLock()
    }
}
