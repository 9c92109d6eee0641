package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "FilterSettings_FILTER"
 * from the background executor, after the dispatching call has returned.
 */
public interface FilterSettingsFilterDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((FilterSettingsFilterDeferredCall) listener).onFilterSettingsFilterDeferred();

    void onFilterSettingsFilterDeferred();
}
