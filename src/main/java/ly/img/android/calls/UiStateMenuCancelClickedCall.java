package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_CANCEL_CLICKED"
 * on the thread that dispatches it.
 */
public interface UiStateMenuCancelClickedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuCancelClickedCall) listener).onUiStateMenuCancelClicked();

    void onUiStateMenuCancelClicked();
}
