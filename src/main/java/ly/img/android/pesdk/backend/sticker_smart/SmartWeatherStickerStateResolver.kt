/*
 * On each call, passes SmartStickerConfig's class to o of the provider's current state handler and
 * returns the result as a StateObservable.
 */
package ly.img.android.pesdk.backend.sticker_smart

import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class SmartWeatherStickerStateResolver(
        private val stateHandlerProvider: ly.img.android.pesdk.ui.activity.StateHandlerProvider
) : () -> StateObservable<*> {
    override fun invoke(): StateObservable<*> =
            stateHandlerProvider.stateHandler.o(SmartStickerConfig::class.java)
}
