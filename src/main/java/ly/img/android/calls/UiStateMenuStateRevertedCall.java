package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface UiStateMenuStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuStateRevertedCall) listener).onUiStateMenuStateReverted();

    void onUiStateMenuStateReverted();
}
