package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "FilterSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface FilterSettingsStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((FilterSettingsStateRevertedCall) listener).onFilterSettingsStateReverted();

    void onFilterSettingsStateReverted();
}
