/*
 * Handles one state event for a SpriteDurationToolPanel, with callType choosing the job. The
 * registry uses type 0 on the main thread for VideoState.VIDEO_STOP, which refreshes the menu from
 * HistoryState. It uses type 1 synchronously for VideoCompositionSettings.VIDEO_START_TIME, which
 * forwards to updateVideoStartTime.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.HistoryState;

public final class MenuOrVideoStartTimeCall implements CallRegistry.CallHandler {
    public final int callType;

    public MenuOrVideoStartTimeCall(int i) {
        this.callType = i;
    }

    @Override // ly.img.android.pesdk.backend.model.CallRegistry.CallHandler
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        // 0 refreshes the menu from the history state, any other value handles the video start time
        switch (this.callType) {
            case 0:
                ((SpriteDurationToolPanel) obj).onMenuChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            default:
                // obj and z pass through as received, so obj must be the panel for the cast in
                // updateVideoStartTime to succeed.
                SpriteDurationEventRegistry.updateVideoStartTime(stateEventBinder, obj, z);
                return;
        }
    }
}
