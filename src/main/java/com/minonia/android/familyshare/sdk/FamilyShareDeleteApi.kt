package com.minonia.android.familyshare.sdk

import java.io.Serializable

/**
 * Removes items from the family share folder; the result handler hears how it went.
 */
interface FamilyShareDeleteApi {
    fun removeFromFamilyShare(items: Serializable, resultHandler: Serializable)
}
