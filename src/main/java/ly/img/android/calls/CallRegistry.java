package ly.img.android.calls;

import java.util.HashMap;

/**
 * The event listener class made for each class of objects that take events.
 */
public final class CallRegistry {

    /**
     * Object class to the EventListener class that serves its objects.
     */
    public static final HashMap<Class<?>, Class<?>> classes = new HashMap<Class<?>, Class<?>>();

    private CallRegistry() {
    }
}
