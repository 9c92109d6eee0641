package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface ProgressStateStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStateStateRevertedCall) listener).onProgressStateStateReverted();

    void onProgressStateStateReverted();
}
