package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "FilterSettings_INTENSITY"
 * on the thread that dispatches it.
 */
public interface FilterSettingsIntensityCall {
    ListenerNotifier NOTIFIER =
            listener -> ((FilterSettingsIntensityCall) listener).onFilterSettingsIntensity();

    void onFilterSettingsIntensity();
}
