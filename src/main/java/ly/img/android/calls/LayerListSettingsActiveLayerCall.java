package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_ACTIVE_LAYER"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsActiveLayerCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsActiveLayerCall) listener).onLayerListSettingsActiveLayer();

    void onLayerListSettingsActiveLayer();
}
