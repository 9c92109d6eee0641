package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_TOOL_STACK_CHANGED"
 * on the thread that dispatches it.
 */
public interface UiStateMenuToolStackChangedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuToolStackChangedCall) listener).onUiStateMenuToolStackChanged();

    void onUiStateMenuToolStackChanged();
}
