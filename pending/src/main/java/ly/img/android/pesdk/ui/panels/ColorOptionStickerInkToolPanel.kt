package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class ColorOptionStickerInkToolPanel @Keep constructor(stateHandler: StateHandler) : ImageStickerToolPanel(stateHandler) {

    /**
     * Reads 0 when no image sticker layer is selected.
     */
    final override val color: Int
        get() = imageStickerLayerSettings?.inkColor ?: 0

    /**
     * Has no effect when no image sticker layer is selected.
     */
    final override fun setColor(color: Int) {
        imageStickerLayerSettings?.inkColor = color
    }
}
