package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_ACCEPT_CLICKED"
 * on the thread that dispatches it.
 */
public interface UiStateMenuAcceptClickedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuAcceptClickedCall) listener).onUiStateMenuAcceptClicked();

    void onUiStateMenuAcceptClicked();
}
