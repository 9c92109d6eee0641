package ly.img.android.pesdk.ui.model.state

import android.util.Log
import java.lang.reflect.InvocationTargetException
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * This object controls the currently showed panel.
 */
class UiStateMenu : ImglyState() {

    /**
     * Resolved on first use, so the handler must already be attached when a close or save click
     * arrives.
     */
    private val progressState by lazy { obtainState(ProgressState::class.java) }

    /**
     * The entry of the current active tool panel
     */
    val activeEntry: ToolEntry get() = toolStack[toolStack.size - 1]
    /**
     * The current active tool panel
     */
    val activePanel: AbstractToolPanel get() = toolStack[toolStack.size - 1].panel
    /**
     * The stack of the opened tool panels
     */
    lateinit var toolStack: ToolStack
        /**
         * Assigned only in attachHandler; reading any of the stack-based properties before that
         * throws.
         */
        private set

    /**
     * Guards against re-entry when an event fired during openMainMenu leads back into
     * openMainMenu.
     */
    private var mainMenuOpening = false
    /**
     * The root entry is looked up with this id in attachHandler, so it has to be a key in
     * UiState.menuStateLinker.
     */
    val rootToolIdOrDefault: String get() = rootToolId ?: "imgly_tool_mainmenu"
    var rootToolId: String? = null

    /**
     * The data of the current active tool panel
     */
    val activePanelData get() = toolStack[toolStack.size - 1].panelData

    /**
     * Leaves the active tool panel.
     *
     * @param revert `true` to revert the changes of the panel
     */
    fun leaveTool(revert: Boolean) {
        // Root panel can not be removed
        if (toolStack.size > 1) {
            // Captured before removal because activeEntry always reads the current top of the
            // stack.
            val entry = activeEntry
            val panel = entry.panel
            // A panel that refuses to detach stays on the stack, and no leave events are fired for
            // it.
            if (!panel.canDetach()) {
                panel.onDetachPrevented(revert)
                return
            }
            if (revert) {
                // The cancel or accept event fires while the panel is still on the stack, before
                // anything is detached or reverted.
                triggerEvent(CANCEL_AND_LEAVE)
            } else {
                triggerEvent(ACCEPT_AND_LEAVE)
            }

            // Removing first means listeners of the later events see the parent panel as active.
            toolStack.remove(entry) // Remove the panel
            panel.detach(revert) // Detach the view
            if (revert) {
                panel.revertChanges()
            }
            panel.onDetach() // tell the panel it's been detached

            triggerEvent(TOOL_STACK_CHANGED)
            // Trigger an event
            if (revert) {
                triggerEvent(LEAVE_AND_REVERT_TOOL)
            } else {
                triggerEvent(LEAVE_TOOL)
            }
            // Only the root panel is left, so the ground state is announced.
            if (toolStack.size == 1) {
                triggerEvent(ENTER_GROUND)
            }

        }
    }

    /**
     * switch the current shown panel to the give if availible, otherwise open the main menu on ground
     */
    fun switchToTool(toolId: String) {
        // load the target tool panel config from the map
        val panelData = UiState.toolPanelConfigs().findById(toolId) as ToolPanelConfig?
        var detach = true // stays true if no sub panel gets detached

        // An unknown tool id falls back to the main menu instead of failing.
        if (panelData != null) {

            val topToolPanelData = activeEntry
            // only refresh if it is the same entry
            if (topToolPanelData.panelData != panelData) {
                // detach all sub panels.
                for (i in toolStack.size - 1 downTo 1) {
                    // Removes from the top down to index 1; index 0, the root panel, always stays.
                    val toolEntry = toolStack.removeAt(i)
                    toolEntry.panel.detach(false)
                    detach = false
                }
                // attach to root again
                toolStack.add(panelData)

                // trigger events
                triggerEvent(TOOL_STACK_CHANGED)
                // detach is true only when the stack held just the root, so the switch counts as
                // entering a tool; otherwise it counts as leaving one.
                if (detach)
                    triggerEvent(ENTER_TOOL)
                else
                    triggerEvent(LEAVE_TOOL)
            } else {
                // Panel configs that compare equal are not pushed again; the open panel is only
                // refreshed.
                topToolPanelData.panel.refresh()

            }
        } else {
            openMainMenu()
        }
    }

    /**
     * open a panel
     */
    fun pushTool(toolId: String) {
        // load the target tool panel config from the map
        val panelData = UiState.toolPanelConfigs().findById(toolId) as ToolPanelConfig?

        if (panelData != null) {

            // only refresh if it is the same entry
            if (panelData != activeEntry.panelData) {
                // push it on the stack
                toolStack.add(panelData)

                //trigger events
                triggerEvent(TOOL_STACK_CHANGED)
                // A config that is not allowed by the license is not added, but these events still
                // fire.
                triggerEvent(ENTER_TOOL)
            } else {
                triggerEvent(REFRESH_PANEL)
            }
        } else {
            openMainMenu()
        }
    }

    fun onCloseClicked() {
        // Close is ignored while an export is in progress.
        if (!progressState.isExporting) triggerEvent(CLOSE_CLICKED)
    }

    fun onAcceptClicked() {
        triggerEvent(ACCEPT_CLICKED)
    }

    fun onCancelClicked() {
        triggerEvent(CANCEL_CLICKED)
    }

    fun onSaveClicked() {
        if (!progressState.isExporting) triggerEvent(SAVE_CLICKED)
    }

    @OnEvent(ignoreReverts = true, value = ["LayerListSettings.SELECTED_LAYER"])
    fun onLayerListSettingsChanged(listSettings: LayerListSettings) {
        // open the settings panel
        val selectedLayer = listSettings.getSelectedLayer()
        // A deselected layer returns the menu to its root.
        if (selectedLayer != null) {
            // The layer class string is used as the tool id for the menu lookup.
            val toolId = selectedLayer.title
            if (toolId != null) {
                switchToTool(toolId)
            }
        } else {
            openMainMenu()
        }
    }

    @OnEvent(ignoreReverts = true, value = ["LoadSettings.SOURCE"])
    fun openMainMenu() {
        val stackSize = toolStack.size

        // Does nothing when the root is already on top or a call is already in progress.
        if (stackSize > 1 && !mainMenuOpening) {
            mainMenuOpening = true
            // Remove all later opened sub panels.
            var detach = true
            for (i in stackSize - 1 downTo 1) {
                // The emptiness check keeps removeAt from throwing if the stack shrinks during the
                // loop.
                val toolEntry = if (toolStack.isEmpty()) null else toolStack.removeAt(toolStack.lastIndex)
                toolEntry?.panel?.detach(false)
                detach = false
            }

            triggerEvent(TOOL_STACK_CHANGED)
            if (detach)
                triggerEvent(ENTER_TOOL)
            else
                triggerEvent(LEAVE_TOOL)
            triggerEvent(ENTER_GROUND)
            // Reset only in this branch, after all events have been sent.
            mainMenuOpening = false
        }
    }


    /**
     * ToolEntry of a panel and its data
     */
    class ToolEntry(val panelData: ToolPanelConfig, val panel: AbstractToolPanel)

    override fun attachHandler(stateHandler: StateHandler) {
        super.attachHandler(stateHandler)

        /**
         * Runs before the root entry is looked up, because that lookup needs a config to exist.
         */
        ensureMainMenuConfig()

        toolStack = ToolStack(stateHandler)
        /**
         * Throws a NullPointerException if the root tool id has no config.
         */
        toolStack.add((UiState.toolPanelConfigs().findById(rootToolIdOrDefault) as ToolPanelConfig?)!!)

        /**
         * Starts the editor with the root panel counted as entered.
         */
        triggerEvent(TOOL_STACK_CHANGED)
        triggerEvent(ENTER_TOOL)
    }


    /**
     * A stack of tools which also creates their panels.
     */
    class ToolStack(private val stateHandler: StateHandler) : ArrayList<ToolEntry>() {

        /**
         * Called to add a PanelConfig. Creates its panel and adds it only if the license allows it.
         */
        fun add(panelData: ToolPanelConfig): Boolean {
            var panel: AbstractToolPanel? = null
            try {
                // Every panel class needs a public constructor that takes a single StateHandler.
                val constructor = panelData.panelClass.getConstructor(StateHandler::class.java)
                val newPanel = constructor.newInstance(stateHandler)
                if (newPanel.allowedByLicense()) {
                    panel = newPanel
                } else {
                    // An unlicensed panel is logged here and then dropped below; it never reaches
                    // the stack.
                    Log.e("IMGLY", "Your license do not cover this feature")
                }
            } catch (e: NoClassDefFoundError) {
                // A panel class missing at runtime is logged instead of thrown, so add returns
                // false.
                Log.e("IMGLY", "Panel class not found, you may not have included the package", e)
            } catch (e: InstantiationException) {
                // Reflection failures other than a missing class are treated as programming errors
                // and rethrown.
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }

            // Returns false without adding anything, so callers must not assume the stack grew.
            return if (panel != null) {
                add(ToolEntry(panelData, panel))
            } else {
                Log.e("IMGLY", "Panel class not found, you may not have included the package")
                false
            }
        }

    }


    companion object {
        /**
         * Is triggered if a panel is entered.
         */
        const val ENTER_TOOL = "UiStateMenu.ENTER_TOOL"
        /**
         * Is triggered if only the root panel is left.
         */
        const val ENTER_GROUND = "UiStateMenu.ENTER_GROUND"
        /**
         * Is triggered if the ToolPanelStack get changed
         */
        const val TOOL_STACK_CHANGED = "UiStateMenu.TOOL_STACK_CHANGED"

        /**
         * Is triggered after a sub panel from the root get detached
         */
        const val LEAVE_TOOL = "UiStateMenu.LEAVE_TOOL"
        /**
         * Is triggered after a sub panel from the root was detached and its changes were reverted.
         */
        const val LEAVE_AND_REVERT_TOOL = "UiStateMenu.LEAVE_AND_REVERT_TOOL"
        /**
         * Is triggered after the same Panel was opend twice. The Panel changes will NOT be revert.
         */
        const val REFRESH_PANEL = "UiStateMenu.REFRESH_PANEL"

        /**
         * Is triggered before an accepted sub panel gets detached.
         */
        const val ACCEPT_AND_LEAVE = "UiStateMenu.ACCEPT_AND_LEAVE"

        /**
         * Is triggered after a sub panel was canceled. Its called before revert is called
         */
        const val CANCEL_AND_LEAVE = "UiStateMenu.CANCEL_AND_LEAVE"

        /**
         * Is triggered if the cancel button is clicked
         */
        const val CANCEL_CLICKED = "UiStateMenu.CANCEL_CLICKED"

        /**
         * Is triggered if the close button is clicked
         */
        const val CLOSE_CLICKED = "UiStateMenu.CLOSE_CLICKED"
        /**
         * Is triggered if the accept button is clicked
         */
        const val ACCEPT_CLICKED = "UiStateMenu.ACCEPT_CLICKED"
        /**
         * Is triggered if the save button is clicked
         */
        const val SAVE_CLICKED = "UiStateMenu.SAVE_CLICKED"
    }

}
