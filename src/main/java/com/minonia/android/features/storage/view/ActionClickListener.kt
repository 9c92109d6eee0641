/*
 * Serves as one click listener for several unrelated screens. The type value picks a branch, and
 * source is cast to the class that branch expects: 0 for StorageInfoFragment, 1 for ShareService,
 * 2 for ShareSheetActivity, and any other value for SpaceSaverFragment. A source that does not
 * match its type throws ClassCastException only when the click happens.
 */
package com.minonia.android.features.storage.view

import android.view.View
import com.att.personalcloud.R
import com.minonia.android.share.sdk.ShareService
import com.minonia.android.share.ux.ShareSheetActivity
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment

// type selects which click handler runs on source
class ActionClickListener(
    @JvmField val source: Any,
    @JvmField val type: Int
): View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> (source as StorageInfoFragment).onManageStorageClick()
            1 -> (source as ShareService).dismissShareDialog()
            2 -> (source as ShareSheetActivity).run {
                tagShareSheetAnalyticsAction("Share via link")
                shareLinkPresentable.shareLink()
            }
            else -> (source as SpaceSaverFragment).run {
                analyticsService.logEventWithAttributes(R.string.event_run_space_saver, emptyMap<String, String>())
                spaceSaverPresenter.startSpaceSaverUri()
            }
        }
    }
}
