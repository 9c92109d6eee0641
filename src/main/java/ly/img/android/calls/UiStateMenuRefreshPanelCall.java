package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_REFRESH_PANEL"
 * on the thread that dispatches it.
 */
public interface UiStateMenuRefreshPanelCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuRefreshPanelCall) listener).onUiStateMenuRefreshPanel();

    void onUiStateMenuRefreshPanel();
}
