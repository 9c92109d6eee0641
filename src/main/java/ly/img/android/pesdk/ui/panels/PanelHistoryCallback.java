/*
 * Shared handler whose kind, fixed at construction, selects which panel type obj is cast to and
 * what is done with it. Several branches push the binder's HistoryState into a panel, and others
 * call one refresh method. Kinds 2 and 6 test pending event names and post tasks, while kinds 9
 * and 11 delegate to static helpers with the binder. A panel of the wrong type for the kind throws
 * ClassCastException at the cast.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class PanelHistoryCallback implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    public final int kind;

    public PanelHistoryCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        switch (this.kind) {
            // Kinds 0 and 1 match the AdjustmentPanelRegistry and BrushPanelRegistry entries for
            // HistoryState.HISTORY_CREATED.
            case 0:
                ((AdjustmentToolPanel) obj).onHistoryButtonStateChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 1:
                ((BrushToolPanel) obj).onHistoryButtonStateChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            // The binder's validate(name) reports whether that event is among those being delivered, so
            // the panel only reacts to a pipette colour change.
            case 2:
                ColorOptionToolPanel colorOptionToolPanel = (ColorOptionToolPanel) obj;
                if (stateEventBinder.validate("ColorPipetteState.COLOR")) {
                    ThreadUtils.runOnMainThread(new PipetteColorTask(colorOptionToolPanel));
                    return;
                }
                return;
            // Like kinds 4, 7, 8 and 12, this branch ignores the binder and the z flag.
            case 3:
                ((FrameOptionToolPanel) obj).onLayerListChanged();
                return;
            case 4:
                ((LegacyTextDesignOptionToolPanel) obj).onLayerOrderChange();
                return;
            case 5:
                ((LegacyTextDesignOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 6:
                // Up to four tasks can be posted in one call because each test stands alone; for
                // example, a supported background removal arriving with an UNDO posts
                // BackgroundAvailableTask and then MenuChangedTask.
                MenuToolPanel menuToolPanel = (MenuToolPanel) obj;
                if (stateEventBinder.validate("BackgroundRemovalState.IS_SUPPORTED")) {
                    ThreadUtils.runOnMainThread(new BackgroundAvailableTask(menuToolPanel));
                }
                // Supported and unsupported are tested separately, so if both are pending, both
                // tasks are posted, the available one first.
                if (stateEventBinder.validate("BackgroundRemovalState.IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new BackgroundUnavailableTask(menuToolPanel));
                }
                if (stateEventBinder.validate("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new BackgroundMenuUpdateTask(stateEventBinder, menuToolPanel));
                }
                // Seven event names share one MenuChangedTask, so any mix of them still posts only
                // one task per call.
                if (stateEventBinder.validate("HistoryState.UNDO") || stateEventBinder.validate("HistoryState.REDO") || stateEventBinder.validate("HistoryState.HISTORY_CREATED") || stateEventBinder.validate("TrimSettings.MUTE_STATE") || stateEventBinder.validate("VideoState.VIDEO_START") || stateEventBinder.validate("VideoState.VIDEO_STOP") || stateEventBinder.validate("BackgroundRemovalSettings.REMOVE_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new MenuChangedTask(menuToolPanel));
                    return;
                }
                return;
            case 7:
                ((MenuToolPanel) obj).onMenuChanged();
                return;
            case 8:
                ((StickerOptionToolPanel) obj).onBackgroundRemovalStatusChanged();
                return;
            case 9:
                // Delegates to a static handler of StickerOptionCalls, which receives the binder and the panel
                // untouched.
                StickerOptionCalls.onLayerStateChanged(stateEventBinder, obj);
                return;
            case 10:
                ((TextDesignOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 11:
                TextDesignOptionCalls.syncTouchEnd(stateEventBinder, obj);
                return;
            case 12:
                ((TextOptionToolPanel) obj).onLayerOrderChange();
                return;
            // Kind 13 and all other unmatched values, negative ones included, end here with a
            // TextOptionToolPanel cast.
            default:
                ((TextOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
        }
    }
}
