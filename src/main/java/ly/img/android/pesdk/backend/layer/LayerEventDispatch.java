/*
 * Routes a state event to one of several layer callbacks, chosen by the index given at
 * construction. Call tables such as TransformLayerCalls create one instance per index and store it
 * under a state key. handle() casts the target object to the layer type that index expects, so an
 * index paired with the wrong kind of layer throws ClassCastException. Some branches first ask the
 * binder to validate specific keys and call the layer only when one of them passes.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

public final class LayerEventDispatch
implements CallRegistry.CallHandler {
    // Selects which layer callback this handler dispatches to.
    public final int methodIndex;

    public LayerEventDispatch(int methodIndex) {
        this.methodIndex = methodIndex;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean flag) {
        switch (this.methodIndex) {
            // Any value not listed below, such as 5, falls to this text design layer branch.
            default: {
                TextDesignLayer layer = (TextDesignLayer)object;
                EditorShowState editorShowState = stateEventBinder.getStateObservable(EditorShowState.class);
                layer.onWorldTransformationChanged(editorShowState);
                return;
            }
            case 4: {
                ((PaintGlLayer)object).onTouchEnd();
                return;
            }
            case 3: {
                FrameGlLayer frameGlLayer = (FrameGlLayer)object;
                // CROP_RECT appears in both checks, so a crop rectangle change calls onLayerDirty
                // and then onSettingsChangeEvent, while a change only to ASPECT calls just
                // onLayerDirty.
                if (stateEventBinder.validate("TransformSettings.ASPECT") || stateEventBinder.validate("TransformSettings.CROP_RECT") || stateEventBinder.validate("TransformSettings.CROP_RECT_TRANSLATE") || stateEventBinder.validate("FrameSettings.FRAME_OPACITY")) {
                    frameGlLayer.onLayerDirty();
                }
                if (stateEventBinder.validate("FrameSettings.FRAME_SCALE") || stateEventBinder.validate("FrameSettings.FRAME_CONFIG") || stateEventBinder.validate("TransformSettings.CROP_RECT") || stateEventBinder.validate("EditorSaveState.EXPORT_DONE")) {
                    frameGlLayer.onSettingsChangeEvent();
                    return;
                }
                return;
            }
            case 2: {
                ((FrameGlLayer)object).onSettingsChangeEvent();
                return;
            }
            case 1: {
                ColorPipetteUILayer previewLayer = (ColorPipetteUILayer)object;
                if (stateEventBinder.validate("EditorShowState.IMAGE_RECT")) {
                    EditorShowState editorShowState = stateEventBinder.getStateObservable(EditorShowState.class);
                    previewLayer.onPreviewRect(editorShowState);
                }
                return;
            }
            // Case 0 has no body and leaves the switch, so it reaches the TransformUILayer call
            // below; every other branch returns before that line.
            case 0: 
        }
        ((TransformUILayer)object).onFitRectInvalidAfterRotation();
    }
}
