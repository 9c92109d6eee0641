package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_CANCEL_AND_LEAVE"
 * on the thread that dispatches it.
 */
public interface UiStateMenuCancelAndLeaveCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuCancelAndLeaveCall) listener).onUiStateMenuCancelAndLeave();

    void onUiStateMenuCancelAndLeave();
}
