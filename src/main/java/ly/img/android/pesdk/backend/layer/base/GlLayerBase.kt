/*
 * Gives GL layers a throttled redraw request, a local copy of the editor's world transformation,
 * and delegates whose values are created later, during render setup. scheduleRedraw posts one
 * runnable to the main handler and sets canPost to false until that runnable runs; any request
 * made in between only sets redrawPending, which the runnable then replays. Each SetupInit
 * delegate adds itself to setupInits when it is constructed, and subclasses call initialize on
 * every entry before their first draw. Touch is reported as enabled, but handleTouch returns false
 * and onTouch does nothing.
 */
package ly.img.android.pesdk.backend.layer.base

import kotlin.reflect.KProperty
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchGesture

abstract class GlLayerBase(stateHandler: StateHandler) : LayerBase(stateHandler) {

    /**
     * False from the moment a runnable is posted until that runnable runs on the main thread.
     */
    @Volatile
    private var canPost = true
    @Volatile
    private var redrawPending = false
    /**
     * Read through the lazy editorShowState when the object is built; onWorldTransformationChanged
     * later updates this same object in place.
     */
    protected var worldState = editorShowState.worldTransformation

    /**
     * Posts at most one redraw at a time; a request made meanwhile is replayed once the posted one has run.
     */
    public open fun scheduleRedraw() {
        if (canPost) {
            canPost = false
            if (isSelected) {
                resetState()
            }
            editorShowState.invalidateWorld()
            ThreadUtils.mainHandler.post(postRunnable)
        } else {
            redrawPending = true
        }
    }

    private val postRunnable: ThreadUtils.ThreadRunnable = object : ThreadUtils.ThreadRunnable() {
        override fun run() {
            // Posting is enabled again before the replay, so the nested scheduleRedraw call posts
            // instead of setting the pending flag again.
            canPost = true
            if (redrawPending) {
                redrawPending = false
                scheduleRedraw()
            }
        }
    }

    @OnEvent("EditorShowState.TRANSFORMATION")
    open fun onWorldTransformationChanged(showState: EditorShowState) {
        val worldTransformation = showState.worldTransformation
        // The values are copied into worldState before recycle, so worldState never holds the
        // recycled instance itself.
        worldState.set(worldTransformation)
        worldTransformation.recycle()
    }

    /**
     * Delegate whose value is created by [initialize] when the layer sets itself up.
     */
    inner class SetupInit<T : Any>(private val initializer: () -> T) {
        /**
         * The value stays as the UNSET marker until initialize runs, so getValue gives a real
         * value only after setup.
         */
        private var value: Any = UnsetMarker.UNSET

        /**
         * Each delegate registers itself with the enclosing layer, whose render calls initialize
         * on every entry in setupInits.
         */
        init {
            (setupInits as ArrayList<SetupInit<*>>).add(this)
        }

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value as T
        }

        fun initialize() {
            value = initializer()
        }

        override fun toString(): String {
            return value.toString()
        }
    }

    class UnsetMarker {
        companion object {
            @JvmField
            val UNSET = UnsetMarker()
        }
    }

    protected val setupInits: List<SetupInit<*>> = ArrayList()
    /**
     * True when EditorShowState has no renderer; it is computed on first access and then cached.
     */
    protected val isHeadlessRenderer by lazy { editorShowState.renderer == null }

    abstract fun initialize(): Boolean

    override fun handleTouch(touchGesture: TouchGesture): Boolean = false

    override fun isTouchEnabled(): Boolean {
        return true
    }

    override fun onTouch(touchGesture: TouchGesture) {}

}
