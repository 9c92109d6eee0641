/*
 * Shared handler where the constructor kind selects a panel type and an action. For
 * HistoryState.REDO, AdjustmentPanelRegistry builds kind 0 and BrushPanelRegistry builds kind 1,
 * and both refresh history buttons. The remaining kinds either call one panel method or forward
 * the binder to static helpers, and kinds 4, 5 and 10 also forward z.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;

public final class PanelStateCallback implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    public final int kind;

    public PanelStateCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        switch (this.kind) {
            // obj must be an AdjustmentToolPanel for this kind; otherwise the cast throws
            // ClassCastException before any state is read.
            case 0:
                ((AdjustmentToolPanel) obj).onHistoryButtonStateChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 1:
                ((BrushToolPanel) obj).onHistoryButtonStateChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 2:
                ((LegacyTextDesignOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 3:
                ((MenuToolPanel) obj).onMenuChanged();
                return;
            case 4:
                // The z flag is passed on only to the frame and legacy text design handlers. Other kinds ignore it.
                FrameToolPanelCallRegistry.onFrameOptionChanged(stateEventBinder, obj, z);
                return;
            case 5:
                LegacyTextDesignCallRegistry.onLegacyTextDesignVisibilityChanged(stateEventBinder, obj, z);
                return;
            case 6:
                ((StickerOptionToolPanel) obj).onConfigChange();
                return;
            case 7:
                // Forwards the binder and the panel unchanged, without checking any event here.
                StickerOptionCalls.dispatchStateChanges(stateEventBinder, obj);
                return;
            case 8:
                ((TextDesignOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            case 9:
                ((TextDesignOptionToolPanel) obj).updateConfig();
                return;
            case 10:
                $TextOptionToolPanel_EventAccessor.onToolStackChanged(stateEventBinder, obj, z);
                return;
            // Kind 11 and every other unmatched kind, negative ones included, refresh a
            // TextOptionToolPanel's history.
            default:
                ((TextOptionToolPanel) obj).onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
        }
    }
}
