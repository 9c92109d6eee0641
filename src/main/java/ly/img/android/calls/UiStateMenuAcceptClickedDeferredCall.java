package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_ACCEPT_CLICKED"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuAcceptClickedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuAcceptClickedDeferredCall) listener).onUiStateMenuAcceptClickedDeferred();

    void onUiStateMenuAcceptClickedDeferred();
}
