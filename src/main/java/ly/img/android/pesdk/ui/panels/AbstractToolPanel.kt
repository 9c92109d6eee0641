package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.ERROR
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.SeekSlider

/**
 * Base class for all tool panels
 *
 */
abstract class AbstractToolPanel @Keep constructor(val stateHandler: StateHandler) {
    /**
     * Set once the attach callbacks have finished and cleared when the exit animation starts.
     */
    private var isInitiated: Boolean = false

    /**
     * Ready only after the view is attached and initialisation has completed.
     */
    open val isReady: Boolean get() = isAttached && isInitiated()

    @Deprecated("Use isInitiated instead.")
    open fun isInited() = isInitiated()

    open fun isInitiated(): Boolean = toolView != null && isInitiated

    /**
     * The visible view of this tool panel
     */
    open val panelView: View? get() = toolView

    protected var toolView: PanelView? = null

    /**
     * Return the layout resource of the main toolView
     * This is read in [attach] when [toolView] is null.
     */
    protected abstract fun getLayoutResource(): Int

    /**
     * The internal context activity
     */
    open val activity: ImgLyActivity? get() = toolView!!.context as ImgLyActivity?
    /**
     * Getter of the main asset config
     */
    open val config: AssetConfig get() = stateHandler.getStateModel(AssetConfig::class.java)

    open val supportFragmentManager: FragmentManager?
        get() = activity?.supportFragmentManager

    protected open val historyState: HistoryState get() = stateHandler.getStateModel(HistoryState::class.java)


    /**
     * The display density of the parent view
     */
    protected var uiDensity: Float = 0.toFloat()
    private var isActivated: Boolean = false
    /**
     * `true` if its attached to the View
     */
    open val isAttached: Boolean
        get() = toolView != null && isActivated
    // the last parent of the last attached view
    protected var parentView: ViewGroup? = null
    private var currentAnimator: Animator? = null

    /**
     * Return here the by this panel used allowed history level
     */
    protected open fun getHistoryLevel(): Int = HIGHER_THEN_CHILD_HISTORY

    /**
     * Returning null is allowed; the init block replaces it with an empty array.
     */
    protected open fun getHistorySettings(): Array<out Class<out Settings<*>?>?>? = emptyArray()

    /**
     * The history level of this panel, read at construction
     */
    protected var toolHistoryLevel = this.getHistoryLevel()
    /**
     * The valid history level for this panel
     */
    private var cachedHistoryLevel = -999

    /**
     * Negative values are sentinels. For example, a HIGHER_THEN_CHILD_HISTORY panel whose parent
     * is at level 0 resolves to 1, and that result is cached.
     */
    private val calculatedHistoryLevel: Int
        get() {
            // Only a non-negative result is cached, so a panel whose resolved level is negative
            // resolves again on every read.
            if (cachedHistoryLevel < 0)
                when (getHistoryLevel()) {
                    USE_PARENT_HISTORY -> cachedHistoryLevel = parentHistoryLevel()
                    HIGHER_THEN_CHILD_HISTORY -> cachedHistoryLevel = parentHistoryLevel() + 1
                    else -> return getHistoryLevel() // notihne  to calc or to chache
                }
            return cachedHistoryLevel
        }

    /**
     * Read during construction, so the StateHandler has to be able to supply this model already.
     */
    private var showState: EditorShowState? = stateHandler.getStateModel(EditorShowState::class.java)

    @JvmField
    protected val historySettings: Array<out Class<out Settings<*>?>?>

    /**
     * Runs after the property initialisers above, so a subclass override of getHistorySettings
     * runs before that subclass's own fields are set.
     */
    init {
        historySettings = getHistorySettings() ?: emptyArray()
    }

    private fun parentHistoryLevel(): Int {
        val uiState = stateHandler.getStateModel(UiStateMenu::class.java)
        val stackList = uiState.toolStack

        // Find the position of this panel in the stack
        val currentPosition = uiState.toolStack.indexOfFirst { it.panel == this }

        // A panel that is not on the stack gets -1 from indexOfFirst, so its parent position is -2
        // and the level falls back to 0.
        val parentPosition = currentPosition - 1

        // The root, and any panel that is not on the stack, gets 0 as its parent level.
        return stackList.getOrNull(parentPosition)?.panel?.calculatedHistoryLevel ?: 0
    }


    /**
     * `true` if the license allows to use this panel
     */
    fun allowedByLicense(): Boolean {
        // A panel with no required feature is always allowed.
        val requiredFeature = feature() ?: return true

        return stateHandler.hasFeature(requiredFeature)
    }

    /**
     * Return the targeted feature that this panel needs. If this feature are not checked off at the used
     * license the view they provide will neve attached and you'll always get a exception
     */
    open fun feature(): Feature? {
        return null
    }

    /**
     * Called from the UI to attach this panel to an view.
     *
     * @param parentView the view to attach to
     */
    fun attach(parentView: ViewGroup): View {
        if (!allowedByLicense()) {
            val requiredFeature1 = feature()
            throw ERROR.LicenceDoNotCoverFeatureException("Sorry but your licence do not cover the feature: \"" + requiredFeature1!!.name + "\"")
        }
        // Reattaching reuses the existing view and only moves it to the new parent.
        uiDensity = parentView.resources.displayMetrics.density
        isActivated = true
        this.parentView = parentView
        var view: View? = this.toolView
        if (null == view) {
            val context = parentView.context
            val newView = PanelView(this, context, getLayoutResource())
            this.toolView = newView

            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            newView.layoutParams = params
            view = newView
        }
        val viewParent = view.parent
        if (viewParent is ViewGroup) {
            // A view must be removed from its old parent before it can be added again.
            viewParent.removeView(view)
        }
        parentView.addView(view)
        // Stays invisible until callAttached shows it with the show animation.
        view.visibility = View.INVISIBLE
        return view
    }

    /**
     * Called after every user change at the slider
     *
     * @param slider the calling slider
     */
    open fun onSliderChanged(slider: SeekSlider) {
        saveLocalState()
    }

    /**
     * Calls the callbacks that this panel got attached to its view
     */
    protected fun callAttached(context: Context, view: View) {
        // Posted so that setup runs after the current layout pass.
        view.post {
            view.visibility = View.GONE
            onAttached(context, view)
            // The initial state is saved before isInitiated is set and before the first refresh.
            saveInitialState()
            isInitiated = true
            refresh()
            view.post {
                // A running show or exit animation is cancelled so that two animators never drive
                // the view.
                if (currentAnimator != null) {
                    currentAnimator!!.cancel()
                }
                view.visibility = View.VISIBLE
                val newAnimator = createShowAnimator(view)
                newAnimator.start()
                currentAnimator = newAnimator


                if (stateHandler != null) {
                    stateHandler.addListener(this)
                }
            }
        }
    }

    /**
     * Override this method to prevent panel detaching with current state.
     *
     * This method return always `true`
     *
     * @return `true` if the current state will allow this panel to detach.
     */
    open fun canDetach(): Boolean {
        return true
    }

    /**
     * Return an animator to show the panel
     */
    protected abstract fun createShowAnimator(panelView: View): Animator

    /**
     * Return an animator to hide the panel to detach it.
     */
    protected abstract fun createExitAnimator(panelView: View): Animator

    /**
     * If it is attached the panel will be detached.
     *
     * It does Nothing if the panel isn't attached.
     *
     * @param reset `true` if you want to reset the panel to the state of activating it.
     */
    fun detach(reset: Boolean) {
        // Calling detach again once the panel is detached does nothing.
        if (isAttached) {
            if (stateHandler != null) {
                stateHandler.removeListener(this)
            }
            // Cleared before the delayed removal, so an attach during the exit animation sets it
            // back and keeps the view.
            isActivated = false // mark that is not longer active
            if (parentView != null) { // if it has a last attched parent, detatch the view form it

                val pView = toolView!!
                // Removal waits for the exit animation; the delay is the animator duration, or 0
                // when there is none.
                pView.postDelayed(Runnable {
                    val oldPosentView = parentView // just cache it
                    // A possible new attching call can mean that the view will attach again till the end of the animation.
                    if (oldPosentView != null && !isActivated) {
                        oldPosentView.removeView(toolView) // detach yourself
                    }
                    // clear the last parentview reference
                    parentView = null
                    // Cleared even when a reattach happened; the next attach then builds a new
                    // view.
                    toolView = null
                }, onBeforeDetach(pView, reset).toLong())

            }
            onDetach()
        }
    }

    /**
     * Called before the view gets detached.
     * Use it to show an detach animation
     *
     * @param detachedView the view
     * @return the delay of the animation, 0 mean no animation
     */
    protected open fun onBeforeDetach(detachedView: View, reset: Boolean): Int {
        // Accepting saves into the parent level and cancelling reverts; this must happen before
        // the level history is cleared on the next line.
        if (!reset) saveEndState() else revertChanges()
        resetLevelHistory()
        // Passing -1 sets the stage overlapping back.
        updateStageOverlapping(-1)
        var newAnimator: Animator? = currentAnimator
        if (newAnimator != null) {
            newAnimator.cancel()
        }
        if (isInitiated) {
            try {
                newAnimator = createExitAnimator(detachedView)
                newAnimator.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        currentAnimator = newAnimator
        // After this, isReady is false and no exit animation is started again for the same view.
        isInitiated = false
        return newAnimator?.duration?.toInt() ?: 0
    }

    /**
     * Is called if the panel was dettached because something else or the user selectd anothe panel.
     */
    open fun onDetach() {

    }

    /**
     * This is called after a panel don't detach because as long the user do still not make a decision.
     */
    open fun onDetachPrevented(reset: Boolean?) {}

    /**
     * Override this method if you need to release attached resources or stop jobs like downloads
     * before the view is released.
     *
     * Attention this method ist  called just before the view is released. At this point you can't access any view
     * property or method from the panelView.
     */
    protected abstract fun onDetached()

    /**
     * Saves the current state at the history level of this panel.
     */
    open fun saveLocalState() {
        historyState.saveLevel(historySettings, calculatedHistoryLevel)
    }

    /**
     * Saves the initial state of this panel.
     */
    protected open fun saveInitialState() {
        // Panels that use the parent history keep no level of their own.
        if (toolHistoryLevel != USE_PARENT_HISTORY) {
            val level = calculatedHistoryLevel
            // States are saved one level below, so level 0 has nothing under it and is skipped.
            if (level >= 1) {
                historyState.addMissingStates(historySettings, level - 1)
                historyState.setLevelSettings(historySettings, level)
            }
        }
    }

    /**
     * Gives [view] the height [height] and lays it out again, only when the height changes, since
     * a relayout calls the panel's global layout listener again.
     */
    protected fun setLayoutHeight(view: View, height: Int) {
        if (view.layoutParams.height != height) {
            view.layoutParams.height = height
            view.requestLayout()
        }
    }

    protected fun resetLevelHistory() {
        if (toolHistoryLevel != USE_PARENT_HISTORY) {
            val level = calculatedHistoryLevel
            historyState.clearLevel(level)
            historyState.removeLevelSettings(level)
        }
    }

    /**
     * Reverts the settings of this panel to the start of its history level.
     * Don't call the hisotry goto level in this method.
     */
    protected open fun revertToInitialState() {
        // historySettings is always non-null after init, so this return never happens.
        if (historySettings == null) return

        if (toolHistoryLevel != USE_PARENT_HISTORY) {
            val level = calculatedHistoryLevel
            historyState.goToStart(level)
        }
    }

    /**
     * Saves the end state of this panel at the level below its own.
     */
    protected open fun saveEndState() {
        if (historySettings == null) return

        if (toolHistoryLevel != USE_PARENT_HISTORY) {
            val level = calculatedHistoryLevel
            if (level >= 1) {
                historyState.saveLevel(historySettings, level - 1)
            }
        }
    }

    /**
     * Called after the panel view got attached.
     */
    protected open fun onAttached(context: Context, panelView: View) {
        // do nothing
    }



    /**
     * Called before the inflated view is added to the panel view.
     */
    protected open fun preAttach(context: Context?, panelView: View) {
        // do nothing
    }

    open fun undoLocalState() {
        val level = calculatedHistoryLevel
        historyState.updateLevel(historySettings, level)
        historyState.stepBackward(level)
    }

    open fun redoLocalState() {
        historyState.stepForward(calculatedHistoryLevel)
    }

    /**
     * Steps one level back in the history of this panel.
     */
    open fun undo() {
        undoLocalState()
    }

    /**
     * Steps one level forward in the history of this panel.
     */
    open fun redo() {
        redoLocalState()
    }

    /**
     * This Methode will be called by other tool panels if something change at the current preview view state.
     *
     *
     * So you are always simply refresh all you ui elemtns a complete view change.
     *
     *
     * Else you always has to check if the change just was triggered by your actions or relied from an other panel.
     */
    open fun refresh() {
        // do nothing
    }

    /**
     * Reverts the changes of this panel.
     */
    open fun revertChanges() {
        revertToInitialState()
    }

    /**
     * Tells if the accept button should be enabled at this panel
     *
     * @return `true` if you can accept. The default value is `true`
     */
    open fun isAcceptable(): Boolean {
        return true
    }

    /**
     * Tells if the cancel button should be enabled at this panel
     *
     * @return `true` if you can cancel if the default value is `true`
     */
    open fun isCancelable(): Boolean {
        return true
    }

    /**
     * Call this method to update the stage overlapping
     *
     * @param overLapping the stage overlapping
     */
    open fun updateStageOverlapping(overLapping: Int) {
        if (showState != null) {
            showState!!.setStageOverlapping(overLapping)
        }
    }

    /**
     * Panels are equal when their classes match, so two instances of the same class count as the
     * same panel in the stack.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && javaClass == other.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return javaClass.name
    }

    /**
     * An extend RelativeLayout that know about its Panel and init also its children
     */
    @SuppressLint("ViewConstructor")
    class PanelView(private val panel: AbstractToolPanel, context: Context, layout: Int) : RelativeLayout(context), androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener {

        init {

            // Inflates the layout into this view and uses this view as the callback; addChildView
            // then attaches the inflated child.
            androidx.asynclayoutinflater.view.AsyncLayoutInflater(ImgLyActivity.getStyledContext(context)).inflate(layout, this, this)
        }

        fun addChildView(child: View, selectlayout: PanelView) {
            val context = context
            val panel = this.panel
            panel.preAttach(context, child)
            selectlayout.addView(child)
            // Passes the PanelView, not the child, so callAttached posts on the container view.
            panel.callAttached(context, this)
        }

        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
            addChildView(view, parent as PanelView)
        }



        /**
         * Override to update panel state.
         */
        protected override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            val panel = panel
            // Clearing these references lets the next attach inflate a fresh view.
            panel.onDetached()
            panel.toolView = null
            panel.parentView = null
        }
    }

    companion object {
        /**
         * Use the history of the parent
         */
        protected const val USE_PARENT_HISTORY = -1
        /**
         * Only sub panels can set values that should be residue
         */
        protected const val HIGHER_THEN_CHILD_HISTORY = -2
        /**
         * The time an enter or exit animation should need.
         */
        protected const val ANIMATION_DURATION = 300
    }


}
