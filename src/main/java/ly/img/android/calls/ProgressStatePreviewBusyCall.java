package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_PREVIEW_BUSY"
 * on the thread that dispatches it.
 */
public interface ProgressStatePreviewBusyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStatePreviewBusyCall) listener).onProgressStatePreviewBusy();

    void onProgressStatePreviewBusy();
}
