/*
 * Call handler that fits twelve editor-event reactions into one class, picked by the eventId set
 * at construction. handle() casts the target to its branch's type, so a wrong target throws
 * ClassCastException. Branches report a tool exit to an ImglyEventTracker, mark preview and render
 * operations dirty, update the video composition, open the main menu, or delegate to static
 * helpers.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.decoder.sound.$AudioCompositionPCMData_EventAccessor;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class ToolMenuEventHandler implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    // selects which event reaction this instance performs
    public final int eventId;

    public ToolMenuEventHandler(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean flag) {
        // Branches 0, 2 and 3 forward binder, target and flag to static helpers; only the default
        // branch reads flag itself.
        switch (this.eventId) {
            case 0:
                ImglyCallbackRegistry.applyHighlights(stateEventBinder, obj, flag);
                return;
            case 1:
                ((ImglyEventTracker) obj).onExitTool(stateEventBinder.getStateObservable(UiStateMenu.class));
                return;
            case 2:
                ImglyCallbackRegistry.applyBlacks(stateEventBinder, obj, flag);
                return;
            case 3:
                $AudioCompositionPCMData_EventAccessor.clearUnusedCache(stateEventBinder, obj, flag);
                return;
            case 4:
                ((GlFilterOperation) obj).flagAsDirty();
                return;
            case 5:
                ((RoxCropMaskOperation) obj).flagAsDirty();
                return;
            case 6:
                ((RoxFocusOperation) obj).flagAsDirty();
                return;
            case 7:
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            // Here sharpness is flagged dirty without any validate check.
            case 8:
                ((RoxSharpnessOperation) obj).flagAsDirty();
                return;
            case 9:
                ((RoxVideoCompositionOperation) obj).onVideoReorder();
                return;
            case 10:
                ((RoxVideoCompositionOperation) obj).onAudioStateShouldChange();
                return;
            // eventIds outside 0 to 10 reach this branch. The main menu opens only when flag is
            // false, so a call with flag true does nothing.
            default:
                UiStateMenu uiStateMenu = (UiStateMenu) obj;
                if (!flag) {
                    uiStateMenu.openMainMenu();
                    return;
                }
                return;
        }
    }
}
