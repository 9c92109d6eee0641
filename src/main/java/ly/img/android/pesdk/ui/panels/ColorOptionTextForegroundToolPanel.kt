/*
 * Provides the text fill color option the same way as the background panel, but it reads and
 * writes the sticker config's color and takes its palette from textColorList.
 */
package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import java.util.ArrayList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem

/**
 * Textoption Color tool panel
 *
 */
open class ColorOptionTextForegroundToolPanel : ColorOptionTextToolPanel {

    @Keep
    constructor(stateHandler: StateHandler) : super(stateHandler)

    /**
     * Marked final, so subclasses keep this read and write path; the getter yields 0 when no text
     * layer is selected.
     */
    final override var color: Int
        get() = currentTextLayerSettings?.stickerConfig?.color ?: 0
        set(value) {
            uiStateText.setFillColor(value)

            currentTextLayerSettings?.apply {
                stickerConfig.color = value
                resetStickerConfig()
            }
        }


    final override fun getColorList(): ArrayList<ColorOptionItem> {
        return textConfig.textColorList
    }

}
