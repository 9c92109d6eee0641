package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_CANCEL_CLICKED"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuCancelClickedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuCancelClickedDeferredCall) listener).onUiStateMenuCancelClickedDeferred();

    void onUiStateMenuCancelClickedDeferred();
}
