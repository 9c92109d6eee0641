package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_ENTER_GROUND"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuEnterGroundDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuEnterGroundDeferredCall) listener).onUiStateMenuEnterGroundDeferred();

    void onUiStateMenuEnterGroundDeferred();
}
