/*
 * Handles one state event for a SpriteDurationToolPanel, with callType choosing between two jobs.
 * In SpriteDurationEventRegistry, type 0 runs on the main thread for HistoryState.HISTORY_CREATED
 * and passes HistoryState to onMenuChanged. Type 1 is the synchronous handler for
 * SpriteLayer.START_TIME and forwards to updateSpriteLayerStartTime.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.HistoryState;

public final class MenuOrSpriteLayerStartCall implements CallRegistry.CallHandler {
    public final int callType;

    public MenuOrSpriteLayerStartCall(int i) {
        this.callType = i;
    }

    @Override // ly.img.android.pesdk.backend.model.CallRegistry.CallHandler
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        // 0 refreshes the menu from the history state, any other value handles the sprite layer start time
        switch (this.callType) {
            case 0:
                ((SpriteDurationToolPanel) obj).onMenuChanged(stateEventBinder.getStateObservable(HistoryState.class));
                return;
            default:
                // obj and z pass through unchanged; the registry method casts obj to the panel and
                // does nothing when z is true.
                SpriteDurationEventRegistry.updateSpriteLayerStartTime(stateEventBinder, obj, z);
                return;
        }
    }
}
