package ly.img.android.pesdk.backend.model.state.manager;

import ly.img.android.pesdk.ui.activity.StateHandlerProvider;

/**
 * declares that the implementing class can receive a
 * {@link StateHandler} through the
 * {@link #setStateHandler(StateHandler)} method
 */
public interface StateHandlerAware extends StateHandlerProvider {

  /**
   * Sets the {@link StateHandler}.
   *
   * @param dataLayer the {@link StateHandler}.
   */
  void setStateHandler(StateHandler dataLayer);
}
