/*
 * Serves as a CallHandler whose int, fixed at construction, picks one of twelve reactions to an
 * editor state event. Types 0 and 1 delegate to ImglyCallbackRegistry's sharpness and contrast
 * helpers, which the registry binds to the SHARPNESS and CONTRAST keys; type 2 forwards to the
 * audio player's event accessor. The other types cast the object to a render operation, UiState or
 * OverlayViewHolder. They then flag it dirty, upload a texture, update audio or export state, or
 * pass it new settings, some only when given keys validate or z is false.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

public final class OperationStateHandler implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {

    /**
     * Values above 10 fall through to the OverlayViewHolder branch.
     */
    public final int type;

    public OperationStateHandler(int i) {
        this.type = i;
    }

    /**
     * Each branch casts the object without checking, so a mismatched type throws
     * ClassCastException. Among the overloads here only the load branch reads z; the registry and
     * audio helpers receive it as well.
     */
    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        switch (type) {
            case 0:
                ImglyCallbackRegistry.applySharpness(stateEventBinder, object, z);
                return;
            case 1:
                ImglyCallbackRegistry.applyContrast(stateEventBinder, object, z);
                return;
            case 2:
                $AudioSourcePlayer_EventAccessor.onAppResume(stateEventBinder, object, z);
                return;
            case 3:
                handle(stateEventBinder, (RoxAdjustOperation) object, z);
                return;
            case 4:
                handle(stateEventBinder, (RoxFilterOperation) object, z);
                return;
            case 5:
                handle(stateEventBinder, (RoxFocusOperation) object, z);
                return;
            case 6:
                handle(stateEventBinder, (RoxLoadOperation) object, z);
                return;
            case 7:
                handle(stateEventBinder, (RoxVideoCompositionOperation) object, z);
                return;
            case 8:
                // Type 8 does the same audio update as type 7 and then also signals that export
                // has started.
                handleExportStart(stateEventBinder, (RoxVideoCompositionOperation) object, z);
                return;
            case 9:
                handle(stateEventBinder, (RoxWatermarkOperation) object, z);
                return;
            case 10:
                handle(stateEventBinder, (UiState) object, z);
                return;
            default:
                handle(stateEventBinder, (OverlayViewHolder) object, z);
                return;
        }
    }

    /**
     * Flags the adjust operation on every event, with no key check, unlike the focus branch below.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxAdjustOperation roxAdjustOperation, boolean z) {
        roxAdjustOperation.flagAsDirty();
    }

    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxFilterOperation roxFilterOperation, boolean z) {
        roxFilterOperation.flagAsDirty();
    }

    /**
     * The four FocusSettings checks are joined by ||, so a validated FocusSettings.MODE alone is
     * enough to flag the focus operation dirty.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxFocusOperation roxFocusOperation, boolean z) {
        if (stateEventBinder.validate("FocusSettings.GRADIENT_RADIUS") || stateEventBinder.validate("FocusSettings.INTENSITY") || stateEventBinder.validate("FocusSettings.POSITION") || stateEventBinder.validate("FocusSettings.MODE")) {
            roxFocusOperation.flagAsDirty();
        }
    }

    /**
     * Uploads the image to a texture only when z is false; when z is true the texture is left as
     * it was.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxLoadOperation roxLoadOperation, boolean z) {
        if (!z) {
            roxLoadOperation.uploadImageToTexture();
        }
    }

    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxVideoCompositionOperation roxVideoCompositionOperation, boolean z) {
        roxVideoCompositionOperation.onAudioStateShouldChange();
    }

    /**
     * The audio update always runs before onVideoExportStarts on this path.
     */
    private static void handleExportStart(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxVideoCompositionOperation roxVideoCompositionOperation, boolean z) {
        roxVideoCompositionOperation.onAudioStateShouldChange();
        roxVideoCompositionOperation.onVideoExportStarts();
    }

    /**
     * Invalidates only the watermark position, not the image source that EditorStateHandler's
     * watermark branch invalidates.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, RoxWatermarkOperation roxWatermarkOperation, boolean z) {
        roxWatermarkOperation.invalidatePosition();
    }

    /**
     * Updates the tool state only when TOOL_STACK_CHANGED validates; unlike EditorStateHandler's
     * UiState branch, it does not check z.
     */
    private static void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, UiState uiState, boolean z) {
        if (stateEventBinder.validate("UiStateMenu.TOOL_STACK_CHANGED")) {
            uiState.setToolState(stateEventBinder.getStateObservable(UiStateMenu.class));
        }
    }

    /**
     * Hands the view holder the binder's OverlaySettings observable on every event, whatever the
     * key or z.
     */
    private void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, OverlayViewHolder overlayViewHolder, boolean z) {
        overlayViewHolder.onValueChanged(stateEventBinder.getStateObservable(OverlaySettings.class));
    }
}
