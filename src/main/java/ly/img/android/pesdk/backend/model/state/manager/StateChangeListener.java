package ly.img.android.pesdk.backend.model.state.manager;

/**
 * Called with the key of each state event.
 */
public interface StateChangeListener {
  /**
   * Receives a state event key.
   *
   * @param stateValue the state event key
   */
  void onStateChanged(String stateValue);
}
