package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_CURRENT_STATE_UPDATED"
 * on the thread that dispatches it.
 */
public interface HistoryStateCurrentStateUpdatedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateCurrentStateUpdatedCall) listener).onHistoryStateCurrentStateUpdated();

    void onHistoryStateCurrentStateUpdated();
}
