/*
 * Call handler holding sixteen editor-event reactions in one class, selected by the eventId given
 * at construction. handle() casts the target to the type the branch needs and throws
 * ClassCastException for any other type. Branches report state to an ImglyEventTracker, update
 * layers, filters and the ground view, flag render operations dirty, or delegate the whole call to
 * a static helper with flag untouched.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.decoder.sound.$AudioCompositionPCMData_EventAccessor;
import ly.img.android.pesdk.backend.layer.base.GlLayerBase;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.backend.views.GlGround;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

public final class FocusEventHandler implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    // selects which event reaction this instance performs
    public final int eventId;

    public FocusEventHandler(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean flag) {
        // Branches 0, 3 and 4 are the only ones that see flag, and only by passing it to a static
        // helper; the rest ignore it.
        switch (this.eventId) {
            case 0:
                ImglyCallbackRegistry.applySaturation(stateEventBinder, obj, flag);
                return;
            case 1:
                ((ImglyEventTracker) obj).onFocusUpdate(stateEventBinder.getStateObservable(FocusSettings.class));
                return;
            case 2:
                ((ImglyEventTracker) obj).onEnterTool(stateEventBinder.getStateObservable(UiStateMenu.class));
                return;
            case 3:
                ImglyCallbackRegistry.applyBrightness(stateEventBinder, obj, flag);
                return;
            case 4:
                $AudioCompositionPCMData_EventAccessor.clearPcmCacheOnVideoRemoved(stateEventBinder, obj, flag);
                return;
            case 5:
                ((GlLayerBase) obj).onWorldTransformationChanged(stateEventBinder.getStateObservable(EditorShowState.class));
                return;
            case 6:
                ((GlFilterOperation) obj).flagAsDirty();
                return;
            case 7:
                ((RoxCropMaskOperation) obj).flagAsDirty();
                return;
            case 8:
                ((RoxFocusOperation) obj).flagAsDirty();
                return;
            case 9:
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            case 10:
                RoxSharpnessOperation roxSharpnessOperation = (RoxSharpnessOperation) obj;
                // Sharpness is re-rendered only when the binder validates this key; a failed check
                // is a silent no-op.
                if (stateEventBinder.validate("ColorAdjustmentSettings.SHARPNESS")) {
                    roxSharpnessOperation.flagAsDirty();
                    return;
                }
                return;
            case 11:
                RoxVideoCompositionOperation roxVideoCompositionOperation = (RoxVideoCompositionOperation) obj;
                // sourceChanged runs only when the binder validates the source key; otherwise
                // nothing happens.
                if (stateEventBinder.validate("LoadSettings.SOURCE")) {
                    roxVideoCompositionOperation.sourceChanged();
                    return;
                }
                return;
            case 12:
                ((RoxWatermarkOperation) obj).invalidatePosition();
                return;
            // Branches 13 and 14 both target GlGround: one reports a finished preview, and the
            // other forces a new render.
            case 13:
                ((GlGround) obj).onPreviewRendered();
                return;
            case 14:
                ((GlGround) obj).previewForceRendering();
                return;
            // Every eventId not matched above, including negatives and values above 14, hands
            // FilterSettings from the binder to an ImageFilterViewHolder.
            default:
                ((ImageFilterViewHolder) obj).onValueChanged(stateEventBinder.getStateObservable(FilterSettings.class));
                return;
        }
    }
}
