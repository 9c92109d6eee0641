package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_CURRENT_STATE_UPDATED"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateCurrentStateUpdatedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateCurrentStateUpdatedDeferredCall) listener).onHistoryStateCurrentStateUpdatedDeferred();

    void onHistoryStateCurrentStateUpdatedDeferred();
}
