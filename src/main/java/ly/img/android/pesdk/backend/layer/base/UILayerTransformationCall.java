/*
 * Unlike UILayerInitCall, this handler does not first check the transformation key with validate.
 * UILayerCalls registers it for synchronous delivery. The object must be a UILayer, or the cast
 * throws ClassCastException.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

/**
 * Synchronous handler: it always pushes the current transformation into the UILayer.
 */
public final class UILayerTransformationCall
implements CallRegistry.CallHandler {
    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean flag) {
        UILayer layer = (UILayer)object;
        EditorShowState editorShowState = stateEventBinder.getStateObservable(EditorShowState.class);
        layer.onTransformationUpdated(editorShowState);
    }
}
