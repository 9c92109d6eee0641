package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_TOOL_STACK_CHANGED"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuToolStackChangedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuToolStackChangedDeferredCall) listener).onUiStateMenuToolStackChangedDeferred();

    void onUiStateMenuToolStackChangedDeferred();
}
