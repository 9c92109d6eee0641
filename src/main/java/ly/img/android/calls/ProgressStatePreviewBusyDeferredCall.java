package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_PREVIEW_BUSY"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStatePreviewBusyDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStatePreviewBusyDeferredCall) listener).onProgressStatePreviewBusyDeferred();

    void onProgressStatePreviewBusyDeferred();
}
