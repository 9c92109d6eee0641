/*
 * Init handler for GlLayerBase. When the transformation key validates, it hands a
 * GlLayerBaseWorldTransformTask to ThreadUtils.runOnMainThread; otherwise it does nothing. The
 * object must be a GlLayerBase, or the cast throws.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class GlLayerBaseInitCall
implements CallRegistry.CallHandler {
    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean flag) {
        GlLayerBase glLayerBase = (GlLayerBase)object;
        if (stateEventBinder.validate("EditorShowState.TRANSFORMATION")) {
            ThreadUtils.runOnMainThread(new GlLayerBaseWorldTransformTask(glLayerBase, stateEventBinder));
        }
    }
}
