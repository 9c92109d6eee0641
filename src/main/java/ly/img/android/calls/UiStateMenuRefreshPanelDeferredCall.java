package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_REFRESH_PANEL"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiStateMenuRefreshPanelDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuRefreshPanelDeferredCall) listener).onUiStateMenuRefreshPanelDeferred();

    void onUiStateMenuRefreshPanelDeferred();
}
