/*
 * Adds context-attach and media-selection hooks to PrintServiceListener, each with an empty
 * default body that an implementer may override.
 */
package com.minonia.android.features.printservice.util

import android.app.Activity
import android.content.Context

interface PrintSelectionListener : PrintServiceListener {
    fun onContextAttached(context: Context) {
    }
    fun onMediaSelected(builderActivity: Activity,builderSelectedMedia: MutableList<*>,source: String?) {
    }
}
