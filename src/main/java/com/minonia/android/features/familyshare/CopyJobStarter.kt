package com.minonia.android.features.familyshare

import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import javax.inject.Provider

/**
 * Builds the action that monitors a copy job, talking to the given DV API with the given token.
 */
interface CopyJobStarter {
    fun create(dvApiProvider: Provider<DvApi>, tokenProvider: Provider<String>): CopyResultActionItem
}
