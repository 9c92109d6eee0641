package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_PREVIEW_IDLE"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStatePreviewIdleDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStatePreviewIdleDeferredCall) listener).onProgressStatePreviewIdleDeferred();

    void onProgressStatePreviewIdleDeferred();
}
