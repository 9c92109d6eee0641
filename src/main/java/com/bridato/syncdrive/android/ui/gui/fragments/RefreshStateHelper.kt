package com.bridato.syncdrive.android.ui.gui.fragments

/**
 * Tells a list whose adapter was just set up whether its data must be refreshed.
 */
interface RefreshStateHelper {
    fun needsRefresh(): Boolean
}
