package ly.img.android;

import androidx.annotation.Keep;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class IMGLYEvents extends ImglyEventDispatcher {

    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    public final void initSession(SettingsContainer state) {
    }

    /**
     * Looks up the event accessor registered for the object's class, walking up its superclasses.
     */
    protected final Class<?> findEventClass(Object e) {
        Class<?> eventSourceClass = e.getClass();
        // $EventAccessorMap.map is keyed by the exact class, so subclasses fall back to their
        // nearest mapped ancestor.
        Class accessorClass = $EventAccessorMap.map.get(eventSourceClass);
        while (accessorClass == null) {
            eventSourceClass = eventSourceClass.getSuperclass();
            accessorClass = $EventAccessorMap.map.get(eventSourceClass);
            // The walk stops at Object or at the end of the chain, in which case null is returned.
            if (eventSourceClass == null || eventSourceClass == Object.class) {
                break;
            }
        }

        return accessorClass;
    }

}
