package ly.img.android.pesdk.backend.model.state.manager

import android.view.View

/**
 * A state model of the editor whose [StateHandler] is found in the view's context, resolved on
 * first read (the view has its context by then, the state handler may not exist before).
 */
inline fun <reified T : StateObservable<*>> View.stateHandlerResolve(): Lazy<T> = lazy {
    StateHandler.findInViewContext(context).getStateModel(T::class.java)
}
