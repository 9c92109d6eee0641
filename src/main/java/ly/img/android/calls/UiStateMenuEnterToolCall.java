package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_ENTER_TOOL"
 * on the thread that dispatches it.
 */
public interface UiStateMenuEnterToolCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuEnterToolCall) listener).onUiStateMenuEnterTool();

    void onUiStateMenuEnterTool();
}
