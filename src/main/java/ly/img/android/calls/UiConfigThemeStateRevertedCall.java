package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiConfigTheme_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface UiConfigThemeStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiConfigThemeStateRevertedCall) listener).onUiConfigThemeStateReverted();

    void onUiConfigThemeStateReverted();
}
