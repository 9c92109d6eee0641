package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_HISTORY_CREATED"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateHistoryCreatedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateHistoryCreatedDeferredCall) listener).onHistoryStateHistoryCreatedDeferred();

    void onHistoryStateHistoryCreatedDeferred();
}
