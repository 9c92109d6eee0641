/*
 * Adapts a plain callback into a Compose link listener, so tapping any link annotation runs that
 * callback.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class ActionHandler(val callback : () -> Unit, val type: Int) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        callback()
    }
}
