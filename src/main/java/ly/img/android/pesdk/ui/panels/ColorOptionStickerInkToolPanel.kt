/*
 * Maps the inherited panel color onto the ink color of the selected sticker layer.
 */
package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class ColorOptionStickerInkToolPanel @Keep constructor(stateHandler: StateHandler) : ColorOptionStickerToolPanel(stateHandler) {

    final override var color: Int
        get() = selectedStickerLayer()?.inkColor ?: 0

        set(color) {
            // With no layer selected, this write is skipped and the getter returns 0.
            selectedStickerLayer()?.inkColor = color
        }
}
