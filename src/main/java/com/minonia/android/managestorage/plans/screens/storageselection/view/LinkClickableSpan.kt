/*
 * Text span for links that, on click, asks the hosting storage selection flow activity to show the
 * url in its web view and then tells the fragment's presenter that a link was opened; it draws
 * without an underline.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowView

/**
 * Clickable span that opens the given url in the storage selection flow's web view.
 */
class LinkClickableSpan(
    val fragment: StorageSelectionFragment,
    val url: String,
    val linkText: String,
    val color: Int?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The as? cast gives null when the activity is missing or of another type, and then
        // neither the web view load nor the presenter call happens.
        val activity: StorageSelectionFlowView? = fragment.activity as? StorageSelectionFlowView
        activity?.run {
            loadWebView(url, linkText)
            fragment.presenter.onLinkOpened()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        // With a null color the text keeps the link color set by the superclass.
        color?.let {
            ds.color = color
        }
    }
}
