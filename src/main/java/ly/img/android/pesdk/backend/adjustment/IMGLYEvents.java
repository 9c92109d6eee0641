/*
 * Resolves the event class for an object by looking up its runtime class in AdjustmentEventMap,
 * then each superclass in turn; initSession does nothing for this module.
 */
package ly.img.android.pesdk.backend.adjustment;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.adjustment.events.AdjustmentEventMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer;

public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    public final void initSession(SettingsContainer session) { }

    // Walks up the class hierarchy until a registered event class is found.
    protected final Class<?> findEventClass(Object target) {
        Class cls = target.getClass();
        Class event = AdjustmentEventMap.map.get(cls);
        // A superclass is looked up before the stop check, so Object itself can still match; when
        // nothing matches, null is returned.
        while (event == null) {
            cls = cls.getSuperclass();
            event = AdjustmentEventMap.map.get(cls);
            if (cls == null || cls == Object.class) {
                break;
            }
        }
        return event;
    }
}
