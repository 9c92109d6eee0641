package ly.img.android.events;

import java.util.HashMap;

/**
 * The event listener class made for each class of objects that take events.
 */
public final class EventListenerLookup {

  /**
   * Object class to the EventListener class that serves its objects.
   */
  public static final HashMap<Class<?>, Class<?>> listenerTypes = new HashMap<Class<?>, Class<?>>();

  private EventListenerLookup() {
  }
}
