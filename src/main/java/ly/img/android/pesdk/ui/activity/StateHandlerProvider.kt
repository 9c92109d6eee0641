/*
 * Exposes the editor's state handler from its holder, such as EditorActivity.
 */
package ly.img.android.pesdk.ui.activity

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface StateHandlerProvider {
    val stateHandler: StateHandler
}
