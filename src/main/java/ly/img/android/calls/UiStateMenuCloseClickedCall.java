package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_CLOSE_CLICKED"
 * on the thread that dispatches it.
 */
public interface UiStateMenuCloseClickedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuCloseClickedCall) listener).onUiStateMenuCloseClicked();

    void onUiStateMenuCloseClicked();
}
