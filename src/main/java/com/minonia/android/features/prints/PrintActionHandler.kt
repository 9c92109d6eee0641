/*
 * Satisfies PrintSelectionListener with methods that ignore all their arguments, so selecting
 * media or attaching a context has no effect.
 */
package com.minonia.android.features.prints

import android.app.Activity
import android.content.Context
import com.minonia.android.features.printservice.util.PrintSelectionListener

/**
 * Dummy implementation.
 */
class PrintActionHandler : PrintSelectionListener {
    override fun onMediaSelected(builderActivity: Activity, builderSelectedMedia: MutableList<*>, actionType: String?) {}

    override fun onContextAttached(context: Context) {}
}
