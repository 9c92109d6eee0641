package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_ACCEPT_AND_LEAVE"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuAcceptAndLeaveDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuAcceptAndLeaveDeferredCall) listener).onUiStateMenuAcceptAndLeaveDeferred();

    void onUiStateMenuAcceptAndLeaveDeferred();
}
