package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_HISTORY_LEVEL_LIST_CREATED"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateHistoryLevelListCreatedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateHistoryLevelListCreatedDeferredCall) listener).onHistoryStateHistoryLevelListCreatedDeferred();

    void onHistoryStateHistoryLevelListCreatedDeferred();
}
