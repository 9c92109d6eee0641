package com.bridato.syncdrive.android.ui.cast

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.ui.cast.dialog.CastDialog

/**
 * Connects the app to a cast device from a screen and tells the registered listeners when the
 * receiver app's connection status changes.
 */
interface CastInteractionManager {
    fun addListener(listener: CastStatusListener)

    fun removeListener(listener: CastStatusListener)

    fun connect(activity: FragmentActivity?, source: CastingTriggerSource)

    /** Starts casting from the screen; the listener hears how the cast dialog was closed. */
    fun startCasting(activity: FragmentActivity?, source: CastingTriggerSource, listener: CastDialog.DialogDismissListener?)
}
