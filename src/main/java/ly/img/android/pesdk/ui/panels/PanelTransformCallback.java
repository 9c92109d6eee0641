/*
 * Shared handler whose constructor kind selects a panel type and an action. Kind 0 is
 * AdjustmentPanelRegistry's init handler and kind 1 serves BrushPanelRegistry's layer-list entry.
 * Kind 0 posts runnables for each pending event group, while the other kinds act at once in the
 * calling thread.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class PanelTransformCallback implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    public final int kind;

    public PanelTransformCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        // No branch here reads z, so the flag has no effect on any kind.
        switch (this.kind) {
            case 0:
                AdjustmentToolPanel adjustmentToolPanel = (AdjustmentToolPanel) obj;
                // Example: with HistoryState.REDO and ColorAdjustmentSettings.STATE_REVERTED both
                // pending, an AdjustmentHistoryRunnable is posted first and an
                // AdjustmentSeekBarRunnable second; with neither pending, nothing is posted.
                if (stateEventBinder.validate("HistoryState.UNDO") || stateEventBinder.validate("HistoryState.REDO") || stateEventBinder.validate("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new AdjustmentHistoryRunnable(adjustmentToolPanel, stateEventBinder));
                }
                if (stateEventBinder.validate("ColorAdjustmentSettings.STATE_REVERTED")) {
                    ThreadUtils.runOnMainThread(new AdjustmentSeekBarRunnable(adjustmentToolPanel));
                    return;
                }
                return;
            case 1:
                ((BrushToolPanel) obj).onLayerOrderChange();
                return;
            case 2:
                ((FrameOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 3:
                ((FrameToolPanel) obj).onAspectChange(stateEventBinder.getStateObservable(TransformSettings.class));
                return;
            case 4:
                ((MenuToolPanel) obj).onBackgroundRemovalUnavailable();
                return;
            case 5:
                ((TransformToolPanel) obj).onAspectChanged();
                return;
            case 6:
                ((StickerOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 7:
                ((StickerOptionToolPanel) obj).updateColor();
                return;
            case 8:
                StickerOptionCalls.syncLayerTouchEnd(stateEventBinder, obj);
                return;
            case 9:
                ((TextDesignOptionToolPanel) obj).onLayerOrderChange();
                return;
            // Kind 10 and every other unmatched value handle a double tap on a
            // TextDesignOptionToolPanel.
            default:
                ((TextDesignOptionToolPanel) obj).onDoubleTapped();
                return;
        }
    }
}
