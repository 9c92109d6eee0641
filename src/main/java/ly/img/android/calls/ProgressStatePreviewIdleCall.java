package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_PREVIEW_IDLE"
 * on the thread that dispatches it.
 */
public interface ProgressStatePreviewIdleCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStatePreviewIdleCall) listener).onProgressStatePreviewIdle();

    void onProgressStatePreviewIdle();
}
