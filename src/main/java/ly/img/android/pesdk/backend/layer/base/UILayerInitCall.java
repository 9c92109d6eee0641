package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

/**
 * Init variant of UILayerTransformationCall: it updates the layer only if a transformation event is already pending.
 */
public final class UILayerInitCall
implements CallRegistry.CallHandler {
    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean flag) {
        UILayer layer = (UILayer)object;
        if (stateEventBinder.validate("EditorShowState.TRANSFORMATION")) {
            EditorShowState editorShowState = stateEventBinder.getStateObservable(EditorShowState.class);
            layer.onTransformationUpdated(editorShowState);
        }
    }
}
