package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.ui.activity.StateHandlerProvider

/**
 * declares that the implementing class can receive a
 * [StateHandler] through the
 * [stateHandler] property
 */
interface StateHandlerAware : StateHandlerProvider {

  /**
   * The [StateHandler], which can be set.
   */
  override var stateHandler: StateHandler

  /**
   * Hands the [StateHandler] to the implementer.
   */
  fun bindStateHandler(stateHandler: StateHandler) {
    this.stateHandler = stateHandler
  }
}
