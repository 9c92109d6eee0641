package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_LEAVE_TOOL"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuLeaveToolDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuLeaveToolDeferredCall) listener).onUiStateMenuLeaveToolDeferred();

    void onUiStateMenuLeaveToolDeferred();
}
