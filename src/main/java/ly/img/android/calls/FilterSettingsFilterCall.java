package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "FilterSettings_FILTER"
 * on the thread that dispatches it.
 */
public interface FilterSettingsFilterCall {
    ListenerNotifier NOTIFIER =
            listener -> ((FilterSettingsFilterCall) listener).onFilterSettingsFilter();

    void onFilterSettingsFilter();
}
