package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_SAVE_CLICKED"
 * on the thread that dispatches it.
 */
public interface UiStateMenuSaveClickedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuSaveClickedCall) listener).onUiStateMenuSaveClicked();

    void onUiStateMenuSaveClicked();
}
