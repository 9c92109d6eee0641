/*
 * One handler class serves many panel types: the kind fixed at construction picks a switch branch,
 * which casts obj to that branch's panel and calls it. Most branches either pass the binder's
 * HistoryState or call a single panel method directly. Kind 2 instead checks which events are
 * pending and posts tasks, and kinds 6, 7 and 11 hand the binder to static helpers.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FramePanelCallback implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    /**
     * Chosen once by the registry that builds the instance; for example, AdjustmentPanelRegistry
     * uses 0 and BrushPanelRegistry uses 1 for HistoryState.UNDO.
     */
    public final int kind;

    public FramePanelCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        switch (this.kind) {
            case 0:
                ((AdjustmentToolPanel) obj).onHistoryButtonStateChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 1:
                ((BrushToolPanel) obj).onHistoryButtonStateChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 2:
                FrameOptionToolPanel frameOptionToolPanel = (FrameOptionToolPanel) obj;
                // Each event group is tested on its own, so one call can post up to four tasks, in
                // the order history, layer order, frame refresh, quick options.
                if (stateEventBinder.validate("HistoryState.UNDO") || stateEventBinder.validate("HistoryState.REDO") || stateEventBinder.validate("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new FrameHistoryTask(stateEventBinder, frameOptionToolPanel));
                }
                if (stateEventBinder.validate("LayerListSettings.LAYER_LIST") || stateEventBinder.validate("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new FrameLayerOrderTask(frameOptionToolPanel));
                }
                if (stateEventBinder.validate("FrameSettings.FRAME_CONFIG")) {
                    ThreadUtils.runOnMainThread(new FrameRefreshTask(frameOptionToolPanel));
                }
                if (stateEventBinder.validate("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new FrameQuickOptionTask(stateEventBinder, frameOptionToolPanel));
                    return;
                }
                return;
            case 3:
                ((LegacyTextDesignOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 4:
                ((MenuToolPanel) obj).onBackgroundRemovalAvailable();
                return;
            case 5:
                ((FrameOptionToolPanel) obj).refresh();
                return;
            case 6:
                LegacyTextDesignCallRegistry.onLegacyTextDesignChanged(stateEventBinder, obj);
                return;
            case 7:
                StickerOptionCalls.onLayerReselected(stateEventBinder, obj);
                return;
            case 8:
                ((StickerOptionToolPanel) obj).onBackgroundRemovalToggle();
                return;
            case 9:
                ((TextDesignOptionToolPanel) obj).onLayerOrderChange();
                return;
            case 10:
                ((TextDesignOptionToolPanel) obj).updateConfig();
                return;
            case 11:
                // This is the only kind in this class that passes the z flag on.
                $TextOptionToolPanel_EventAccessor.onInit(stateEventBinder, obj, z);
                return;
            // Kind 12 and every other unmatched value, negative ones included, land here, so obj
            // must then be a TextOptionToolPanel.
            default:
                ((TextOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
        }
    }
}
