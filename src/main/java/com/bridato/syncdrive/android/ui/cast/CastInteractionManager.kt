package com.bridato.syncdrive.android.ui.cast

import androidx.fragment.app.FragmentActivity

/**
 * Connects the app to a cast device from a screen and tells the registered listeners when the
 * receiver app's connection status changes.
 */
interface CastInteractionManager {
    fun addListener(listener: CastStatusListener)

    fun removeListener(listener: CastStatusListener)

    fun connect(activity: FragmentActivity?, source: CastingTriggerSource)
}
