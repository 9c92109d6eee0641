/*
 * Shared handler whose constructor kind chooses one panel type and action. Most branches call a
 * panel method, and kind 2 posts a task only when the transform aspect is pending. Kinds 6, 7, 10
 * and every unmatched kind hand the binder to static helpers, and all of them except 6 also pass
 * z. BrushPanelRegistry uses kind 0 for LayerListSettings.SELECTED_LAYER.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class PanelLayerCallback implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    public final int kind;

    public PanelLayerCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        switch (this.kind) {
            case 0:
                ((BrushToolPanel) obj).onLayerOrderChange();
                return;
            case 1:
                FrameOptionToolPanel frameOptionToolPanel = (FrameOptionToolPanel) obj;
                // The history is applied first and the seek bar is updated after it, both directly
                // in the calling thread.
                frameOptionToolPanel.onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                frameOptionToolPanel.updateSeekBar();
                return;
            case 2:
                FrameToolPanel frameToolPanel = (FrameToolPanel) obj;
                // Other pending events are ignored here; only an aspect change posts
                // FrameAspectTask, which is built with the panel and the binder.
                if (stateEventBinder.validate("TransformSettings.ASPECT")) {
                    ThreadUtils.runOnMainThread(new FrameAspectTask(frameToolPanel, stateEventBinder));
                    return;
                }
                return;
            case 3:
                ((MenuToolPanel) obj).onMenuChanged();
                return;
            case 4:
                ((TextDesignLayoutToolPanel) obj).setSelection();
                return;
            case 5:
                ((TransformToolPanel) obj).updateUi();
                return;
            case 6:
                LegacyTextDesignCallRegistry.onLegacyTextDesignTouchEnd(stateEventBinder, obj);
                return;
            case 7:
                // Passes the z flag on to BackgroundRemovalCalls.requestMenuUpdate.
                BackgroundRemovalCalls.requestMenuUpdate(stateEventBinder, obj, z);
                return;
            case 8:
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) obj;
                // Same pattern as kind 1: history first, then the seek bar view, both called
                // directly.
                stickerOptionToolPanel.onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                stickerOptionToolPanel.updateSeekBarView();
                return;
            case 9:
                ((StickerOptionToolPanel) obj).updateColor();
                return;
            case 10:
                TextDesignOptionCalls.requestQuickOptionVisibility(stateEventBinder, obj, z);
                return;
            case 11:
                ((TextDesignOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            // Kind 12 and any other unmatched value end here, passing z to the accessor's
            // onTouchEnd.
            default:
                $TextOptionToolPanel_EventAccessor.onTouchEnd(stateEventBinder, obj, z);
                return;
        }
    }
}
