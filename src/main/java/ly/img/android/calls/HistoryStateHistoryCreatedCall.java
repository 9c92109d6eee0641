package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_HISTORY_CREATED"
 * on the thread that dispatches it.
 */
public interface HistoryStateHistoryCreatedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateHistoryCreatedCall) listener).onHistoryStateHistoryCreated();

    void onHistoryStateHistoryCreated();
}
