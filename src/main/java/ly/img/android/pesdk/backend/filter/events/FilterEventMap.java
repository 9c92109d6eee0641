package ly.img.android.pesdk.backend.filter.events;

import java.util.HashMap;

/**
 * The event class registered for each class of objects that take events; IMGLYEvents looks an
 * object's class up here, walking up its superclasses.
 */
public final class FilterEventMap {

    /**
     * Object class to its event class.
     */
    public static final HashMap<Class<?>, Class<?>> map = new HashMap<Class<?>, Class<?>>();

    private FilterEventMap() {
    }
}
