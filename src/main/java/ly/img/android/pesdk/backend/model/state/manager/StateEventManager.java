/*
 * Declares registering objects and triggering keyed events, optionally silent.
 */
package ly.img.android.pesdk.backend.model.state.manager;

public interface StateEventManager {

  void register(Object object);

  void unregister(Object object);

  void triggerEventCall(String key, boolean isSilent);
}
