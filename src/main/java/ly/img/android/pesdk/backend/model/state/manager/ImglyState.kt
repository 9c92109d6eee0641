package ly.img.android.pesdk.backend.model.state.manager

/**
 * Base of the editor's runtime states (menu, loading, progress ...): unlike settings they are
 * neither saved nor reverted, they only hold the current state and tell of its changes by
 * events.
 */
abstract class ImglyState : StateObservable<ImglyState.Event>() {
    /** States trigger events by name only. */
    enum class Event

    /**
     * Tells every bound object of a change of this state.
     */
    fun notifyStateChanged(event: String) {
        triggerEvent(event)
    }

    /**
     * The StateHandler this state is attached to.
     */
    fun getHandler(): StateHandler? = stateHandler
}
