package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_LEAVE_TOOL"
 * on the thread that dispatches it.
 */
public interface UiStateMenuLeaveToolCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuLeaveToolCall) listener).onUiStateMenuLeaveTool();

    void onUiStateMenuLeaveTool();
}
