package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_CLOSE_CLICKED"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuCloseClickedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuCloseClickedDeferredCall) listener).onUiStateMenuCloseClickedDeferred();

    void onUiStateMenuCloseClickedDeferred();
}
