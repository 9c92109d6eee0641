package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_LAYER_LIST"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsLayerListCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsLayerListCall) listener).onLayerListSettingsLayerList();

    void onLayerListSettingsLayerList();
}
