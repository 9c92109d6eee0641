package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_LEAVE_AND_REVERT_TOOL"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuLeaveAndRevertToolDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuLeaveAndRevertToolDeferredCall) listener).onUiStateMenuLeaveAndRevertToolDeferred();

    void onUiStateMenuLeaveAndRevertToolDeferred();
}
