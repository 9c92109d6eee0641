/*
 * Implements the export callback by passing the state handler, source Uri and result Uri straight
 * on to the wrapped function.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class ExportCallbackAdapter internal constructor(
    private val callback: (StateHandler, Uri?, Uri?) -> Unit
) : EditorSaveState.ExportCallback {
    override fun onExported(stateHandler: StateHandler, sourceUri: Uri?, resultUri: Uri?) {
        callback(stateHandler, sourceUri, resultUri)
    }
}
