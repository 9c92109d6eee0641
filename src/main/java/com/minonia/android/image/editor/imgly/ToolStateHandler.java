/*
 * Serves as a CallHandler whose int, fixed at construction, picks one of eleven reactions to an
 * editor state event. Types 0 to 2 work on an ImglyEventTracker, and the registry binds them to
 * the WHITES, ASPECT and HARDNESS keys. Types 3 and 8 pass the event on to the audio player's
 * event accessor and to the SDK's composition call registry. The rest cast the object to a render
 * operation and then flag it dirty, request the next export frame, or do nothing.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;

public final class ToolStateHandler implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {

    /**
     * Values above 9 reach the watermark branch, whose overload has an empty body.
     */
    public final int type;

    public ToolStateHandler(int i) {
        this.type = i;
    }

    /**
     * Cases 1 and 2 call the tracker directly. Case 0 goes through ImglyCallbackRegistry, which
     * registers a handler with the value 500 only when z is false.
     */
    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {

        switch (type) {
            case 0:
                ImglyCallbackRegistry.applyWhites(stateEventBinder, object, z);
                return;
            case 1:
                ((ImglyEventTracker) object).onTransformationApplied(stateEventBinder.getStateObservable(TransformSettings.class));
                return;
            case 2:
                ((ImglyEventTracker) object).onBrushHardness(stateEventBinder.getStateObservable(BrushSettings.class));
                return;
            case 3:
                $AudioSourcePlayer_EventAccessor.onMuteChange(stateEventBinder, object, z);
                return;
            case 4:
                handle(stateEventBinder, (RoxClarityOperation) object, z);
                return;
            case 5:
                handle(stateEventBinder, (RoxFilterOperation) object, z);
                return;
            case 6:
                handle(stateEventBinder, (RoxLayerCombineOperation) object, z);
                return;
            case 7:
                handle(stateEventBinder, (RoxScreenOperation) object, z);
                return;
            case 8:
                // This is the only branch that does not pass z on, and it hands over the object
                // without a cast.
                ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperationCallRegistry.bindExportDoneListener(stateEventBinder, object);
                return;
            case 9:
                handle(stateEventBinder, (RoxVideoCompositionOperation) object, z);
                return;
            default:
                handle(stateEventBinder, (RoxWatermarkOperation) object, z);
                return;
        }
    }

    /**
     * Flags the clarity operation on every event, with no key or z check.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxClarityOperation roxClarityOperation, boolean z) {
        roxClarityOperation.flagAsDirty();
    }

    /**
     * Uses the same FILTER or INTENSITY test that EditorStateHandler applies to its GL filter
     * operation.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxFilterOperation roxFilterOperation, boolean z) {
        if (stateEventBinder.validate("FilterSettings.FILTER") || stateEventBinder.validate("FilterSettings.INTENSITY")) {
            roxFilterOperation.flagAsDirty();
        }
    }

    /**
     * Flags the layer combine operation on every event, whereas EditorStateHandler's version
     * requires one of five keys.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxLayerCombineOperation roxLayerCombineOperation, boolean z) {
        roxLayerCombineOperation.flagAsDirty();
    }

    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxScreenOperation roxScreenOperation, boolean z) {
        roxScreenOperation.flagAsDirty();
    }

    /**
     * Requests the next export frame on every event; neither the binder nor z is read.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxVideoCompositionOperation roxVideoCompositionOperation, boolean z) {
        roxVideoCompositionOperation.onVideoExportRequestNextFrame();
    }

    // The watermark operation only needs to be of the expected type; nothing else happens.
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxWatermarkOperation roxWatermarkOperation, boolean z) {

    }
}
