package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface UiStateStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateStateRevertedCall) listener).onUiStateStateReverted();

    void onUiStateStateReverted();
}
