package com.minonia.android.familyshare.sdk

/**
 * Copies items between the user's cloud and the family share folder.
 */
interface FamilyShareCopyManager {
    fun copyFromFamilyShareToCloud(items: List<*>)

    fun copyFromCloudToFamilyShare(items: List<*>, selectionSource: SelectionSource)
}
