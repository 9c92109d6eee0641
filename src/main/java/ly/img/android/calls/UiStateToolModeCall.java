package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiState_TOOL_MODE"
 * on the thread that dispatches it.
 */
public interface UiStateToolModeCall {
    ListenerNotifier NOTIFIER = listener -> ((UiStateToolModeCall) listener).onUiStateToolMode();

    void onUiStateToolMode();
}
