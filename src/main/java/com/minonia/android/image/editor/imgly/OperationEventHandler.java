/*
 * Call handler bundling fourteen editor-event reactions into one class, selected by the
 * constructor's eventId. Each branch casts the target to its expected type, so a mismatched target
 * throws ClassCastException. Branches report brush and overlay state to an ImglyEventTracker, mark
 * filter and layer operations dirty, update the video composition and watermark, or hand the full
 * call, flag included, to a static helper.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class OperationEventHandler implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    // selects which event reaction this instance performs
    public final int eventId;

    public OperationEventHandler(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean flag) {
        // flag is never read here directly; branches 0, 1, 4 and default pass it unchanged to
        // static helpers.
        switch (this.eventId) {
            case 0:
                ImglyCallbackRegistry.applyExposure(stateEventBinder, obj, flag);
                return;
            case 1:
                ImglyCallbackRegistry.applyTemperature(stateEventBinder, obj, flag);
                return;
            case 2:
                ((ImglyEventTracker) obj).onOverlayBackdrop(stateEventBinder.getStateObservable(OverlaySettings.class));
                return;
            case 3:
                ((ImglyEventTracker) obj).onBrushColor(stateEventBinder.getStateObservable(BrushSettings.class));
                return;
            case 4:
                $AudioSourcePlayer_EventAccessor.onAppStop(stateEventBinder, obj, flag);
                return;
            case 5:
                RoxAdjustOperation roxAdjustOperation = (RoxAdjustOperation) obj;
                // The adjustment operation is marked dirty only if the binder validates the
                // color-adjustment preview key.
                if (stateEventBinder.validate("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
                    roxAdjustOperation.flagAsDirty();
                    return;
                }
                return;
            case 6:
                ((RoxFilterOperation) obj).flagAsDirty();
                return;
            case 7:
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            case 8:
                // only checks the target type
                RoxLoadOperation roxLoadOperation = (RoxLoadOperation) obj;
                return;
            case 9:
                ((RoxVideoCompositionOperation) obj).onAudioStateShouldChange();
                return;
            // Branches 9 and 10 both drive the video composition: one changes audio state, and the
            // other reports a changed source, with no validate gate.
            case 10:
                ((RoxVideoCompositionOperation) obj).sourceChanged();
                return;
            case 11:
                ((RoxWatermarkOperation) obj).invalidateImageSize();
                return;
            case 12:
                ((SpriteDurationToolPanel) obj).onPlayStateChanged();
                return;
            // Any eventId above 12 or below 0 delegates to the sprite-duration registry helper.
            default:
                ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationEventRegistry.updateSpriteLayerEndTime(stateEventBinder, obj, flag);
                return;
        }
    }
}
