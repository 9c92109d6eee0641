package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_ADD_LAYER"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsAddLayerCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsAddLayerCall) listener).onLayerListSettingsAddLayer();

    void onLayerListSettingsAddLayer();
}
