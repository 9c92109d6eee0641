package ly.img.android.pesdk.backend.model.state.manager;

import java.util.HashMap;

/**
 * A table of the events of a set of state classes: objects register with it and are notified
 * when one of those events is dispatched by its id.
 */
public interface StateEventRegistry {

  /**
   * Event name ("StateClass_EVENT") to its id.
   */
  HashMap<String, Integer> getEventIds();

  void register(Object obj);

  void unregister(Object registeredObj);

  void dispatch(int id);

  void onStateChanged(StateObservable<?> stateOwner);

  /**
   * The id of the first event of the given state class, or -1 when it has none here.
   */
  int getEventIndex(Class clazz);
}
