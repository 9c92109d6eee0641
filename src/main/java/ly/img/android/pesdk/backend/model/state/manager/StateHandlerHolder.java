package ly.img.android.pesdk.backend.model.state.manager;

/**
 * Declares that the implementing class provides a {@link StateHandler} by the
 * {@link #getStateHandler()} method
 */
public interface StateHandlerHolder {

  /**
   * Returns the {@link StateHandler}.
   *
   * @return the {@link StateHandler}
   */
  StateHandler getStateHandler();
}
