/*
 * Tracks which tool panel is active and resolves it to its named tool config. The tool-stack event
 * handler stores the active panel's id, and getCurrentToolConfig() looks that id up in a companion
 * asset link that every instance shares.
 */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class UiState : ImglyState() {

    private var toolId: String? = null

    /**
     * Returns null until setToolState() has stored an id; after that, the id is looked up in
     * namedToolConfigLink.
     */
    fun getCurrentToolConfig(): ly.img.android.pesdk.ui.model.data.NamedToolConfig? = toolId?.let { namedToolConfigLink.findById(it) }


    /**
     * Runs on each tool stack change but not on reverts, so toolId follows the active panel.
     */
    @OnEvent(value = ["UiStateMenu.TOOL_STACK_CHANGED"], ignoreReverts = true)
    fun setToolState(menuState: UiStateMenu) {
        toolId = menuState.activePanelData.id
    }

    companion object {

        @JvmField
        val D = 0


        /**
         * The linker with all Tool states of the app.
         */
        private val namedToolConfigLink = ly.img.android.pesdk.linker.AssetLink(ly.img.android.pesdk.ui.model.data.NamedToolConfig::class.java)

        private val toolPanelConfigLink = ly.img.android.pesdk.linker.AssetLink(ly.img.android.pesdk.ui.model.data.ToolPanelConfig::class.java)

        @JvmStatic
        fun toolPanelConfigs(): ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.ui.model.data.ToolPanelConfig> = toolPanelConfigLink

        @JvmStatic
        fun namedToolConfigs(): ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.ui.model.data.NamedToolConfig> = namedToolConfigLink
    }
}
