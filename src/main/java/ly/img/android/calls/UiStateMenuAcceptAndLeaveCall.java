package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_ACCEPT_AND_LEAVE"
 * on the thread that dispatches it.
 */
public interface UiStateMenuAcceptAndLeaveCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuAcceptAndLeaveCall) listener).onUiStateMenuAcceptAndLeave();

    void onUiStateMenuAcceptAndLeave();
}
