package com.minonia.android.copy

import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import javax.inject.Provider

/**
 * Builds a copy action over the given DV API for a copy from the source (the source token's side)
 * to the destination (the destination token's side).
 */
interface CopyActionFactory {
    fun create(
        dvApiProvider: Provider<DvApi>,
        sourceTokenProvider: Provider<String>,
        destinationTokenProvider: Provider<String>
    ): ContentCopyAction
}
