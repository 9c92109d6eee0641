package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "FilterSettings_INTENSITY"
 * from the background executor, after the dispatching call has returned.
 */
public interface FilterSettingsIntensityDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((FilterSettingsIntensityDeferredCall) listener).onFilterSettingsIntensityDeferred();

    void onFilterSettingsIntensityDeferred();
}
