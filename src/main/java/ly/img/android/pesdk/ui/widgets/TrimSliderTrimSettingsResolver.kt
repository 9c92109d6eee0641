/*
 * Each invocation looks up the TrimSettings model from the provider's state handler, wherever a
 * state supplier function is expected.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.ui.activity.StateHandlerProvider
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class TrimSliderTrimSettingsResolver(private val source: StateHandlerProvider) :
    () -> StateObservable<*> {

  override fun invoke(): StateObservable<*> =
      source.stateHandler.getStateModel(TrimSettings::class.java)
}
