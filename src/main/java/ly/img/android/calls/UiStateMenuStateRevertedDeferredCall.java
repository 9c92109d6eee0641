package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuStateRevertedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuStateRevertedDeferredCall) listener).onUiStateMenuStateRevertedDeferred();

    void onUiStateMenuStateRevertedDeferred();
}
