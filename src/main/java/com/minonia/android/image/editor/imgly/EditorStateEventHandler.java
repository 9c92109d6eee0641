/*
 * Call handler that packs fourteen editor-event reactions into one class, chosen by the eventId
 * fixed at construction. handle() casts the target to the type its branch expects, so each
 * instance must receive only targets of that type or it throws ClassCastException. Some branches
 * forward a state object from the binder to a tracker or view. Others mark a render operation
 * dirty or pass the whole call to a static helper.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.views.GlGround;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class EditorStateEventHandler implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    // selects which event reaction this instance performs
    public final int eventId;

    public EditorStateEventHandler(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean flag) {
        // Branches 0 and 4 pass binder, target and flag unchanged to static helpers; only the
        // default branch reads flag itself.
        switch (this.eventId) {
            case 0:
                ImglyCallbackRegistry.applyGamma(stateEventBinder, obj, flag);
                return;
            case 1:
                ((ImglyEventTracker) obj).onFilterApplied(stateEventBinder.getStateObservable(FilterSettings.class));
                return;
            case 2:
                ((ImglyEventTracker) obj).onToolOperationSave(stateEventBinder.getStateObservable(UiStateMenu.class));
                return;
            case 3:
                ((ImglyEventTracker) obj).onBrushSize(stateEventBinder.getStateObservable(BrushSettings.class));
                return;
            case 4:
                $AudioSourcePlayer_EventAccessor.noOp(stateEventBinder, obj, flag);
                return;
            case 5:
                RoxClarityOperation roxClarityOperation = (RoxClarityOperation) obj;
                // Clarity rendering is marked dirty only when the binder validates this key;
                // otherwise the call does nothing.
                if (stateEventBinder.validate("ColorAdjustmentSettings.CLARITY")) {
                    roxClarityOperation.flagAsDirty();
                    return;
                }
                return;
            case 6:
                ((RoxFocusOperation) obj).flagAsDirty();
                return;
            case 7:
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            case 8:
                RoxScreenOperation roxScreenOperation = (RoxScreenOperation) obj;
                // Uses the same gate as branch 5, keyed on the preview-dirty state; a failed
                // validate leaves the screen operation untouched.
                if (stateEventBinder.validate("EditorShowState.PREVIEW_DIRTY")) {
                    roxScreenOperation.flagAsDirty();
                    return;
                }
                return;
            case 9:
                ((RoxVideoCompositionOperation) obj).onResumeEditor();
                return;
            case 10:
                ((RoxVideoCompositionOperation) obj).onAudioStateShouldChange();
                return;
            case 11:
                ((GlGround) obj).onSourceLoaded(stateEventBinder.getStateObservable(LoadState.class));
                return;
            case 12:
                ((GlGround) obj).previewForceRendering();
                return;
            // Any eventId outside 0 to 12 lands here. The layer list is refreshed only when flag
            // is false, so a call with flag true is ignored.
            default:
                UiStateMenu uiStateMenu = (UiStateMenu) obj;
                if (!flag) {
                    uiStateMenu.onLayerListSettingsChanged(stateEventBinder.getStateObservable(LayerListSettings.class));
                    return;
                }
                return;
        }
    }
}
