package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class UiState : ImglyState() {

    private var f: String? = null

    /**
     * Returns null until setToolState has stored an id from a tool stack change.
     */
    fun A(): ly.img.android.pesdk.ui.model.data.NamedToolConfig? = f?.let { g.findById(it) }


    /**
     * Because reverts are ignored, undo and redo do not update the stored tool id.
     */
    @OnEvent(value = ["UiStateMenu.TOOL_STACK_CHANGED"], ignoreReverts = true)
    fun setToolState(menuState: UiStateMenu) {
        f = menuState.activePanelData.id
    }

    companion object {

        @JvmField
        val D = 0


        /**
         * The linker with all Tool states of the app.
         */
        private val g = ly.img.android.pesdk.linker.AssetLink(ly.img.android.pesdk.ui.model.data.NamedToolConfig::class.java)

        private val C = ly.img.android.pesdk.linker.AssetLink(ly.img.android.pesdk.ui.model.data.ToolPanelConfig::class.java)

        @JvmStatic
        fun y(): ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.ui.model.data.ToolPanelConfig> = C

        @JvmStatic
        fun z(): ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.ui.model.data.NamedToolConfig> = g
    }
}
