/*
 * Each invocation looks up the LoadState model from the provider's state handler, wherever a state
 * supplier function is expected.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.activity.StateHandlerProvider
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class TrimSliderLoadStateResolver(private val source: StateHandlerProvider) :
    () -> StateObservable<*> {

  override fun invoke(): StateObservable<*> =
      source.stateHandler.getStateModel(LoadState::class.java)
}
