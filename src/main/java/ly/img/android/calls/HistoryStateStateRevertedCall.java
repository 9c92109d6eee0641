package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface HistoryStateStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateStateRevertedCall) listener).onHistoryStateStateReverted();

    void onHistoryStateStateReverted();
}
