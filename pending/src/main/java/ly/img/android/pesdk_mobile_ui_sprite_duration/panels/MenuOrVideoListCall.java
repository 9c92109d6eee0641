package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import ly.img.android.pesdk.backend.model.e;
import ly.img.android.pesdk.backend.model.state.HistoryState;

/**
 * Registered with 0 for VideoState.VIDEO_START and with 1 for
 * VideoCompositionSettings.VIDEO_LIST_CHANGED.
 */
public final class MenuOrVideoListCall implements e.a {
    public final int callType;

    public MenuOrVideoListCall(int i) {
        this.callType = i;
    }

    @Override // ly.img.android.pesdk.backend.model.e.a
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object obj, boolean z) {
        // 0 refreshes the menu from the history state, any other value handles a video list change
        switch (this.callType) {
            // Starting playback refreshes the menu here, on the main thread map.
            case 0:
                ((SpriteDurationToolPanel) obj).onMenuChanged(stateEventBinder.f(HistoryState.class));
                return;
            default:
                // A video list change is coalesced into the same delayed settings call as the time
                // edits.
                SpriteDurationEventRegistry.updateVideoList(stateEventBinder, obj, z);
                return;
        }
    }
}
