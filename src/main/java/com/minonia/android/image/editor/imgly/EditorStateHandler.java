/*
 * Serves as a single CallHandler class whose int, fixed at construction, picks one of thirteen
 * reactions to an editor state event. Types 0 to 3 work on an ImglyEventTracker, mostly through
 * ImglyCallbackRegistry: type 2 is the registry's init call, and types 0, 1 and 3 are bound to the
 * SHADOW, FRAME_CONFIG and CLARITY keys. Type 5 forwards to the audio player's event accessor. The
 * remaining types cast the object to a surface view, a render operation or UiState, and most of
 * them then flag it dirty or update it, some only when given keys validate.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.opengl.egl.GLSurfaceView;
import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class EditorStateHandler implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {

    /**
     * Any value above 11 falls through to the UiState branch, so for those values the object must
     * be a UiState.
     */
    public final int type;

    public EditorStateHandler(int i) {
        this.type = i;
    }

    /**
     * Every branch casts the object without checking, so a mismatched runtime type throws
     * ClassCastException; z is passed on to the helpers, and among the overloads below only the
     * UiState one reads it.
     */
    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {

        switch (type) {
            case 0:
                ImglyCallbackRegistry.applyShadows(stateEventBinder, object, z);
                return;
            case 1:
                ((ImglyEventTracker) object).onFrameConfig(stateEventBinder.getStateObservable(FrameSettings.class));
                return;
            case 2:
                ImglyCallbackRegistry.dispatchStateChanges(stateEventBinder, object);
                return;
            case 3:
                ImglyCallbackRegistry.applyClarity(stateEventBinder, object, z);
                return;
            case 4:
                handle(stateEventBinder, (GLSurfaceView) object, z);
                return;
            case 5:
                $AudioSourcePlayer_EventAccessor.onAppPause(stateEventBinder, object, z);
                return;
            case 6:
                handle(stateEventBinder, (GlFilterOperation) object, z);
                return;
            case 7:
                handle(stateEventBinder, (RoxCropMaskOperation) object, z);
                return;
            case 8:
                handle(stateEventBinder, (RoxFocusOperation) object, z);
                return;
            case 9:
                handle(stateEventBinder, (RoxLayerCombineOperation) object, z);
                return;
            case 10:
                handle(stateEventBinder, (RoxVideoCompositionOperation) object, z);
                return;
            case 11:
                handle(stateEventBinder, (RoxWatermarkOperation) object, z);
                return;
            default:
                handle(stateEventBinder, (UiState) object, z);
                return;
        }
    }

    // The surface view only needs to be of the expected type; nothing else happens.
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, GLSurfaceView glSurfaceView, boolean z) {

    }

    /**
     * Flags the GL filter dirty only when FILTER or INTENSITY validates; for example, an event
     * that carries only TransformSettings.ASPECT leaves it untouched.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, GlFilterOperation glFilterOperation, boolean z) {
        if (stateEventBinder.validate("FilterSettings.FILTER") || stateEventBinder.validate("FilterSettings.INTENSITY")) {
            glFilterOperation.flagAsDirty();
        }
    }

    /**
     * Either an aspect change or the start of an export is enough to flag the crop mask.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxCropMaskOperation roxCropMaskOperation, boolean z) {
        if (stateEventBinder.validate("TransformSettings.ASPECT") || stateEventBinder.validate("ProgressState.EXPORT_START")) {
            roxCropMaskOperation.flagAsDirty();
        }
    }

    /**
     * Flags the focus operation on every event, whereas OperationStateHandler's focus branch first
     * checks four FocusSettings keys.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxFocusOperation roxFocusOperation, boolean z) {
        roxFocusOperation.flagAsDirty();
    }

    /**
     * Any one of five keys is enough: canvas mode, history creation, layer list, preview dirty or
     * transformation. The || chain stops at the first key that validates.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxLayerCombineOperation roxLayerCombineOperation, boolean z) {
        if (stateEventBinder.validate("EditorShowState.CANVAS_MODE") || stateEventBinder.validate("HistoryState.HISTORY_CREATED") || stateEventBinder.validate("LayerListSettings.LAYER_LIST") || stateEventBinder.validate("LayerListSettings.PREVIEW_DIRTY") || stateEventBinder.validate("TransformSettings.TRANSFORMATION")) {
            roxLayerCombineOperation.flagAsDirty();
        }
    }

    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxVideoCompositionOperation roxVideoCompositionOperation, boolean z) {
        roxVideoCompositionOperation.onAudioStateShouldChange();
    }

    /**
     * Takes no key check and invalidates the image source, whereas OperationStateHandler's
     * watermark branch invalidates the position.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxWatermarkOperation roxWatermarkOperation, boolean z) {
        roxWatermarkOperation.invalidateImageSource();
    }

    /**
     * Copies the UiStateMenu observable into the tool state only when z is false; when z is true
     * the call does nothing.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, UiState uiState, boolean z) {
        if (!z) {
            uiState.setToolState(stateEventBinder.getStateObservable(UiStateMenu.class));
        }
    }
}
