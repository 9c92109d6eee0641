package com.bridato.syncdrive.android.ui.gui.fragments

/**
 * The print folder lists that listen for print deep links; a list registers itself when the print
 * deep link feature is on.
 */
interface PrintDeepLinkListeners {
    fun addListener(fragment: DataViewFragment)
}
