/*
 * Base for color pickers that act on a sticker. The color choices come from the sticker UI
 * configuration. The layer being edited is looked up once, just before the panel view attaches,
 * and is dropped on detach. Undo history for these panels is tracked on the layer list settings.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View

import java.util.ArrayList

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem

abstract class ColorOptionStickerToolPanel(stateHandler: StateHandler) :
  ColorOptionToolPanel(stateHandler) {

  private val layerListSettings: LayerListSettings =
    stateHandler.getStateModel(LayerListSettings::class)
  private val stickerConfig: UiConfigSticker = stateHandler.getStateModel(UiConfigSticker::class)

  final override fun getHistoryLevel(): Int = -2

  final override fun getHistorySettings(): Array<Class<out Settings<*>?>?> {
    return arrayOf(LayerListSettings::class.java)
  }

  private var currentStickerLayerSettings: ImageStickerLayerSettings? = null

  protected fun selectedStickerLayer(): ImageStickerLayerSettings? = currentStickerLayerSettings

  final override fun getColorList(): ArrayList<ColorOptionItem> {
    return stickerConfig.stickerColorList
  }

  final override fun preAttach(context: Context?, view: View) {
    super.preAttach(context, view)
    // The as? cast gives null when no layer is selected or when the selected layer is not an image
    // sticker, so subclasses must handle a null from selectedStickerLayer().
    currentStickerLayerSettings =
      layerListSettings.getSelectedLayer() as? ImageStickerLayerSettings
  }

  final override fun onDetached() {
    super.onDetached()
    currentStickerLayerSettings = null
  }
}
