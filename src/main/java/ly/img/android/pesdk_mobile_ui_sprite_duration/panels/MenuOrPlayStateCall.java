/*
 * Routes one state event to a SpriteDurationToolPanel, with the callType fixed at construction
 * choosing the job. The registry uses type 0 as its init call and type 1 as the synchronous
 * handler for VideoState.VIDEO_START. Type 0 checks which events the binder has validated, may
 * refresh the play state, and posts a menu refresh to the main thread.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuOrPlayStateCall implements CallRegistry.CallHandler {
    /**
     * Set once in the constructor; 0 selects the init branch, and every other value selects the
     * play-state branch.
     */
    public final int callType;

    public MenuOrPlayStateCall(int i) {
        this.callType = i;
    }

    @Override // ly.img.android.pesdk.backend.model.CallRegistry.CallHandler
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        // 0 is the init call, any other value only updates the play state
        switch (this.callType) {
            case 0:
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
                // The play state is refreshed only when a video start or stop event is among the
                // validated ones.
                if (stateEventBinder.validate("VideoState.VIDEO_START") || stateEventBinder.validate("VideoState.VIDEO_STOP")) {
                    spriteDurationToolPanel.onPlayStateChanged();
                }
                if (stateEventBinder.validate("HistoryState.UNDO") || stateEventBinder.validate("HistoryState.REDO") || stateEventBinder.validate("HistoryState.HISTORY_CREATED") || stateEventBinder.validate("VideoState.VIDEO_START") || stateEventBinder.validate("VideoState.VIDEO_STOP")) {
                    // Runs later through ThreadUtils.runOnMainThread as a PanelMenuUpdateTask,
                    // which reads HistoryState only when it runs; history events and play events
                    // both lead here.
                    ThreadUtils.runOnMainThread(new PanelMenuUpdateTask(spriteDurationToolPanel, stateEventBinder));
                    return;
                }
                return;
            default:
                ((SpriteDurationToolPanel) obj).onPlayStateChanged();
                return;
        }
    }
}
