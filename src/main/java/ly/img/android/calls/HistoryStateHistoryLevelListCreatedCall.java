package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_HISTORY_LEVEL_LIST_CREATED"
 * on the thread that dispatches it.
 */
public interface HistoryStateHistoryLevelListCreatedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateHistoryLevelListCreatedCall) listener).onHistoryStateHistoryLevelListCreated();

    void onHistoryStateHistoryLevelListCreated();
}
