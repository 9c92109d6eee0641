package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_ENTER_TOOL"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuEnterToolDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuEnterToolDeferredCall) listener).onUiStateMenuEnterToolDeferred();

    void onUiStateMenuEnterToolDeferred();
}
