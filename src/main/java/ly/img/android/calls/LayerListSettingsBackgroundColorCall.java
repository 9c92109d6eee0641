package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_BACKGROUND_COLOR"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsBackgroundColorCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsBackgroundColorCall) listener).onLayerListSettingsBackgroundColor();

    void onLayerListSettingsBackgroundColor();
}
