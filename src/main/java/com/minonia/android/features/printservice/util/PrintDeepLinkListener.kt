package com.minonia.android.features.printservice.util

/**
 * Told which print product was picked in the print options panel, with the deep link path to open
 * for it and the source the pick came from.
 */
fun interface PrintDeepLinkListener {
    fun onDeepLinkSelected(path: String?, product: String?, source: String?)
}
