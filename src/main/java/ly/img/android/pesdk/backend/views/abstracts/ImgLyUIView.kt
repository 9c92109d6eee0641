package ly.img.android.pesdk.backend.views.abstracts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A plain view of the editor's UI. It finds the editor's [StateHandler] in its context when it is
 * attached to a window and registers for its events until it is detached again.
 */
open class ImgLyUIView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /** The screen density, read once when the view is made. */
    @JvmField
    protected val density: Float = context.resources.displayMetrics.density

    /** The editor's state handler, found in the view's context once it is attached. */
    protected lateinit var stateHandler: StateHandler
        private set

    private var registered = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode && !registered) {
            stateHandler = StateHandler.findInViewContext(context)
            registered = true
            stateHandler.attachHandler(this)
            onAttachedToUI(stateHandler)
        }
    }

    override fun onDetachedFromWindow() {
        if (registered) {
            registered = false
            stateHandler.detachHandler(this)
            onDetachedFromUI(stateHandler)
        }
        super.onDetachedFromWindow()
    }

    /** Called once the view is attached and registered with the editor's state handler. */
    protected open fun onAttachedToUI(stateHandler: StateHandler) {}

    /** Called once the view is detached and no longer registered with the state handler. */
    protected open fun onDetachedFromUI(stateHandler: StateHandler) {}
}
