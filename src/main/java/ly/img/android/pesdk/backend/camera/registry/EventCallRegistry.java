package ly.img.android.pesdk.backend.camera.registry;

import java.util.HashMap;

import ly.img.android.calls.CallRegistry;

/**
 * The event listener classes for registering; the same table that unregistering reads.
 */
public final class EventCallRegistry {

    /**
     * Object class to the EventListener class that serves its objects.
     */
    public static final HashMap<Class<?>, Class<?>> classes = CallRegistry.classes;

    private EventCallRegistry() {
    }
}
