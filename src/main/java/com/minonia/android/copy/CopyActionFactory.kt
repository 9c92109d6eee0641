package com.minonia.android.copy

import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import javax.inject.Provider

/**
 * Builds a copy action that reads from the source with one token and writes to the destination
 * with the other.
 */
interface CopyActionFactory {
    fun create(
        dvApiProvider: Provider<DvApi>,
        sourceTokenProvider: Provider<String>,
        destinationTokenProvider: Provider<String>
    ): ContentCopyAction
}
