/*
 * Click listener that loads the given url in the storage selection flow's web view. It only does
 * so when the fragment's accessibility manager reports accessibility enabled.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.view

import android.view.View
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowView

class WebLinkClickListener(
    val fragment: StorageSelectionFragment,
    val url: String,
    val linkText: String

) : View.OnClickListener {
    override fun onClick(widget: View?) {
        val am = fragment.accessibilityManager

        val activity = fragment.activity
        // When accessibility is disabled the click is ignored. A host activity of any type other
        // than StorageSelectionFlowView also does nothing.
        if (!am.isEnabled) {
            return
        }

        if (activity is StorageSelectionFlowView) {
            activity.loadWebView(url, linkText)
        }
    }
}
