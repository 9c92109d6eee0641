/*
 * Provides the text background color option: the getter reads backgroundColor from the selected
 * text layer's sticker config, and the palette comes from textBackgroundColorList.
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
@Keep
open class ColorOptionTextBackgroundToolPanel : ColorOptionTextToolPanel {

    @Keep
    constructor(stateHandler: StateHandler) : super(stateHandler)

    override var color: Int
        get() = currentTextLayerSettings?.stickerConfig?.backgroundColor ?: 0
        set(value) {
            // The value goes to the UI state first, through setOutlineColor, whether or not a text
            // layer is selected; the layer is only updated when one exists.
            uiStateText.setOutlineColor(value)

            currentTextLayerSettings?.apply {
                stickerConfig.backgroundColor = value
                resetStickerConfig()
            }
        }

    override fun getColorList(): ArrayList<ColorOptionItem> {
        return textConfig.textBackgroundColorList
    }


    companion object {
        const val TOOL_ID = "imgly_tool_text_background_color"
    }
}
