package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiState_TOOL_MODE"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateToolModeDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateToolModeDeferredCall) listener).onUiStateToolModeDeferred();

    void onUiStateToolModeDeferred();
}
