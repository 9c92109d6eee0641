package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import ly.img.android.pesdk.backend.model.e;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * callType 0 is the registry's init call; callType 1 is the synchronous VideoState.VIDEO_START
 * handler.
 */
public final class MenuOrPlayStateCall implements e.a {
    public final int callType;

    public MenuOrPlayStateCall(int i) {
        this.callType = i;
    }

    @Override // ly.img.android.pesdk.backend.model.e.a
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object obj, boolean z) {
        // 0 is the init call, any other value only updates the play state
        switch (this.callType) {
            case 0:
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
                // Runs only when the binder reports one of these events, so setup doesn't fire the
                // play state callback for nothing.
                if (stateEventBinder.a("VideoState.VIDEO_START") || stateEventBinder.a("VideoState.VIDEO_STOP")) {
                    spriteDurationToolPanel.onPlayStateChanged();
                }
                // The menu refresh is posted to the main thread because the init call may run on
                // another thread; the event list matches the main thread map keys.
                if (stateEventBinder.a("HistoryState.UNDO") || stateEventBinder.a("HistoryState.REDO") || stateEventBinder.a("HistoryState.HISTORY_CREATED") || stateEventBinder.a("VideoState.VIDEO_START") || stateEventBinder.a("VideoState.VIDEO_STOP")) {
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
