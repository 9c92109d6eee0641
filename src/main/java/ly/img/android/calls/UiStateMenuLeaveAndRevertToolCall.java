package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_LEAVE_AND_REVERT_TOOL"
 * on the thread that dispatches it.
 */
public interface UiStateMenuLeaveAndRevertToolCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuLeaveAndRevertToolCall) listener).onUiStateMenuLeaveAndRevertTool();

    void onUiStateMenuLeaveAndRevertTool();
}
