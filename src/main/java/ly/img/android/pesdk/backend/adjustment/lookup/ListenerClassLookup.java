package ly.img.android.pesdk.backend.adjustment.lookup;

import java.util.HashMap;

import ly.img.android.events.EventListenerLookup;

/**
 * The event listener classes for registering; the same table that unregistering reads.
 */
public final class ListenerClassLookup {

  /**
   * Object class to the EventListener class that serves its objects.
   */
  public static final HashMap<Class<?>, Class<?>> listenerTypes = EventListenerLookup.listenerTypes;

  private ListenerClassLookup() {
  }
}
