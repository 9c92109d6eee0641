package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_REMOVE_LAYER"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsRemoveLayerCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsRemoveLayerCall) listener).onLayerListSettingsRemoveLayer();

    void onLayerListSettingsRemoveLayer();
}
