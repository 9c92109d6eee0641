/*
 * Text counterpart of the sticker color panel. It exposes the text UI config and the UI text state
 * to subclasses. It caches the selected layer as text layer settings from preAttach until
 * onDetached, and undo history is kept on the layer list settings.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateText

abstract class ColorOptionTextToolPanel(stateHandler: StateHandler) :
    ColorOptionToolPanel(stateHandler) {

    protected val textConfig: UiConfigText = stateHandler.getStateModel(UiConfigText::class)
    protected val uiStateText: UiStateText = stateHandler.getStateModel(UiStateText::class)
    private val layerListSettings: LayerListSettings =
        stateHandler.getStateModel(LayerListSettings::class)
    /**
     * Subclasses can read this but only this class sets it. It is null before attach, after
     * detach, or when the selected layer is not a text layer.
     */
    protected var currentTextLayerSettings: TextLayerSettings? = null
        private set

    override fun getHistoryLevel(): Int = -2

    override fun getHistorySettings(): Array<Class<out Settings<*>>?>? = arrayOf(LayerListSettings::class.java)

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)

        currentTextLayerSettings = layerListSettings.getSelectedLayer() as? TextLayerSettings
    }

    override fun onDetached() {
        super.onDetached()
        this.currentTextLayerSettings = null
    }
}
